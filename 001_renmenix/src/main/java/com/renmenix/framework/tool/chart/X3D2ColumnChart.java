/*
 * Draws a 3D column chart in which each data row is a group of side-by-side columns, one per data
 * column. The columns stand on a floor, with a back wall and a left side wall whose depth is
 * m_nDepth3D. Columns below the base value are drawn first, then a half-transparent floor at the
 * base line, then the columns at or above it, so the floor lies over the lower columns and under
 * the upper ones. Ruler lines, axes, an optional base band and row labels complete the chart.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

public class X3D2ColumnChart extends XChart3D {

	/** 创建缺省记录集形图表 */
	public X3D2ColumnChart(int width, int height, int columns, int rows) {
		super(width, height, columns, rows);
	}

	@Override
	public void draw(Graphics2D g) {
		FontMetrics fm = g.getFontMetrics();
		g.clear(m_crBackColor);
		int legendWidth = calculateLegendWidth(g);
		int legendHeight = calculateLegendHeight(g);
		int left = 4 + calculateRulerWidth(g, m_fMaxValue, m_fMinValue);
		int top = 4;
		int right = g.getWidth() - 4;
		right -= 2;
		boolean showLegend = getColumnCount() > 1;
		if (showLegend) {
			right -= legendWidth;
			drawLegend(g, right + 2, top, legendWidth, legendHeight);
		}
		// One text line is always kept free below the plot, and one more is kept when the base
		// equals the minimum.
		int bottom = g.getHeight() - fm.getHeight() - 4;
		if (m_fBaseValue == m_fMinValue) {
			bottom -= fm.getHeight();
		}
		double fTopValue = this.calculateTopValue();
		double fBottomValue = this.calculateBottomValue();
		// 计算墙壁大小和基线位置
		int width = right - left - m_nDepth3D;
		int height = bottom - top - m_nDepth3D;
		int baseY = calculatePosY(fTopValue, fBottomValue, m_fBaseValue, top
				+ m_nDepth3D, bottom);
		// 绘制墙壁
		g.setFillColor(m_crWallColor);
		g.fillRect(left + m_nDepth3D, top, width, height);
		g.setColor(Color.BLACK);
		g.drawRect(left + m_nDepth3D, top, width, height);
		fillPolygon4V(g, left, top + m_nDepth3D, left + m_nDepth3D, top,
				height, Color.BLACK, m_crWallColor.brighter());
		// 绘制刻度线
		int scale = calculateStepScale(fTopValue, fBottomValue, 10);
		for (double v = fBottomValue; v <= fTopValue; v += m_fRulerStep
				* scale) {
			// Each ruler value becomes a line across the back wall, raised by the depth, joined by
			// a diagonal to its point on the left axis.
			int py = calculatePosY(fTopValue, fBottomValue, v, top + m_nDepth3D,
					bottom);
			// 绘制墙壁刻度线
			g.setColor(Color.GRAY);
			g.drawHorizLine(left + m_nDepth3D, right, py - m_nDepth3D);
			g.drawLine(left, py, left + m_nDepth3D, py - m_nDepth3D);
			g.setColor(Color.BLACK);
			drawValueRight(g, v, left - 2, py - fm.getHeight() / 2);
		}
		// 绘制坐标轴
		g.setColor(Color.BLACK);
		drawAxisY(g, bottom, top + m_nDepth3D - 16, left);
		drawAxisX(g, left, right - m_nDepth3D + 16, baseY);
		drawValueRight(g, m_fBaseValue, left - 2, baseY - fm.getHeight() / 2);
		// 计算柱形宽度
		int rowWidth = calculateRowWidth(right - m_nDepth3D - left);
		int colWidth = calculateColumnWidth(rowWidth);
		// 绘制柱形
		int rows = getRowCount();
		int cols = getColumnCount();
		for (int r = 0; r < rows; r++) {
			// Each row's group starts 4 pixels into its slot, and each column moves px on by
			// colWidth, so rowWidth 60 and r 2 start the group at left + 124.
			int px = left + r * rowWidth + 4;
			// 绘制列标志线
			if (r > 0) {
				g.setColor(Color.LIGHT_GRAY);
				g.drawVertLine(top, baseY, px + m_nDepth3D);
			}
			for (int c = 0; c < cols; c++) {
				g.setColor(getColumnColor(c));
				double v = getValue(c, r);
				int py = calculatePosY(fTopValue, fBottomValue, v, top
						+ m_nDepth3D, bottom);
				// 只绘制基线以下的柱形
				if (py > baseY) {
					// 绘制标志数据
					String t = StringUtil.format(v, m_sDataFormat);
					g.getAttribute().setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(":")
							.append(t).toString());
					String url = null;
					if (m_CellURL != null) {
						url = new StringBuffer("javascript:showCellData(\"")
								.append(getColumnID(c)).append("\",\"").append(
										getRowID(r)).append("\");").toString();
					}
					g.getAttribute().setOnClick(url);

					drawColumn(g, px, baseY, colWidth - 2, m_nDepth3D, py
							- baseY, Color.BLACK, getColumnColor(c));
					g.getAttribute().clear();
					if (m_bShowValue) {
						g.setColor(Color.BLACK);
						drawValueCenter(g, v, px + (colWidth / 2) + 2, py + 2);
					}
				}
				px += colWidth;
			}
		}
		// Opacity is set back to 1.0 right after the floor, so the upper columns are drawn opaque.
		g.getFill().setOpacity(0.5);
		fillPolygon4H(g, left, baseY, left + m_nDepth3D, baseY - m_nDepth3D,
				width, Color.BLACK, m_crWallColor.darker());
		g.getFill().setOpacity(1.0);
		for (int r = 0; r < rows; r++) {
			int px = left + r * rowWidth + 4;
			for (int c = 0; c < cols; c++) {
				double v = getValue(c, r);
				int py = calculatePosY(fTopValue, fBottomValue, v, top
						+ m_nDepth3D, bottom);
				// 只绘制基线以上的柱形
				if (py <= baseY) {
					// 绘制标志数据
					String t = StringUtil.format(v, m_sDataFormat);

					g.getAttribute().setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(":")
							.append(t).toString());
					String url = null;
					if (m_CellURL != null) {
						url = new StringBuffer("javascript:showCellData(\"")
								.append(getColumnID(c)).append("\",\"").append(
										getRowID(r)).append("\");").toString();
					}
					g.getAttribute().setOnClick(url);
					drawColumn(g, px, py, colWidth, m_nDepth3D, baseY - py,
							Color.BLACK, getColumnColor(c));
					g.getAttribute().clear();
					if (m_bShowValue) {
						g.setColor(Color.BLACK);
						drawValueCenter(g, v, px + (colWidth / 2) + 2, py - fm
								.getHeight()
								- 2);
					}
				}
				px += colWidth;
			}
		}
		// 绘制基线
		if (m_fBaseValue > m_fMinValue) {
			g.getStroke().close();
			g.getFill().setOpacity(0.5);
			g.setFillColor(Color.ORANGE);
			g.fillRect(left, baseY, width, fm.getHeight() + 2);
			g.getFill().setOpacity(1.0);
		}

		g.setColor(Color.BLACK);
		g.getStroke().close();
		g.getFill().close();
		// 绘制X轴刻度和数据标签
		int x = left + rowWidth / 2;
		int last_x = x;
		for (int r = 0; r < rows; r++) {
			String rn = getRowName(r);
			g.getAttribute().setTitle(rn);
			String url = null;
			if (m_RowURL != null) {
				url = new StringBuffer("javascript:showRowData(\"").append(
						getRowID(r)).append("\");").toString();
			}
			g.getAttribute().setOnClick(url);
			g.drawRect(x - 1, baseY - 1, 2, 2);
			int rw = fm.stringWidth(rn);
			// A label is drawn for row 0, and after that only when it is at least its own width
			// from the last drawn label. Crowded names are skipped, but every tick square is still
			// drawn.
			if (r == 0 || x - last_x >= rw) {
				g.drawString(rn, x - rw / 2, baseY + 2);
				last_x = x;
			}
			g.getAttribute().clear();
			x += rowWidth;
		}
	}
}

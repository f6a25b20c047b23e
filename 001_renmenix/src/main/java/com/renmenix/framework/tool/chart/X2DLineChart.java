/*
 * Draws a multi-series line chart: each data column is one series, and each data row is one x
 * position at the centre of its row slot. draw lays out the plot box from margins, ruler width and
 * an optional legend. It then paints in a fixed order, so later steps cover earlier ones: frame
 * and ruler lines, axes, row guide lines, one polyline per column, a dot per value with a tooltip
 * and optional click script, a translucent band at the base value, and finally the row labels.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

public class X2DLineChart extends XChart2D {

	/** 创建缺省记录集形图表 */
	public X2DLineChart(int width, int height, int columns, int rows) {
		super(width, height, columns, rows);
	}

	@Override
	public void draw(Graphics2D g) {
		FontMetrics fm = g.getFontMetrics();
		int margin = 4;
		g.clear(m_crBackColor);
		g.getAttribute().clear();
		int legendWidth = calculateLegendWidth(g);
		int legendHeight = calculateLegendHeight(g);
		int left = margin + calculateRulerWidth(g, m_fMaxValue, m_fMinValue);
		int top = margin + fm.getHeight();
		int right = g.getWidth() - margin;
		right -= 2;
		// The legend appears only with two or more columns, and its width comes off the right edge
		// before the box is drawn, so the legend and the plot do not overlap.
		boolean showLegend = getColumnCount() > 1;
		if (showLegend) {
			right -= legendWidth;
			drawLegend(g, right + 2, top, legendWidth, legendHeight);
		}
		int bottom = g.getHeight() - margin;
		// When the base line sits at the minimum, one text line is reserved at the bottom for the
		// row labels drawn just below the base line at baseY + 2.
		if (m_fBaseValue == m_fMinValue) {
			bottom -= fm.getHeight();
		}

		double fTopValue = calculateTopValue();
		double fBottomValue = calculateBottomValue();
		// 绘制外框
		g.setColor(Color.LIGHT_GRAY);
		g.drawRect(left, top, right - left, bottom - top);
		// 绘制刻度线
		int scale = calculateStepScale(fTopValue, fBottomValue, 10);
		// Ruler lines run from the bottom value up to and including the top value, stepping by
		// m_fRulerStep times the scale factor. The result of calculatePosY is used as each line's
		// y pixel.
		for (double v = fBottomValue; v <= fTopValue; v += m_fRulerStep
				* scale) {
			int py = calculatePosY(fTopValue, fBottomValue, v, top, bottom);
			g.setColor(Color.LIGHT_GRAY);
			g.drawHorizLine(left, right, py);
			g.setColor(Color.BLACK);
			drawValueRight(g, v, left - 2, py - fm.getHeight() / 2);
		}
		// 绘制坐标轴
		g.setColor(Color.BLACK);
		drawAxisY(g, bottom, top - 16, left);
		int baseY = calculatePosY(fTopValue, fBottomValue, m_fBaseValue, top,
				bottom);
		drawAxisX(g, left, right + 16, baseY);
		drawValueRight(g, m_fBaseValue, left - 2, baseY - fm.getHeight() / 2);
		// 计算行宽度
		int rowWidth = calculateRowWidth(right - left);
		int rows = getRowCount();
		int cols = getColumnCount();
		// 绘制列标志线
		g.setColor(Color.LIGHT_GRAY);
		int px = left + rowWidth / 2;
		for (int r = 0; r < rows; r++) {
			g.drawVertLine(top, bottom, px);
			px += rowWidth;
		}
		// 绘制折线
		for (int c = 0; c < cols; c++) {
			g.setColor(getColumnColor(c));
			// Row 0 only records the first point, at the centre of row slot 0. Each later row
			// draws a segment from the previous point to a point one row width further right, so
			// left 10 and rowWidth 40 give x 30, 70, 110.
			px = 0;
			int py = 0;
			for (int r = 0; r < rows; r++) {
				double v = getValue(c, r);
				int py2 = calculatePosY(fTopValue, fBottomValue, v, top, bottom);
				int px2 = px + rowWidth;
				if (r == 0) {
					px = left + rowWidth / 2;
					py = py2;
					continue;
				}
				g.drawLine(px, py, px2, py2);
				px = px2;
				py = py2;
			}
		}
		// 绘制数据点
		for (int c = 0; c < cols; c++) {
			g.setFillColor(getColumnColor(c));
			px = left + rowWidth / 2;
			for (int r = 0; r < rows; r++) {
				double v = getValue(c, r);
				int py = calculatePosY(fTopValue, fBottomValue, v, top, bottom);
				// 绘制标志数据
				String t = StringUtil.format(v, m_sDataFormat);
				g.setColor(Color.BLACK);
				g.getAttribute()
						.setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(":")
								.append(t).toString());
				String url = null;
				if (m_CellURL != null) {
					url = new StringBuffer("javascript:showCellData(\"")
							.append(getColumnID(c)).append("\",\"").append(
									getRowID(r)).append("\");").toString();
				}
				// The title and click script are set just before the dot is drawn and cleared
				// right after it, so they apply to that dot alone.
				g.getAttribute().setOnClick(url);
				g.fillOval(px - 4, py - 4, 8, 8);
				g.getAttribute().clear();
				if (m_bShowValue) {
					int w = fm.stringWidth(t);
					g.setColor(getColumnColor(c));
					g.getStroke().close();
					g.drawString(t, px - (w / 2), py - fm.getHeight() - 2);
					g.getStroke().open();
				}
				px += rowWidth;
			}
		}
		// 绘制基线
		if (m_fBaseValue > m_fMinValue) {
			g.getStroke().close();
			g.getFill().setOpacity(0.5);
			g.setFillColor(Color.ORANGE);
			g.fillRect(left, baseY, right - left, fm.getHeight() + 2);
			g.getFill().setOpacity(1.0);
		}

		g.getStroke().close();
		g.setColor(Color.BLACK);

		// 绘制X轴刻度和数据标签
		int x = left + rowWidth / 2;
		int last_x = x;
		for (int r = 0; r < rows; r++) {
			String rn = getRowName(r);
			int rw = fm.stringWidth(rn);
			g.getAttribute().setTitle(rn);
			String url = null;
			if (m_RowURL != null) {
				url = new StringBuffer("javascript:showRowData(\"").append(
						getRowID(r)).append("\");").toString();
			}
			g.getAttribute().setOnClick(url);
			g.drawRect(x - 1, baseY - 1, 2, 2);
			// A row label is drawn for row 0, and after that only when its distance from the last
			// drawn label is at least its own width. With rowWidth 20 and 50-pixel names, only
			// rows 0, 3 and 6 are labelled, while every row still gets its tick square.
			if (r == 0 || x - last_x >= rw) {
				g.drawString(rn, x - rw / 2, baseY + 2);
				last_x = x;
			}
			g.getAttribute().clear();
			x += rowWidth;
		}
	}
}

/*
 * Draws one pie per data row on a grid that splits the plot area by the row count. Each column
 * adds a slice whose share is its value minus m_fMinValue, divided by the row's total. draw first
 * sums every row; the largest total gets the full radius and smaller totals shrink in proportion.
 * Pies fill the grid cell by cell, left to right and then downward, with a short last row centred.
 * Each slice gets a tooltip, an optional click script and an optional percentage label, and each
 * pie gets a caption below it.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.struct.Size;
import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

public class X2DPieChart extends XChart2D {

	public X2DPieChart(int width, int height, int columns, int rows) {
		super(width, height, columns, rows);
	}

	/**
	 * Centres the text on cx by its measured width and raises it by half a text line; the stroke
	 * is closed during drawString and reopened afterwards.
	 */
	protected void drawText(Graphics2D g, int cx, int cy, String text) {
		FontMetrics fm = g.getFontMetrics();
		int tw = fm.stringWidth(text);
		int px = cx - tw / 2;
		int py = cy - fm.getHeight() / 2;
		g.getStroke().close();
		g.drawString(text, px, py);
		g.getStroke().open();
	}

	public void draw(Graphics2D g) {
		FontMetrics fm = g.getFontMetrics();
		g.clear(m_crBackColor);
		int margin = 4;
		int legendWidth = calculateLegendWidth(g);
		int legendHeight = calculateLegendHeight(g);
		int left = margin + calculateRulerWidth(g, m_fMaxValue, m_fMinValue);
		// 坐标标题所占用的坐标轴垂直空间
		int top = margin + fm.getHeight();
		int right = g.getWidth() - margin;
		right -= 2;
		boolean showLegend = getColumnCount() > 1;
		if (showLegend) {
			right -= legendWidth;
			drawLegend(g, right + 2, top, legendWidth, legendHeight);
		}
		int bottom = g.getHeight() - margin;
		if (m_fBaseValue == m_fMinValue) {
			bottom -= fm.getHeight();
		}
		// The return values are not used here, because the pies scale by row totals rather than by
		// a value axis.
		calculateTopValue();
		calculateBottomValue();

		int col_count = getColumnCount();
		int row_count = getRowCount();
		double max_sum = 0;
		double[] col_sum = new double[row_count];
		// 计算列的总和
		for (int r = 0; r < row_count; r++) {
			col_sum[r] = 0;
			for (int c = 0; c < col_count; c++) {
				col_sum[r] += getValue(c, r) - m_fMinValue;
			}
			if (max_sum < col_sum[r]) {
				max_sum = col_sum[r];
			}
		}
		// 计算圆的最大半径
		int width = right - left;
		int height = bottom - top;
		// 计算饼图总排列列数和行数
		Size size = XChart.splitArea(width, height, row_count);
		int cols = size.cx;
		int rows = size.cy;
		// 单个饼图的格子宽度和高度
		double xstep = (double) width / cols;
		double ystep = (double) height / rows;
		// 单个饼图的直径以格子最短边为准
		double step = Math.min(xstep, ystep);
		// 预留字符高度
		int text_height = fm.getHeight();
		// 计算最大半径
		double radius = step / 2 - text_height;
		int col = 0;
		int row = 0;
		int count = 0;
		while (count < row_count) {
			int dx = 0;
			// 在朝下后的最后一行，需要计算左右留白，以实现居中
			if (row_count - row * cols < cols) {
				dx = (int) ((cols - (row_count - row * cols)) * xstep / 2.0);
			}
			// 饼图所在格左上角
			int px = dx + left + (int) (col * xstep);
			int py = top + (int) (row * ystep);
			int cx = px + (int) (xstep / 2.0);
			int cy = py + (int) (ystep / 2.0);
			// 计算当前饼图的半径
			double r = radius * col_sum[count] / max_sum;
			// 圆弧外框矩形左上角坐标
			int x = cx - (int) (r + 0.5);
			int y = cy - (int) (r + 0.5);
			// 圆弧外框矩形宽
			int w = (int) (r + r);
			// 圆弧外框矩形高
			int h = w;
			// 排除总和为0的情况
			if (col_sum[count] > 0) {
				// a holds the start angle of the next slice, so the slices follow one another
				// around the pie. Each slice's degrees are its share of 360, rounded.
				int a = 0;
				// 绘制当前饼图的每个占比块
				for (int c = 0; c < col_count; c++) {
					// 获取数值
					double v = getValue(c, count);
					if (col_sum[count] != 0) {
						// 计算占比百分比
						double percent = (double) (v - m_fMinValue)
								/ col_sum[count];
						// 计算圆弧
						int aa = (int) Math.round(360 * percent);
						// 转为字符串
						String t = StringUtil.format(v, m_sDataFormat);
						String tv = new StringBuffer(String.valueOf(StringUtil.format(
								percent * 100.0, "0"))).append("%").toString();

						g.getAttribute().setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(
								":").append(t).append(",占").append(tv)
								.toString());
						String url = null;
						if (m_CellURL != null) {
							url = new StringBuffer("javascript:showCellData(\"")
									.append(getColumnID(c)).append("\",\"")
									.append(getRowID(count)).append("\");")
									.toString();
						}
						g.getAttribute().setOnClick(url);

						if (aa > 0) {
							// 绘制扇形
							g.setColor(Color.BLACK);
							g.setFillColor(getColumnColor(c));
							g.fillArc(x, y, w, h, a, aa);
						}
						g.getAttribute().clear();
						if (m_bShowValue) {
							double tr = r + fm.getHeight();
							double ta = -Math
									.toRadians((int) (a + (aa / 2)));
							int tx = cx + (int) (tr * Math.cos(ta));
							int ty = cy - (int) (tr * Math.sin(ta));
							g.setColor(getColumnColor(c));
							drawText(g, tx, ty, tv);
						}
						a += aa;
					}

				}
			}
			g.setColor(Color.BLACK);
			String rtv = new StringBuffer(String.valueOf(getRowName(count))).append("(").append(
					StringUtil.format(col_sum[count], m_sDataFormat)).append(
					")").toString();
			g.getAttribute().setTitle(rtv);
			String url = null;
			if (m_RowURL != null) {
				url = new StringBuffer("javascript:showRowData(\"").append(
						getRowID(count)).append("\");").toString();
			}
			g.getAttribute().setOnClick(url);
			drawText(g, cx, cy + (int) r + fm.getHeight() * 2, rtv);
			g.getAttribute().clear();
			count++;
			col++;
			if (col >= cols) {
				row++;
				col = 0;
			}
		}
	}
}

package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;

/**
 * Region colour is interpolated between m_color1 and m_color2 by region.value minus min divided by the
 * max-min span. For example, white to red with value 50 over span 100 gives green and blue 255 -
 * 128 = 127.
 */
public class X2DGradientMap extends XMap2D {

	protected Color	m_color1	= Color.WHITE;

	protected Color	m_color2	= Color.RED;

	public void setColor1(Color color) {
		m_color1 = color;
	}

	public void setColor2(Color color) {
		m_color2 = color;
	}

	public X2DGradientMap(int width, int height) {
		super(width, height);
	}

	@Override
	protected void onDrawRegion(XRegion region) {
		double min = getMinValue();
		double max = getMaxValue();
		double d = max - min;
		// When all values are equal, or none are loaded, the span is zero and regions keep their
		// existing colour instead of dividing by zero.
		if (d > 0.0) {
			int r1 = m_color1.getRed();
			int g1 = m_color1.getGreen();
			int b1 = m_color1.getBlue();
			int r2 = m_color2.getRed();
			int g2 = m_color2.getGreen();
			int b2 = m_color2.getBlue();
			int dr = r2 - r1;
			int dg = g2 - g1;
			int db = b2 - b1;
			// The scale uses region.value minus min, so it spans 0..1 between min and max.
			double s = (region.value - min) / d;
			int r = r1 + (int) Math.round(dr * s);
			int g = g1 + (int) Math.round(dg * s);
			int b = b1 + (int) Math.round(db * s);
			Color color = new Color(r, g, b);
			region.setColor(color);
		}
	}
}

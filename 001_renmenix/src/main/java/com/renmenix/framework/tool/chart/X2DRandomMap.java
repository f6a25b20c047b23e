/*
 * Gives every map region a new random colour each time that region is drawn.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;

public class X2DRandomMap extends XMap2D {

	public X2DRandomMap(int width, int height) {
		super(width, height);
	}

	@Override
	protected void onDrawRegion(XRegion region) {
		region.setColor(Color.random());
	}
}

/*
 * Abstract map base that only passes its size to AbstractMap.
 */
package com.renmenix.framework.tool.chart;

/**
 * XMap 地图抽象类
 */
public abstract class XMap extends AbstractMap {
	public XMap(int width,int height) {
		super(width,height);
	}
}

/*
 * Shared drawing helpers for the charts: legend sizing and drawing, ruler label width, arrow
 * heads, axes with arrow ends and value labels aligned right or centred, plus a grid search that
 * splits an area into cells. Values are formatted with m_sDataFormat throughout, and legend
 * entries get a column script handler when m_ColumnURL is set.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.struct.Size;
import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

/**
 * XChart 图形抽象类
 */
public abstract class XChart extends AbstractChart {
	public XChart(int width,int height,int columns,int rows) {
		super(width,height,columns,rows);
	}

	/**
	 * Tries every cols by rows grid with at least count cells and keeps the one with the smallest
	 * |area - count*cell|, where cell is the smaller of the cell width and height; only a strictly
	 * smaller score replaces the pick, so ties keep the first grid found. E.g. 600x400 and count
	 * 3: 1x3 scores 239600, 2x2 scores 239400 and 3x1 only ties it, so 2x2 is returned. A count
	 * below 1 returns 1x1.
	 */
	public static Size splitArea(int width,int height,int count) {
		int cols=1,rows=1;
		double area=(double)width*height;
		double minv=area;
		for(int c=1;c<=count;c++) {
			for(int r=1;r<=count;r++) {
				if((c*r)>=count) {
					double curw=Math.min((double)width/c,(double)height/r);
					double curv=Math.abs(area-count*curw);
					if(curv<minv) {
						minv=curv;
						cols=c;
						rows=r;
					}
				}
			}
		}
		return new Size(cols,rows);
	}

	protected int calculateLegendWidth(Graphics2D g) {
		FontMetrics fm=g.getFontMetrics();
		int lw=0;
		for(int i=0;i<getColumnCount();i++) {
			String name=getColumnName(i);
			int w=fm.stringWidth(name);
			if(w>lw) lw=w;
		}
		lw+=fm.getHeight()+16; //边框+间隙+色彩区宽度都是字高
		return lw;
	}

	protected int calculateLegendHeight(Graphics2D g) {
		FontMetrics fm=g.getFontMetrics();
		int lh=(fm.getHeight()+4)*getColumnCount(); //4为间隙
		return lh+4+4; //4为顶部和底部边框余值
	}

	/**
	 * Width of the wider of the two formatted bounds.
	 */
	protected int calculateRulerWidth(Graphics2D g,double fMaxValue,double fMinValue) {
		FontMetrics fm=g.getFontMetrics();
		String tops=StringUtil.format(fMaxValue,m_sDataFormat);
		int t1=fm.stringWidth(tops);
		String bots=StringUtil.format(fMinValue,m_sDataFormat);
		int t2=fm.stringWidth(bots);
		int t=t1;
		if(t2>t) t=t2;
		return t;
	}

	protected void drawLegend(Graphics2D g,int x,int y,int width,int height) {
		FontMetrics fm=g.getFontMetrics();
		// Each entry is a square swatch one text height wide followed by the name, and entries are
		// text height plus 4 apart, matching calculateLegendHeight.
		int w=fm.getHeight();
		int line_height=w+4;
		g.setFillColor(new Color(0xE0,0xE0,0xE0));
		g.fillRect(x,y,width,height);
		int px=x+4,py=y+4;
		// The stroke stays closed through the loop and the fill is opened only around each swatch;
		// both are reopened before returning.
		g.getStroke().close();
		for(int i=0;i<getColumnCount();i++) {
			g.getFill().open();
			g.setFillColor(getColumnColor(i));
			g.fillRect(px+1,py+1,w,w);
			g.getFill().close();
			g.setColor(Color.black);

			g.getAttribute().setTitle(getColumnName(i));
			String url=null;
			if(m_ColumnURL!=null) url=new StringBuffer("javascript:showColumnData(\"").append(getColumnID(i)).append("\");").toString();
			g.getAttribute().setOnClick(url);
			g.drawString(getColumnName(i),px+w+4,py);
			g.getAttribute().clear();
			py+=line_height;
		}
		g.getStroke().open();
		g.getFill().open();
	}

	/**
	 * Draws h horizontal lines, each one pixel wider per side than the last, forming an upward
	 * triangle with its tip at (x,y).
	 */
	protected void drawUpperArrow(Graphics2D g,int x,int y,int h) {
		for(int i=0;i<h;i++) {
			g.drawHorizLine(x-i,x+i,y+i);
		}
	}

	/**
	 * Same idea with vertical lines stepping left from (x,y), giving a triangle that points right.
	 */
	protected void drawRightArrow(Graphics2D g,int x,int y,int w) {
		for(int i=0;i<w;i++) {
			g.drawVertLine(y-i,y+i,x-i);
		}
	}

	protected void drawAxisY(Graphics2D g,int fromY,int toY,int fromX) {
		// The arrow style is set only for this line and removed afterwards, so later strokes get
		// no arrow.
		g.getStroke().setEndArrowStyle(2);
		g.drawVertLine(fromY,toY,fromX);
		g.getStroke().noEndArrow();
	}

	protected void drawAxisX(Graphics2D g,int fromX,int toX,int fromY) {
		g.getStroke().setEndArrowStyle(2);
		g.drawHorizLine(fromX,toX,fromY);
		g.getStroke().noEndArrow();
	}

	/**
	 * Draws the formatted value with its right edge at x; stroke and fill are closed for the text
	 * and reopened afterwards.
	 */
	protected void drawValueRight(Graphics2D g,double v,int x,int y) {
		FontMetrics fm=g.getFontMetrics();
		String t=StringUtil.format(v,m_sDataFormat);
		int w=fm.stringWidth(t);
		g.getStroke().close();
		g.getFill().close();
		g.drawString(t,x-w,y);
		g.getStroke().open();
		g.getFill().open();
	}

	/**
	 * Same as drawValueRight but centres the text on x.
	 */
	protected void drawValueCenter(Graphics2D g,double v,int x,int y) {
		FontMetrics fm=g.getFontMetrics();
		String t=StringUtil.format(v,m_sDataFormat);
		int w=fm.stringWidth(t);
		g.getStroke().close();
		g.getFill().close();
		g.drawString(t,x-w/2,y);
		g.getStroke().open();
		g.getFill().open();
	}

}

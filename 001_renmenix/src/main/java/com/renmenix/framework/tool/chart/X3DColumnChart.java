/*
 * Renders a grouped 3D column chart: a back wall and left side wall, gray grid lines at ruler
 * steps, axes, one group per data row with one column per series, an optional legend, a
 * half-opaque floor at the base value and row labels. Columns whose values fall below the base are
 * painted before the floor and the rest after it, so the floor overlays only the lower ones.
 * Scaling comes from XChart2D and the depth, wall shapes and column prisms from XChart3D. Each
 * column and row label carries a title and, when the matching URL is set, a script click handler.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

/**
 * X3DColumnChart 三维柱形图
 */
public class X3DColumnChart extends XChart3D {
	public X3DColumnChart(int width,int height,int columns,int rows) {
		super(width,height,columns,rows);
	}

	public void draw(Graphics2D g) {
		FontMetrics fm=g.getFontMetrics();
		g.clear(m_crBackColor);

		int legendWidth=calculateLegendWidth(g);
		int legendHeight=calculateLegendHeight(g);

		//绘制数值边框
		int left=calculateRulerWidth(g,m_fMaxValue,m_fMinValue)+4;
		int top=4;
		int right=g.getWidth()-4-2;
		boolean showLegend=getColumnCount()>1;
		if(showLegend) {
			right-=legendWidth;
			drawLegend(g,right+2,top,legendWidth,legendHeight);
		}
		int bottom=g.getHeight()-fm.getHeight()-4;
		// When the base is the minimum, baseY lands on the bottom edge, so one more text line is
		// reserved for the row names drawn just below the base line.
		if(m_fBaseValue==m_fMinValue) {
			bottom-=fm.getHeight();
		}

		//计算最小值和最大值要比原值大或小, 作为刻度线尺间
		double fTopValue=calculateTopValue();
		double fBottomValue=calculateBottomValue();

		// The plot area shrinks by the 3D depth both across and down, since the back wall is
		// shifted right and up by m_nDepth3D.
		int width=right-left-m_nDepth3D;
		int height=bottom-top-m_nDepth3D;
		int baseY=calculatePosY(fTopValue,fBottomValue,m_fBaseValue,top+m_nDepth3D,bottom);
		g.setFillColor(m_crWallColor);
		g.fillRect(left+m_nDepth3D,top,width,height);
		g.setColor(Color.BLACK);
		g.drawRect(left+m_nDepth3D,top,width,height);
		fillPolygon4V(g,left,top+m_nDepth3D,left+m_nDepth3D,top,height,Color.BLACK,m_crWallColor.brighter());

		//绘制刻度线
		int scale=calculateStepScale(fTopValue,fBottomValue,10);
		// Lines are spaced scale*m_fRulerStep apart from the bottom value; e.g. top 250, bottom 0
		// and step 10 give a scale of 3 and lines at 0, 30, ... 240. Each line is drawn on the
		// back wall, raised by the depth, plus a diagonal across the side wall.
		for(double v=fBottomValue;v<=fTopValue;v+=scale*m_fRulerStep) {
			int py=calculatePosY(fTopValue,fBottomValue,v,top+m_nDepth3D,bottom);
			g.setColor(Color.GRAY);
			g.drawHorizLine(left+m_nDepth3D,right,py-m_nDepth3D);
			g.drawLine(left,py,left+m_nDepth3D,py-m_nDepth3D);
			g.setColor(Color.BLACK);
			drawValueRight(g,v,left-2,py-fm.getHeight()/2);
		}

		//绘制坐标轴
		g.setColor(Color.BLACK);
		drawAxisY(g,bottom,top+m_nDepth3D-16,left);
		drawAxisX(g,left,right-m_nDepth3D+16,baseY);
		drawValueRight(g,m_fBaseValue,left-2,baseY-fm.getHeight()/2);

		//绘制柱形
		int rowWidth=calculateRowWidth(right-m_nDepth3D-left);
		int colWidth=rowWidth/3+2;
		int colHeight=calculateColumnHeight(m_nDepth3D);
		int rows=getRowCount();
		int cols=getColumnCount();

		for(int r=0;r<rows;r++) {
			// Series 0 starts farthest right and highest; each later series moves colHeight left
			// and, through the y offset colHeight*(cols-c-1), colHeight down, so the series are
			// painted back to front.
			int px=left+4+m_nDepth3D+colWidth-colHeight+r*rowWidth;
			if(r>0) {
				g.setColor(Color.LIGHT_GRAY);
				// The separator sits at left+4+depth+r*rowWidth, the start of each row group after
				// the first.
				g.drawVertLine(top,baseY,px-colWidth+colHeight);
			}

			for(int c=0;c<cols;c++) {
				g.setColor(getColumnColor(c));
				double v=getValue(c,r);
				int py=calculatePosY(fTopValue,fBottomValue,v,top+m_nDepth3D,bottom);
				// First pass: only values below the base (py greater than baseY), so these columns
				// hang down from the base and are later covered by the floor.
				if(py>baseY) {
					String t=StringUtil.format(v,m_sDataFormat);
					g.getAttribute().setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(":").append(t).toString());
					String url=null;
					if(m_CellURL!=null) url=new StringBuffer("javascript:showCellData(\"").append(getColumnID(c)).append("\",\"").append(getRowID(r)).append("\");").toString();
					g.getAttribute().setOnClick(url);
					drawColumn(g,px,baseY-colHeight*(cols-c-1),colWidth,colHeight,py-baseY,Color.BLACK,getColumnColor(c));
					// Clearing the attribute keeps this column's title and click handler off the
					// next shape drawn.
					g.getAttribute().clear();

					if(m_bShowValue) {
						g.setColor(Color.BLACK);
						drawValueCenter(g,v,px+(colWidth+colHeight)/2+2,py-colHeight*(cols-c-1)+2);
					}
				}
				px-=colHeight;
			}
		}

		// The floor at the base line is painted between the two passes at half opacity.
		g.getFill().setOpacity(0.5);
		fillPolygon4H(g,left,baseY,left+m_nDepth3D,baseY-m_nDepth3D,width,Color.BLACK,m_crWallColor.darker());
		g.getFill().setOpacity(1.0);

		for(int r=0;r<rows;r++) {
			int px=left+4+m_nDepth3D+colWidth-colHeight+r*rowWidth;

			for(int c=0;c<cols;c++) {
				double v=getValue(c,r);
				int py=calculatePosY(fTopValue,fBottomValue,v,top+m_nDepth3D,bottom);
				// Second pass: values at or above the base, drawn upward from baseY after the
				// floor so they stay fully visible; their value labels sit one text height above
				// the column top rather than just below its bottom.
				if(py<=baseY) {
					String t=StringUtil.format(v,m_sDataFormat);
					g.getAttribute().setTitle(new StringBuffer(String.valueOf(getColumnName(c))).append(":").append(t).toString());
					String url=null;
					if(m_CellURL!=null) url=new StringBuffer("javascript:showCellData(\"").append(getColumnID(c)).append("\",\"").append(getRowID(r)).append("\");").toString();
					g.getAttribute().setOnClick(url);
					drawColumn(g,px,py-colHeight*(cols-c-1),colWidth,colHeight,baseY-py,Color.BLACK,getColumnColor(c));
					g.getAttribute().clear();

					if(m_bShowValue) {
						g.setColor(Color.BLACK);
						drawValueCenter(g,v,px+(colWidth+colHeight)/2+2,py-colHeight*(cols-c-1)-fm.getHeight());
					}
				}
				px-=colHeight;
			}
		}

		//绘制基准线
		if(m_fBaseValue>m_fMinValue) {
			g.getStroke().close();
			g.getFill().setOpacity(0.5);
			g.setFillColor(Color.ORANGE);
			g.fillRect(left,baseY,width,fm.getHeight()+2);
			g.getFill().setOpacity(1.0);
		}

		//绘制节点
		g.setColor(Color.BLACK);
		g.getStroke().close();
		g.getFill().close();
		// Row markers start half a row width in from the left edge and advance by rowWidth.
		int x=left+rowWidth/2;
		int last_x=x;
		for(int r=0;r<rows;r++) {//绘制节点名称及刻度点
		    String rn=getRowName(r);
		    g.getAttribute().setTitle(rn);
			String url=null;
			if(m_RowURL!=null) url=new StringBuffer("javascript:showRowData(\"").append(getRowID(r)).append("\");").toString();
			g.getAttribute().setOnClick(url);
		    g.drawRect(x-1,baseY-1,2,2);
			int rw=fm.stringWidth(rn);
			// A row name is drawn only when it fits in the gap since the last drawn name; the
			// first row's name is always drawn.
			if(r==0||(x-last_x)>=rw) {
				g.drawString(rn,x-rw/2,baseY+2);
				last_x=x;
			}
		    g.getAttribute().clear();
		    x+=rowWidth;
		}
	}
}

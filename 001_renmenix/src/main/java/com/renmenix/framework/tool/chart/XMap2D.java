/*
 * Draws each region's polygons filled in its colour with a blue outline and a name:value title,
 * then writes its name, and optionally its value, at its mark point in the inverse colour when the
 * text fits.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.tool.graph.Point2D;
import com.renmenix.framework.tool.graph.Polygon2D;
import com.renmenix.framework.tool.graph.Rectangle2D;
import com.renmenix.framework.util.StringUtil;

/**
 * XMap2D 地图
 */
public class XMap2D extends XMap {
	public XMap2D(int width,int height){
		super(width,height);
	}

	/**
	 * Called for each region before its colour is read, so a subclass can change it; does nothing
	 * here.
	 */
	protected void onDrawRegion(XRegion region) {

	}
	
	public void draw(Graphics2D g) {
		for(int i=0;i<m_regions.size();i++) {
			XRegion region=(XRegion)m_regions.get(i);
			boolean drawName=false;
			String value=StringUtil.format(region.value,m_sDataFormat);
			onDrawRegion(region);
			g.setFillColor(region.color);
			for(int j=0;j<region.getPolygonCount();j++) {
				Polygon2D polygon=region.getPolygon(j);
				g.setLineStyle(1);
				g.setColor(Color.BLUE);
				g.getAttribute().setTitle(new StringBuffer(String.valueOf(region.name)).append(":").append(value).toString());
				g.fillPolygon(polygon.xpoints(),polygon.ypoints(),polygon.size());
				Rectangle2D bounds=polygon.getBounds();
				int tw=g.getFontMetrics().stringWidth(region.name);
				int th=g.getFontMetrics().getHeight();
				// The name is shown if any one polygon's bounding box fits the text.
				if(tw<=bounds.width()&&th<=bounds.height()) { //在多层次中只要最大块可以够用就可以了
					drawName=true;
				}
			}
			//绘制地区名称
			if(drawName) {
				Point2D cp=region.getMarkPoint();

				int x=cp.x,y=cp.y;
				// Each channel is inverted with XOR, e.g. fill (0xFF,0xC0,0x00) gives text
				// (0x00,0x3F,0xFF).
				int red=0xFF^region.color.getRed();
				int grn=0xFF^region.color.getGreen();
				int blu=0xFF^region.color.getBlue();

				drawCenterString(g,region.name,x,y,new Color(red,grn,blu));
				if(m_bShowValue) {
					// The value goes one text line below the name.
					y+=g.getFontMetrics().getHeight();
					drawCenterString(g,value,x,y,new Color(red,grn,blu));
				}
			}
		}
	}
}

/*
 * Keeps a list of map regions, each with an id, name, value, colour and polygons, and renders a
 * subclass's drawing of them as a VML page. A region is added either with its polygon outlines
 * given as braced point lists, or empty for the caller to fill in. Lookups by id or name and the
 * value extremes scan the list in insertion order. A subclass implements draw, which toVML runs
 * against a VML graphics sized to the map before wrapping the markup in HTML with the escaped
 * title and subtitle.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Font;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.tool.graph.Polygon2D;
import com.renmenix.framework.tool.graph.vgraph.VGraphics2D;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMap
{
    public static final int MT_2D_RANDOM = 0;
    public static final int MT_2D_GRADIENT = 1;
    /**
     * XRegion objects in insertion order. The list is created in the constructor.
     */
    protected List m_regions;
    protected String m_title; //标题
    protected String m_subTitle; //子标题
    protected int m_width; //图的宽度
    protected int m_height; //图的高度
    protected String m_sDataFormat;
    protected boolean m_bShowValue;

    public int getRegionCount()
    {
        return m_regions.size();
    }
    
    public XRegion getRegion(int index)
    {
        return (XRegion) m_regions.get(index);
    }
    
    /**
     * Starts from -Double.MAX_VALUE so any region value replaces it. With no regions that sentinel
     * is returned, and getMinValue likewise returns Double.MAX_VALUE.
     */
    public double getMaxValue()
    {
        double v = -Double.MAX_VALUE;
        for(int i = 0; i<m_regions.size(); i++)
        {
            XRegion region = (XRegion) m_regions.get(i);
            if(region.value > v)
            {
                v = region.value;
            }
        }
        return v;
    }
    
    public double getMinValue()
    {
        double v = Double.MAX_VALUE;
        for(int i = 0; i<m_regions.size(); i++)
        {
            XRegion region = (XRegion) m_regions.get(i);
            if(region.value < v)
            {
                v = region.value;
            }
        }
        return v;
    }
    
    /**
     * Each {...} group in points becomes one polygon of the region. Text between groups is
     * ignored, and a missing closing brace makes the group run to the end of the string. For
     * "{1,2,3,4}{5,6,7,8}" (length 18), the first pass finds braces at 0 and 8 and passes 1,2,3,4.
     * The second pass finds braces at 9 and 17 and passes 5,6,7,8, then p1 reaches 18 and the loop
     * ends. A null points string leaves the region with no polygons.
     */
    public XRegion addRegion(String id, String name, double value, 
        Color color, String points)
    {
        XRegion region = new XRegion();
        region.id = id;
        region.name = name;
        region.value = value;
        region.color = color;
        int l = 0;
        if(points != null)
        {
            l = points.length();
        }
        int p1 = 0;
        int p2 = 0;
        while(p1 < l)
        {
            p1 = points.indexOf('{', p1);
            if(p1 >= 0)
            {
                p2 = points.indexOf('}', p1 + 1);
                if(p2 < 0)
                {
                    p2 = l;
                }
                String polygon_points = points.substring(p1 + 1, p2);
                Polygon2D polygon = new Polygon2D(polygon_points);
                region.addPolygon(polygon);
                p1 = p2 + 1;
            }
            else
            {
                // No further opening brace was found, so p1 moves past the end to stop the loop.
                p1 = l + 1;
            }
        }
        m_regions.add(region);
        return region;
    }
    
    /**
     * Adds a blank region that the caller configures through the returned object.
     */
    public XRegion addRegion()
    {
        XRegion region = new XRegion();
        m_regions.add(region);
        return region;
    }
    
    /**
     * Matches case-insensitively and returns the first match in insertion order. A null id returns
     * null without scanning.
     */
    public XRegion getRegionByID(String id)
    {
        if(id == null)
        {
            return null;
        }
        for(int i = 0; i<m_regions.size(); i++)
        {
            XRegion region = (XRegion) m_regions.get(i);
            if(id.equalsIgnoreCase(region.getID()))
            {
                return region;
            }
        }
        return null;
    }
    
    /**
     * Same search as getRegionByID, but on the region name.
     */
    public XRegion getRegionByName(String name)
    {
        if(name == null)
        {
            return null;
        }
        for(int i = 0; i<m_regions.size(); i++)
        {
            XRegion region = (XRegion) m_regions.get(i);
            if(name.equalsIgnoreCase(region.getName()))
            {
                return region;
            }
        }
        return null;
    }
    
    public void setTitle(String title)
    {
        m_title = title;
    }
    
    public String getTitle()
    {
        return m_title;
    }
    
    public void setSubTitle(String title)
    {
        m_subTitle = title;
    }
    
    public String getSubTitle()
    {
        return m_subTitle;
    }
    
    public int getWidth()
    {
        return m_width;
    }
    
    public void setWidth(int width)
    {
        m_width = width;
    }
    
    public int getHeight()
    {
        return m_height;
    }
    
    public void setHeight(int height)
    {
        m_height = height;
    }
    
    public String getDataFormat()
    {
        return m_sDataFormat;
    }
    
    public void setDataFormat(String sDataFormat)
    {
        m_sDataFormat = sDataFormat;
    }
    
    public boolean getShowValue()
    {
        return m_bShowValue;
    }
    
    public void setShowValue(boolean blnShowValue)
    {
        m_bShowValue = blnShowValue;
    }
    
    /**
     * Defaults: format "0", values shown, and an empty region list.
     */
    public AbstractMap(int width, int height)
    {
        m_width = width;
        m_height = height;
        m_regions = new ArrayList();
        m_sDataFormat = "0";
        m_bShowValue = true;
    }

    /**
     * Centres the text on (x, y) by subtracting half its measured width and height, so text of
     * width 40 and height 12 at (100, 50) is drawn at (80, 44). The colour, line style and fill
     * style it sets stay on g afterwards.
     */
    protected void drawCenterString(Graphics2D g, String text, int x, int y, Color color)
    {
        int tw = g.getFontMetrics().stringWidth(text);
        int th = g.getFontMetrics().getHeight();
        int px = x - tw/2;
        int py = y - th/2;
        g.setColor(color);
        // 文字不描边、不填充
        g.setLineStyle(0);
        g.getFill().setStyle(0);
        g.drawString(text, px, py);
    }
    
    public abstract void draw(Graphics2D g);
    
    /**
     * Renders afresh on every call, with a 宋体 font of size 12. The head title is fixed text rather
     * than m_title.
     */
    public String toVML()
    {
        VGraphics2D g = new VGraphics2D();
        g.setExtents(m_width, m_height);
        g.setFont(new Font("宋体", 12));
        this.draw(g);
        String data = (String) g.getImageData();
        CharArray html = new CharArray();
        html.appendln("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0 Transitional//EN'>");
        html.appendln("<html xmlns:v='urn:schemas-microsoft-com:vml'>");
        html.appendln("<head><title>地图</title></head>");
        html.appendln("<style>");
        html.appendln("v\\:* { BEHAVIOR: url(#default#VML) }");
        html.appendln("</style>");
        html.appendln("<body>");
        html.appendln("<table align='center'>");
        if(m_title != null)
        {
            html.appendln(new StringBuffer("<tr><td align='center' style='font-family:宋体; font-size:15pt;color:red'>").append(AbstractChart.escapeHtml(m_title)).append("</td></tr>").toString());
        }
        if(m_subTitle != null)
        {
            html.appendln(new StringBuffer("<tr><td align='center' style='font-family:宋体; font-size:10.5pt;color:black'><b>").append(AbstractChart.escapeHtml(m_subTitle)).append("</b></td></tr>").toString());
        }
        html.appendln("<tr><td>");
        html.appendln(data);
        html.appendln("</td></tr>");
        html.appendln("</table>");
        html.appendln("</body>");
        html.appendln("</html>");
        return html.toString();
    }
    
    public void encodeAsVML(OutputStream out) throws IOException
    {
        String vml = this.toVML();
        // Uses the platform default charset, while the Writer overload leaves encoding to the
        // writer.
        out.write(vml.getBytes());
    }
    
    public void encodeAsVML(Writer out) throws IOException
    {
        String vml = this.toVML();
        out.write(vml);
    }
}

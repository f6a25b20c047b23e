/*
 * Holds a map region's id, name, value and color as public fields, plus an ordered list of
 * polygons and a mark point for its label. Polygons are appended and read back by index in the
 * order added.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Point2D;
import com.renmenix.framework.tool.graph.Polygon2D;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图中的一个地区：由若干多边形组成，带数值、颜色和名称标注点。
 */
public class XRegion
{
    public String id;
    public String name;
    public double value;
    public Color color;

    protected List m_polygons = new ArrayList();
    /**
     * Created empty with the region and changed in place by setMarkPoint, so a caller holding the
     * result of getMarkPoint sees later changes.
     */
    protected Point2D m_markPoint = new Point2D();

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public void addPolygon(Polygon2D polygon)
    {
        m_polygons.add(polygon);
    }

    public int getPolygonCount()
    {
        return m_polygons.size();
    }

    public Polygon2D getPolygon(int index)
    {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
        return (Polygon2D) m_polygons.get(index);
    }

    public void setMarkPoint(int x, int y)
    {
        m_markPoint.set(x, y);
    }

    public Point2D getMarkPoint()
    {
        return m_markPoint;
    }
}

/*
 * Growable list of integer points with a running bounding box, filled by add or by parsing text of
 * parenthesised x,y pairs. The coordinate arrays grow in steps of INCREMENT and can be longer than
 * the point count, so readers of xpoints and ypoints should use only the first size() entries.
 */
package com.renmenix.framework.tool.graph;

public class Polygon2D
{
    protected Rectangle2D m_bounds;

    public Rectangle2D getBounds()
    {
        return  m_bounds;
    }

    protected int m_xpoints[];
    protected int m_ypoints[];
    protected int m_count;

    public int[] xpoints()
    {
        return m_xpoints;
    }

    public int[] ypoints()
    {
        return m_ypoints;
    }

    public int size()
    {
        return m_count;
    }

    protected static final int INCREMENT= 10;

    /**
     * When the arrays are full, both grow by INCREMENT: adding the 11th point enlarges them from
     * 10 to 20 slots. The bounds then widen to include the new point.
     */
    public void add(int x, int y)
    {
        int new_size= m_count + 1;
        if(new_size > m_xpoints.length)
        {
            new_size = m_xpoints.length+INCREMENT;

            int new_xpoints[] = new int[new_size];
            System.arraycopy(m_xpoints, 0, new_xpoints, 0, m_xpoints.length);
            m_xpoints = new_xpoints;

            int new_ypoints[] = new int[new_size];
            System.arraycopy(m_ypoints, 0, new_ypoints, 0, m_ypoints.length);
            m_ypoints = new_ypoints;
        }

        m_xpoints[m_count] = x;
        m_ypoints[m_count] = y;

        if(x<m_bounds.getLeft())  m_bounds.setLeft(x);
        if(x>m_bounds.getRight()) m_bounds.setRight(x);
        if(y<m_bounds.getTop())    m_bounds.setTop(y);
        if(y>m_bounds.getBottom()) m_bounds.setBottom(y);

        m_count ++;
    }

    public  Polygon2D()
    {
        // The bounds start from inverted extremes so the first added point sets every edge. A
        // polygon with no points keeps these extremes as its bounds.
        m_bounds = new Rectangle2D(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE);
        m_xpoints = new int[INCREMENT];
        m_ypoints = new int[INCREMENT];
        m_count = 0;
    }

    /**
     * Reads from each '(' to the next ')', or to the end of the text if there is none, and splits
     * at the first comma, so "(1,2)(3,4)" adds two points. Pairs without a comma are skipped.
     * Pairs that fail Integer.parseInt, such as "(1, 2)" because of its space, are printed and
     * skipped, and null text gives no points.
     */
    public Polygon2D(String points)
    {
        this();

        int l = 0;
        if (points != null) l = points.length();

        int p1 = 0, p2 = 0;
        while (p1 < l)
        {
            p1 = points.indexOf('(', p1);
            if (p1 >= 0)
            {
                p2 = points.indexOf(')', p1+1);
                if (p2 < 0) p2 = l;

                String point = points.substring(p1 + 1, p2);
                int delim = point.indexOf(',');
                if(delim>=0)
                {
                    try {
                        int x = Integer.parseInt(point.substring(0,delim));
                        int y = Integer.parseInt(point.substring(delim+1));
                        add(x,y);
                    } catch (Exception e) {
                        System.out.println(new StringBuffer("Point2D(").append(point).append("):").append(e).toString());
                    }
                }
                p1 = p2 + 1;
            } else
                p1 = l + 1;
        }
    }
}

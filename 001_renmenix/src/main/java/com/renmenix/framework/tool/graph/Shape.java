/*
 * Records a drawing path as an ordered list of entries, each holding a PT_ type code and its own
 * copy of an int parameter array. It keeps a bounding box of the MOVETO and LINETO points only.
 * Readers walk the list by index with getPathCount, getPathType and getPathParameters.
 */
package com.renmenix.framework.tool.graph;

import java.util.ArrayList;

public class Shape {
    protected Rectangle2D m_bounds;

    public Rectangle2D getBounds() {
        return m_bounds;
    }

    protected class Path {
        public int PathType;
        public int Parameters[];
    }

    protected ArrayList m_path = new ArrayList();

    public static final int PT_ERROR = 0;
    public static final int PT_MOVETO = 1;
    public static final int PT_LINETO = 2;
    public static final int PT_QUADTO = 3;
    public static final int PT_CUBICTO = 4;
    public static final int PT_ARCTO = 5;
    public static final int PT_CLOSE = 'X';
    public static final int PT_END = 99;

    public Shape() {
        m_bounds = new Rectangle2D();
        m_bounds.left = Integer.MAX_VALUE;
        m_bounds.top = Integer.MAX_VALUE;
        m_bounds.right = Integer.MIN_VALUE;
        m_bounds.bottom = Integer.MIN_VALUE;
    }

    protected void resetBounds(int x, int y) {
        if (x < m_bounds.left)
            m_bounds.left = x;
        if (x > m_bounds.right)
            m_bounds.right = x;
        if (y < m_bounds.top)
            m_bounds.top = y;
        if (y > m_bounds.bottom)
            m_bounds.bottom = y;
    }

    /**
     * MOVETO and LINETO need at least two parameters, read as x and then y, to widen the bounds.
     * Other types, curves included, never change the bounds, and null parameters are stored as
     * null.
     */
    public void addPath(int path_type, int parameters[]) {
        Path p = new Path();
        p.PathType = path_type;

        if (parameters != null) {
            p.Parameters = new int[parameters.length];
            System.arraycopy(parameters, 0, p.Parameters, 0, parameters.length);
            if (path_type == PT_MOVETO || path_type == PT_LINETO)
                resetBounds(parameters[0], parameters[1]);
        }
        m_path.add(p);
    }

    public int getPathCount() {
        return m_path.size();
    }

    /**
     * An index outside 0..count-1 returns PT_ERROR instead of throwing; getPathParameters returns
     * null in the same case.
     */
    public int getPathType(int index) {
        if (index >= 0 && index < m_path.size()) {
            Path p = (Path) m_path.get(index);
            return p.PathType;
        } else
            return PT_ERROR;
    }

    public int[] getPathParameters(int index) {
        if (index >= 0 && index < m_path.size()) {
            Path p = (Path) m_path.get(index);
            return p.Parameters;
        } else
            return null;
    }
}

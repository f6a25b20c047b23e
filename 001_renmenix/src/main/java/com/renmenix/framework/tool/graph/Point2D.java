/*
 * A mutable integer point whose equals, hashCode and compareTo all use x and y. It can serve as a
 * hash key and sorts row by row, top to bottom and then left to right.
 */
package com.renmenix.framework.tool.graph;

/**
 * 整数点，按扫描线顺序(先y后x)排序。
 */
public class Point2D implements Comparable
{
    public int x;
    public int y;

    public Point2D()
    {
    }

    public Point2D(int x, int y)
    {
        set(x, y);
    }

    public void set(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Point2D)) return false;
        Point2D p = (Point2D) o;
        return x == p.x && y == p.y;
    }

    public int hashCode()
    {
        return x * 31 + y;
    }

    public int compareTo(Object o)
    {
        Point2D p = (Point2D) o;
        // The y values are compared first, so (5,1) sorts before (0,2). The code compares rather
        // than subtracts, which avoids int overflow for distant values.
        if (y != p.y) return y < p.y ? -1 : 1;
        return x < p.x ? -1 : (x == p.x ? 0 : 1);
    }

    public String toString()
    {
        return new StringBuffer("(").append(x).append(",").append(y).append(")").toString();
    }
}

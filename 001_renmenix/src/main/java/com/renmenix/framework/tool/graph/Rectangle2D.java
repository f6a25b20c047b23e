/*
 * A mutable integer rectangle kept as four public edges. set and the setters store values as
 * given, with no ordering check. width and height are plain edge differences, so they can be
 * negative until buildBounds swaps reversed edges.
 */
package com.renmenix.framework.tool.graph;

/**
 * 整数矩形，以左、上、右、下四边表示。
 */
public class Rectangle2D
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rectangle2D()
    {
    }

    public Rectangle2D(int left, int top, int right, int bottom)
    {
        set(left, top, right, bottom);
    }

    public int getLeft()
    {
        return left;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getRight()
    {
        return right;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    public int getBottom()
    {
        return bottom;
    }

    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }

    /**
     * Takes two opposite corners in any order. Call buildBounds afterwards if the order is not
     * known.
     */
    public void set(int x1, int y1, int x2, int y2)
    {
        left = x1;
        top = y1;
        right = x2;
        bottom = y2;
    }

    /**
     * 规整为left<=right、top<=bottom。
     */
    public void buildBounds()
    {
        set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    /**
     * With left 10 and right 4 this returns -6. After buildBounds the edges become 4 and 10 and it
     * returns 6.
     */
    public int width()
    {
        return right - left;
    }

    public int height()
    {
        return bottom - top;
    }

    public String toString()
    {
        return new StringBuffer("[").append(left).append(",").append(top).append(",")
            .append(right).append(",").append(bottom).append("]").toString();
    }
}

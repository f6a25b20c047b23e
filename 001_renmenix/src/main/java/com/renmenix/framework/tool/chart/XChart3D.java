/*
 * Adds a 3D depth and a wall colour to the 2D charts, with helpers for filled parallelograms and a
 * column prism made of a brighter top face, a darker right side and a front rectangle. Each
 * polygon helper leaves stroke and fill open with its colours set.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Graphics2D;

/**
 * XChart3D XChart3D 抽象类
 */
public abstract class XChart3D extends XChart2D {
    protected Color m_crWallColor; //背景填充色

    /**
     * Pixel offset of the 3D depth, applied both rightward and upward.
     */
    protected int m_nDepth3D=50;

    public Color getWallColor() {
        return m_crWallColor;
    }

    public int getDepth3D() {
        return m_nDepth3D;
    }

    public void setDepth3D(int nDepth3D) {
        m_nDepth3D=nDepth3D;
    }

    //背景填充
    public void setWallColor(Color colWallColor) {
        m_crWallColor=colWallColor;
    }

    public XChart3D(int width,int height,int columns,int rows) {
        super(width,height,columns,rows);
        //默认背景色值 #FFEDC8
        m_crWallColor=new Color(0xFFEDC8);
    }

    /**
     * Splits the depth among the series, e.g. 50 over 3 gives 16, and never returns less than 4.
     */
    protected int calculateColumnHeight(int max_height) {
        int colHeight=max_height;
        int cols=getColumnCount();
        if(cols>1) colHeight/=cols;
        if(colHeight<4) colHeight=4;
        return colHeight;
    }

    /**
     * Parallelogram with vertical sides: corners (x1,y1) and (x2,y2), then both moved down by
     * height; used for the side wall and column sides.
     */
    protected void fillPolygon4V(Graphics2D g,int x1,int y1,int x2,int y2,int height,Color lineColor,Color fillColor) {
        int[] xpoints=new int[4];
        int[] ypoints=new int[4];
        xpoints[0]=x1;
        ypoints[0]=y1;
        xpoints[1]=x2;
        ypoints[1]=y2;
        xpoints[2]=x2;
        ypoints[2]=y2+height;
        xpoints[3]=x1;
        ypoints[3]=y1+height;

        g.getStroke().open();
        g.setColor(lineColor);
        g.getFill().open();
        g.setFillColor(fillColor);
        g.fillPolygon(xpoints,ypoints,4);
    }

    /**
     * Parallelogram with horizontal edges width long, joining (x1,y1) to (x2,y2); used for column
     * tops and the floor.
     */
    protected void fillPolygon4H(Graphics2D g,int x1,int y1,int x2,int y2,int width,Color lineColor,Color fillColor) {
        int[] xpoints=new int[4];
        int[] ypoints=new int[4];
        xpoints[0]=x1;
        ypoints[0]=y1;
        xpoints[1]=x2;
        ypoints[1]=y2;
        xpoints[2]=x2+width;
        ypoints[2]=y2;
        xpoints[3]=x1+width;
        ypoints[3]=y1;

        g.getStroke().open();
        g.setColor(lineColor);
        g.getFill().open();
        g.setFillColor(fillColor);
        g.fillPolygon(xpoints,ypoints,4);
    }

    protected void fillPolygon4HGlass(Graphics2D g,int x1,int y1,int x2,int y2,int width,Color lineColor,Color fillColor) {

    }

    /**
     * The top face reaches face_height right and up from (x,y), the side face sits on the right
     * edge, and the front rectangle is drawn last so it covers their shared edges.
     */
    protected void drawColumn(Graphics2D g,int x,int y,int width,int face_height,int height,Color lineColor,Color fillColor) {
        int x1=x;
        int y1=y;
        int x2=x+face_height;
        int y2=y-face_height;
        fillPolygon4H(g,x1,y1,x2,y2,width,lineColor,fillColor.brighter());
        x1+=width;
        x2+=width;
        fillPolygon4V(g,x1,y1,x2,y2,height,lineColor,fillColor.darker());
        x1=x;
        y1=y;
        g.setFillColor(fillColor);
        g.fillRect(x1,y1,width,height);
    }
}

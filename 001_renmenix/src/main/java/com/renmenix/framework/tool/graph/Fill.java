/*
 * Holds the fill settings for drawing: two colours, a style code and an opacity. The defaults are
 * white for both colours, FS_SOLID and 1.0. close and open turn filling off and back on by keeping
 * the current style in m_OldStyle. filled reports whether the style is anything other than
 * FS_NULL.
 */
package com.renmenix.framework.tool.graph;

public class Fill
{
    protected Color m_color= Color.WHITE;
    protected Color m_color2= Color.WHITE;

    public Color getColor()
    {
        return m_color;
    }

    public void setColor(Color color)
    {
        m_color = color;
    }

    public Color getColor2()
    {
        return m_color2;
    }

    public void setColor2(Color color)
    {
        m_color2 = color;
    }


    /////////////////////////////////////////////////////////////////////////////
    // Style
    /////////////////////////////////////////////////////////////////////////////

    public static final int FS_NULL = 0;
    public static final int FS_SOLID = 1;
    public static final int FS_GRADIENT= 2;


    public static  String getStyleName(int style)
    {
        switch(style)
        {
        // Any unknown style code falls through to the FS_NULL case, so getStyleName(7) returns
        // Null.
        default:
        case FS_NULL: return "Null";
        case FS_SOLID: return "Solid";
        case FS_GRADIENT: return "Gradient";
        }
    }

    protected int m_OldStyle;
    protected int m_style= FS_SOLID;

    public void setStyle(int style)
    {
        m_style = style;
    }

    public int getStyle()
    {
        return m_style;
    }
    public String getStyleName()
    {
        return getStyleName(m_style);
    }


    protected double m_opacity;

    public void setOpacity(double opacity)
    {
        m_opacity = opacity;
    }

    public double getOpacity()
    {
        return m_opacity;
    }

    
    public Fill()
    {
        m_OldStyle = m_style;
        m_opacity = 1.0;
    }

    public boolean  filled()
    {
        if (m_style != FS_NULL)
            return   true;
        return  false;
    }

    /**
     * Calls do not nest, because a second close saves FS_NULL and the next open leaves filling
     * off. An open with no earlier close restores the FS_SOLID that the constructor stored, not a
     * later setStyle value.
     */
    public void    close()
    {
        m_OldStyle = m_style;
        m_style = FS_NULL;
    }

    public void    open()
    {
        m_style =m_OldStyle;
    }

}

/*
 * Abstract drawing surface that keeps the current stroke, fill, font, attribute object and pixel
 * extents. It builds helpers such as clear and the 3D rectangles from the primitive draw and fill
 * methods that subclasses implement. setColor and the line methods act on m_stroke, and the fill
 * colour methods act on m_fill, so outline and interior colours are set separately. The extents
 * start at 100 by 100 with no clear, and setExtents resizes the surface and repaints all of it
 * white.
 */
package com.renmenix.framework.tool.graph;

public abstract class Graphics2D
{
    protected int m_width= 100;
    protected int m_height= 100;

    protected Fill m_fill;
    protected Font m_font;
    protected Stroke m_stroke= new Stroke();


    public int getWidth()
    {
        return m_width;
    }

    public int getHeight()
    {
        return m_height;
    }

    /**
     * Both sizes must be positive, otherwise IllegalArgumentException is thrown and the old
     * extents stay. On success the surface is cleared, which also leaves the fill colour set to
     * white.
     */
    public void setExtents(int width, int height)
    {
        if ((width > 0) && (height > 0))
        {
            m_width = width;
            m_height = height;
            clear(Color.WHITE);
        } else
        {
            throw new IllegalArgumentException("Width or height less than ZERO.");
        }
    }

    /**
     * Changes the current fill colour to the given one as a side effect; fillRect is expected to
     * paint the whole surface.
     */
    public void clear(Color color)
    {
        setFillColor(color);
        fillRect(0, 0, m_width, m_height);
    }

    public Color getColor()
    {
        return  m_stroke.getColor();
    }

    public void setColor(Color color)
    {
        m_stroke.setColor(color);
    }

    public Fill getFill()
    {
        return  m_fill;
    }

    public Color getFillColor()
    {
        return  m_fill.getColor();
    }

    public void setFillColor(Color color)
    {
        m_fill.setColor(color);
    }

    public void setFont(Font font)
    {
        m_font = font;
    }

    public Font getFont()
    {
        return  m_font;
    }

    public abstract FontMetrics getFontMetrics();


    public void setLineWidth(int width)
    {
        m_stroke.setWidth(width);
    }

    public void setLineStyle(int style)
    {
        m_stroke.setStyle(style);
    }

    public int getLineStyle()
    {
        return  m_stroke.getStyle();
    }

    public Stroke getStroke()
    {
        return m_stroke;
    }

    protected Attribute m_attribute;

    public Attribute getAttribute()
    {
        return  m_attribute;
    }

    /**
     * The stroke comes from its field initialiser with the Stroke defaults of black, solid and
     * width 1. The fill, a fixed default font at size 16 and the attribute object are created
     * here.
     */
    public Graphics2D()
    {
        m_fill = new Fill();
        m_font =  new Font("宋体", 16);
        m_attribute = new Attribute();
    }

    public void drawHorizLine(int x1, int x2, int y)
    {
        drawLine(x1, y, x2, y);
    }

    public void drawVertLine(int y1, int y2, int x)
    {
        drawLine(x, y1, x, y2);
    }

    /**
     * The outline covers width+1 by height+1 pixels: with x=10 and width=20 the left edge is at 10
     * and the right edge at 30. When raised, the top and left use the brighter shade and the
     * bottom and right use the darker one, and the shades swap otherwise. The stroke colour is
     * restored at the end.
     */
    public void draw3DRect(int x, int y, int width, int height, boolean raised)
    {
        Color c = getColor();
        Color brighter = c.brighter();
        Color darker = c.darker();

        setColor(raised ? brighter : darker);
        drawVertLine(y, y + height, x);
        drawHorizLine(x + 1, x + width - 1, y);
        setColor(raised ? darker : brighter);
        drawHorizLine(x + 1, x + width, y + height);
        drawVertLine(y, y + height - 1, x + width);
        setColor(c);
    }

    /**
     * The shape stays inside width by height: with x=10 and width=20 the edges are at 10 and 29,
     * and the interior fill covers 11 to 28. The interior uses the current fill colour, which is
     * replaced first by the darker shade when not raised and is not put back. Only the stroke
     * colour is restored.
     */
    public void fill3DRect(int x, int y, int width, int height, boolean raised)
    {
        Color c = getColor();
        Color brighter = c.brighter();
        Color darker = c.darker();

        if (!raised) setFillColor(darker);
        fillRect(x + 1, y + 1, width - 2, height - 2);
        setColor(raised ? brighter : darker);
        drawVertLine(y, y + height - 1, x);
        drawHorizLine(x + 1, x + width - 2, y);
        setColor(raised ? darker : brighter);
        drawHorizLine(x + 1, x + width - 1, y + height - 1);
        drawVertLine(y, y + height - 2, x + width - 1);
        setColor(c);
    }

    public abstract void draw(Shape shape);

    public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void drawPolygon(int[] xpoints, int[] ypoints, int npoints);

    public abstract void drawPolyline(int[] xpoints, int[] ypoints, int npoints);

    public abstract void drawRect(int x, int y, int width, int height);

    public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void drawOval(int x, int y, int width, int height);

    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void fillPolygon(int[] xpoints, int[] ypoints, int npoints);

    public abstract void fillPolyline(int[] xpoints, int[] ypoints, int npoints);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void fillOval(int x, int y, int width, int height);

    public abstract void fill(Shape shape);

    public abstract void drawString(String str, int x, int y);

    public abstract Object getImageData();
}

/*
 * Abstract measuring interface for one Font: subclasses supply character widths and vertical
 * metrics, and stringWidth is built on their charsWidth.
 */
package com.renmenix.framework.tool.graph;

public abstract class FontMetrics
{
    protected Font m_font;

    protected void setFont(Font font)
    {
        m_font = font;
    }

    public Font getFont()
    {
        return  m_font;
    }

    public abstract int bytesWidth(byte bytes[], int offset, int length);

    public abstract int charsWidth(char chars[], int offset, int length);

    public abstract int charWidth(char ch);

    public abstract int getAscent();

    public abstract int getDescent();

    public abstract int getHeight();

    public abstract int getLeading();

    public abstract int getMaxAdvance();

    public abstract int getMaxAscent();

    public abstract int getMaxDescent();

    /**
     * Copies the string into a char array and measures the whole array with charsWidth. A null
     * string measures 0 without calling the subclass.
     */
    public int stringWidth(String str)
    {
        if (str == null) return  0;
        char data[] = new char[str.length()];
        str.getChars(0, data.length, data, 0);
        return charsWidth(data, 0, data.length);
    }

    public String toString()
    {
        return getClass().getName();
    }

    protected FontMetrics(Font font)
    {
        m_font = font;
    }
}

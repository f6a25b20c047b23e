/*
 * Stores a 24-bit RGB color in one int. The value is built either from a packed number, with its
 * top byte dropped, or from three components clamped to 0..255. Components are read back by
 * shifting. brighter and darker blend the color toward white or black through glass. toHtml
 * formats the value as six hex digits.
 */
package com.renmenix.framework.tool.graph;

/**
 * 绘图颜色，值为0xRRGGBB。
 */
public class Color
{
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color black = BLACK;
    public static final Color RED = new Color(255, 0, 0);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color BLUE = new Color(0, 0, 255);
    public static final Color YELLOW = new Color(255, 255, 0);
    public static final Color CYAN = new Color(0, 255, 255);
    public static final Color MAGENTA = new Color(255, 0, 255);
    public static final Color PINK = new Color(255, 175, 175);
    public static final Color GRAY = new Color(128, 128, 128);
    public static final Color LIGHT_GRAY = new Color(192, 192, 192);
    public static final Color DARK_GRAY = new Color(64, 64, 64);
    public static final Color ORANGE = new Color(255, 200, 0);

    private int value;

    public Color(int rgb)
    {
        // The mask drops any alpha or higher bits, so 0xFF336699 is stored as 0x336699.
        value = rgb & 0xFFFFFF;
    }

    /**
     * 各分量超出0..255时取边界值。
     */
    public Color(int r, int g, int b)
    {
        this((clamp(r) << 16) | (clamp(g) << 8) | clamp(b));
    }

    private static int clamp(int v)
    {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    public int getValue()
    {
        return value;
    }

    public int getRed()
    {
        return (value >> 16) & 0xFF;
    }

    public int getGreen()
    {
        return (value >> 8) & 0xFF;
    }

    public int getBlue()
    {
        return value & 0xFF;
    }

    /**
     * 向白色靠近30%。
     */
    public Color brighter()
    {
        // An alpha of 179 keeps 179/255, about 70%, of this color. For a component of 0, (0*179 +
        // 255*76 + 127) / 255 gives 76.
        return glass(0xFFFFFF, this, 179);
    }

    /**
     * 向黑色靠近30%。
     */
    public Color darker()
    {
        return glass(0, this, 179);
    }

    public String toHtml()
    {
        // The OR forces a seventh hex digit so that leading zeros survive, and substring(1) drops
        // it again. Pure blue gives "10000ff", which becomes "#0000FF".
        String hex = Integer.toHexString(value | 0x1000000);
        return new StringBuffer("#").append(hex.substring(1).toUpperCase()).toString();
    }

    public static Color random()
    {
        // Math.random() is below 1, so the product always fits in 24 bits.
        return new Color((int) (Math.random() * 0x1000000));
    }

    /**
     * 半透明叠加：前景色以alpha(0..255)的不透明度盖在背景色上。
     */
    public static Color glass(int backgroundRgb, Color fg, int alpha)
    {
        Color bg = new Color(backgroundRgb);
        return new Color(blend(bg.getRed(), fg.getRed(), alpha),
                         blend(bg.getGreen(), fg.getGreen(), alpha),
                         blend(bg.getBlue(), fg.getBlue(), alpha));
    }

    private static int blend(int bg, int fg, int alpha)
    {
        // Adding 127 before dividing by 255 rounds to the nearest value instead of truncating. An
        // alpha of 255 returns fg exactly, and an alpha of 0 returns bg.
        return (fg * alpha + bg * (255 - alpha) + 127) / 255;
    }
}

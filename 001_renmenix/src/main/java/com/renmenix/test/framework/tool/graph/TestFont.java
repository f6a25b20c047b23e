/*
 * Loads a TrueType font from the file in args[0], scales it to 16 points, and prints the bounding
 * box of the text in args[1].
 */
package com.renmenix.test.framework.tool.graph;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.InputStream;

public class TestFont
{
    public static void main(String[] args) throws Exception
    {
	InputStream in = new FileInputStream(args[0]);
	Font font = Font.createFont(Font.TRUETYPE_FONT, in);
	in.close();

	Font new_font = font.deriveFont(16.0f);
	// A null transform means identity, and antialiasing plus fractional metrics are both on; these
	// settings can change the measured width.
	Rectangle2D bounds = new_font.getStringBounds(args[1], new FontRenderContext(null, true, true));
	System.out.println(bounds);
    }
}

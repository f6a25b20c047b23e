package com.renmenix.framework.tool.graph;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;
import com.renmenix.framework.tool.graph.xgraph.XGraphics2D;
import com.renmenix.test.framework.tool.graph.TestFont;

import java.io.File;

import org.junit.Assume;
import org.junit.Test;

public class GraphTest
{
    @Test
    public void xgraphicsDrawsGlyphsFromTheBitmapFonts()
    {
        XGraphics2D g = new XGraphics2D();
        g.setExtents(40, 20);
        g.setColor(Color.BLACK);
        g.drawString("中A", 0, 0);
        int[] px = (int[]) g.getImageData();
        // 中 (HZK16, 16 wide): the vertical stroke fills column 7 on all 16 rows, column 0 stays blank
        for (int y = 0; y < 16; y++)
        {
            assertEquals("row " + y, 0, px[y * 40 + 7]);
            assertEquals(0xFFFFFF, px[y * 40]);
        }
        // A (ASC16, 8 wide) follows at x 16: its cross bar is row 7, columns 0..6
        for (int x = 16; x < 23; x++)
        {
            assertEquals(0, px[7 * 40 + x]);
        }
        assertEquals(0xFFFFFF, px[7 * 40 + 23]);
    }

    /** Arrows sit at their own ends and point outward, whichever way the line is drawn. */
    @Test
    public void xgraphicsDrawsArrowsAtTheLineEnds()
    {
        for (int swap = 0; swap < 2; swap++)
        {
            XGraphics2D g = new XGraphics2D();
            g.setExtents(20, 20);
            g.setColor(Color.BLACK);
            g.getStroke().setStartArrowStyle(2);
            g.getStroke().setEndArrowStyle(2);
            g.drawHorizLine(swap == 0 ? 5 : 15, swap == 0 ? 15 : 5, 10);
            g.drawVertLine(swap == 0 ? 5 : 15, swap == 0 ? 15 : 5, 2);
            int[] px = (int[]) g.getImageData();
            // the arrow heads' widest column or row, 3 pixels inside each end
            assertEquals(0, px[7 * 20 + 8]);
            assertEquals(0, px[7 * 20 + 12]);
            assertEquals(0, px[8 * 20 + 5]);
            assertEquals(0, px[12 * 20 + 5]);
        }
    }

    @Test
    public void testFontPrintsTheTextBounds() throws Exception
    {
        String ttf = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
        Assume.assumeTrue(new File(ttf).exists());
        String out = MainCapture.run("", TestFont.class, ttf, "Hello");
        assertTrue(out, out.matches("(?s)java.awt.geom.Rectangle2D\\$Float\\[x=0.0,y=-1\\d\\.\\d+,w=[3-6]\\d\\.\\d+,h=1\\d\\.\\d+\\].*"));
    }
}

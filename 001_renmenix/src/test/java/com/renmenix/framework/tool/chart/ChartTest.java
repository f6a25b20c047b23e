/*
 * Tests chart and map rendering through two routes: images are encoded to a byte stream and
 * decoded again with ImageIO, and VML is produced as text. Pixel checks look at the background
 * colour 0xEAF2FD and at bar heights measured by tallest, and text checks look for tooltip and
 * fill fragments in the VML.
 */
package com.renmenix.framework.tool.chart;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Test;

public class ChartTest
{
    /**
     * Decodes whatever image format the encoder wrote, since ImageIO detects the format from the
     * bytes.
     */
    private static BufferedImage read(ByteArrayOutputStream out) throws Exception
    {
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    /** Longest vertical run of one colour: the height of the tallest bar drawn in it. */
    private static int tallest(BufferedImage img, int rgb)
    {
        int best = 0;
        for (int x = 0; x < img.getWidth(); x++)
        {
            // run restarts at 0 for each column and on every pixel of another colour, so a red bar
            // covering rows 40 to 139 of a column gives 100.
            for (int y = 0, run = 0; y < img.getHeight(); y++)
            {
                // Masking drops the alpha byte that getRGB returns, so the colour is compared as
                // plain 0xRRGGBB.
                run = (img.getRGB(x, y) & 0xFFFFFF) == rgb ? run + 1 : 0;
                best = Math.max(best, run);
            }
        }
        return best;
    }

    @Test
    public void columnChartAsBmpAndVml() throws Exception
    {
        XChart chart = XChartFactory.createChart(AbstractChart.CHART_TYPE_COLUMN2D, 300, 200, 2, 1);
        chart.setColumnName(0, "甲");
        chart.setValue(0, 0, 100);
        chart.setValue(1, 0, 50);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        chart.encodeAsBMP(out);
        BufferedImage img = read(out);
        assertEquals(300, img.getWidth());
        // The pixel at (1,1) must already be the background fill, not a border or left unpainted.
        assertEquals(0xEAF2FD, img.getRGB(1, 1) & 0xFFFFFF);
        int red = tallest(img, 0xFF0000), green = tallest(img, 0x00FF00);
        // The first value, 100, is expected in pure red and the second, 50, in pure green, so the
        // red bar should be twice as tall; the 2-pixel slack allows for each height being rounded
        // to whole pixels.
        assertTrue(red + " vs " + green, Math.abs(red - 2 * green) <= 2);

        String vml = chart.toVML();
        // Each VML shape carries a "name:value" tooltip followed by its fill colour, and the
        // Chinese font name must reach the style.
        assertTrue(vml.contains("title='甲:100'><v:fill color='#FF0000'"));
        assertTrue(vml.contains("font-family:宋体;"));

        // A narrower chart checks that encode picks the format by name and that the background
        // reaches x 248, near the new right edge.
        chart = XChartFactory.createChart(AbstractChart.CHART_TYPE_COLUMN2D, 250, 200, 2, 1);
        chart.setValue(0, 0, 100);
        String[] types = {"bmp", "gif"};
        for (int i = 0; i < types.length; i++)
        {
            out = new ByteArrayOutputStream();
            chart.encode(out, types[i]);
            img = read(out);
            assertEquals(250, img.getWidth());
            assertEquals(0xEAF2FD, img.getRGB(248, 1) & 0xFFFFFF);
            assertTrue(tallest(img, 0xFF0000) > 50);
        }
    }

    @Test
    public void gradientMapColoursEveryRegionByValue()
    {
        XMap map = XMapFactory.createMap(AbstractMap.MT_2D_GRADIENT, 300, 200);
        map.addRegion("1", "甲", 0, null, "{(0,0),(100,0),(100,100),(0,100)}");
        map.addRegion("2", "乙", 100, null, "{(100,0),(200,0),(200,100),(100,100)}");
        String vml = map.toVML();
        // The lowest value gets white and the highest gets red.
        assertTrue(vml.contains("title='甲:0'><v:fill color='#FFFFFF'"));
        assertTrue(vml.contains("title='乙:100'><v:fill color='#FF0000'"));
        assertTrue(vml.contains(">乙</v:textbox>"));

        // Shifting both values by 100 keeps the same colours, so the gradient runs from the
        // minimum to the maximum value present rather than from zero.
        map = XMapFactory.createMap(AbstractMap.MT_2D_GRADIENT, 300, 200);
        map.addRegion("1", "甲", 100, null, "{(0,0),(100,0),(100,100),(0,100)}");
        map.addRegion("2", "乙", 200, null, "{(100,0),(200,0),(200,100),(100,100)}");
        vml = map.toVML();
        assertTrue(vml.contains("title='甲:100'><v:fill color='#FFFFFF'"));
        assertTrue(vml.contains("title='乙:200'><v:fill color='#FF0000'"));
    }

    @Test
    public void jchartAsGifAndJpeg() throws Exception
    {
        JChart jc = new JChart(200, 150, JChart.CHART_TYPE_COLUMN2D);
        jc.setColumnCount(1);
        jc.setColumn(0, "A", java.awt.Color.red);
        jc.setRowCount(1);
        jc.setRow(0, "B");
        jc.setValue(0, 0, 80);
        ByteArrayOutputStream gif = new ByteArrayOutputStream(), jpg = new ByteArrayOutputStream();
        jc.saveAsGIF(gif);
        jc.saveAsJPEG(jpg);
        BufferedImage img = read(gif);
        assertEquals(0xEAF2FD, img.getRGB(0, 0) & 0xFFFFFF);
        assertTrue(tallest(img, 0xFF0000) > 50);
        img = read(jpg);
        assertEquals(150, img.getHeight());
        // JPEG is lossy, so only the red channel of the background is checked, with a tolerance of
        // 3 (the double overload of assertEquals).
        assertEquals(0xEA, (img.getRGB(0, 0) >> 16) & 0xFF, 3);
    }
}

/*
 * Builds an image with more distinct colours than a GIF palette holds, encodes it with GifEncoder
 * and checks every decoded pixel against what the palette can keep.
 */
package com.renmenix.framework.tool.image.encoder;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Test;

public class EncoderTest
{
    /**
     * 300 colours: the first 256 appear twice and take the palette, the other 44 (blue 1) go to
     * their nearest palette colour (blue 0).
     */
    @Test
    public void gifDecodesBackToTheSamePixels() throws Exception
    {
        BufferedImage img = new BufferedImage(40, 15, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 600; i++)
        {
            // The first 512 pixels take c = i/2, so colours 0 to 255 each appear twice; the last
            // 88 pixels take c from 256 to 343, one pixel each.
            int c = i < 512 ? i / 2 : 256 + i - 512;
            // Red is c%256 and blue is c/256; for example i = 520 gives c = 264, which is red 8
            // and blue 1 (0x080001).
            img.setRGB(i % 40, i / 40, (c % 256) << 16 | c / 256);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GifEncoder(img).encode(out);
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        for (int i = 0; i < 600; i++)
        {
            int was = img.getRGB(i % 40, i / 40), got = back.getRGB(i % 40, i / 40);
            // For the last 88 pixels blue 1 falls to blue 0, so 0x080001 comes back as 0x080000, a
            // colour already in the palette; alpha is 0xFF on both sides, so subtracting 1 stays
            // exact.
            assertEquals("pixel " + i, i < 512 ? was : was - 1, got);
        }
    }
}

/*
 * Reads every pixel of the image and hands the packed colors, row by row, to CXGifEncoder, which
 * writes the GIF to out. The interlace argument is accepted but not stored.
 */
package com.renmenix.framework.tool.image.encoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 将一幅BufferedImage编码为GIF，交由CXGifEncoder完成调色板和LZW压缩。
 * CXGifEncoder只写逐行顺序的图像，interlace为true时输出仍是不交错的。
 */
public class AcmeGifEncoder
{
    protected BufferedImage image;
    protected OutputStream out;

    public AcmeGifEncoder(BufferedImage image, OutputStream out, boolean interlace)
    {
        this.image = image;
        this.out = out;
    }

    public void encode() throws IOException
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // getRGB returns ARGB ints in the default RGB model, using the width as the scan stride of
        // each row.
        int[] rgb = image.getRGB(0, 0, width, height, null, 0, width);
        for (int i = 0; i < rgb.length; i++)
        {
            // Clearing the alpha byte passes only 24-bit RGB on, so 0x80FF0000 is treated as
            // opaque red.
            rgb[i] &= 0xFFFFFF;
        }
        new CXGifEncoder().encode(width, height, rgb, out);
    }
}

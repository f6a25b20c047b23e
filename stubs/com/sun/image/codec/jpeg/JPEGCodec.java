/*
 * Stands in for com.sun.image.codec.jpeg.JPEGCodec (the JPEG codec of old Sun JDKs, removed from
 * the JDK), with only the members JpegEncoder calls, over javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec
{
    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
    {
        // Image unused, unlike in the JDK codec.
        return new JPEGEncodeParam();
    }

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out, JPEGEncodeParam param)
    {
        return new JPEGImageEncoder(out, param);
    }
}

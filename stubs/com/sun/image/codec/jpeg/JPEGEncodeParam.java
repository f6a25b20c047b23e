/*
 * Stands in for com.sun.image.codec.jpeg.JPEGEncodeParam (removed from the JDK), with only the
 * member JpegEncoder calls: the quality handed on to the javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    float quality = 0.75f;

    /**
     * quality 0..1; the ImageIO writer always builds its tables from the quality, so
     * forceBaseline has nothing more to choose.
     */
    public void setQuality(float quality, boolean forceBaseline)
    {
        this.quality = quality;
    }
}

/*
 * Stands in for com.sun.image.codec.jpeg.JPEGImageEncoder (removed from the JDK), with only the
 * member JpegEncoder calls: encode(BufferedImage), written through the javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
    private final OutputStream out;
    private final JPEGEncodeParam param;

    JPEGImageEncoder(OutputStream out, JPEGEncodeParam param)
    {
        this.out = out;
        this.param = param;
    }

    public void encode(BufferedImage image) throws IOException
    {
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam wp = writer.getDefaultWriteParam();
        // Only the quality from the param reaches the writer; any other encoding settings come
        // from the ImageIO writer's defaults.
        wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        wp.setCompressionQuality(param.quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try
        {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(image, null, null), wp);
        }
        finally
        {
            writer.dispose();
            ios.close();
        }
    }
}

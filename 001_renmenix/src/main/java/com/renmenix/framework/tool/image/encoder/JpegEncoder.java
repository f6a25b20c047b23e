/*
 * Writes the first held image as JPEG through the com.sun.image.codec.jpeg codec. It starts from
 * that image's default parameters and applies the stored quality, 0.95 unless given. encode needs
 * an image added first, since getImage(0) throws on an empty list.
 */
package com.renmenix.framework.tool.image.encoder;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("restriction")
public class JpegEncoder extends ImageEncoder {

	protected float quality;

	public void setQuality(float quality) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}

	public JpegEncoder(BufferedImage image, float quality) {
		super(image);
		this.setQuality(quality);
	}

	public JpegEncoder(BufferedImage image) {
		this(image, 0.95f);
	}

	public JpegEncoder() {
		this(null);
	}

	@Override
	public void encode(OutputStream out) throws IOException {
		BufferedImage image = this.getImage(0);
		JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
		// The true argument makes the codec force baseline-compatible quantization tables.
		param.setQuality(quality, true);
		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out, param);
		encoder.encode(image);
	}
}

/*
 * Writes the first held image as a GIF by passing it, the output stream and the interlace flag to
 * AcmeGifEncoder. With no image added, getImage(0) throws IndexOutOfBoundsException.
 */
package com.renmenix.framework.tool.image.encoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder extends ImageEncoder {
	protected boolean interlace;

	public void setInterlace(boolean interlace) {
		this.interlace = interlace;
	}

	public boolean getInterlace() {
		return interlace;
	}

	public GifEncoder(BufferedImage image, boolean interlace) {
		super(image);
		this.setInterlace(interlace);
	}

	public GifEncoder(BufferedImage image) {
		this(image, false);
	}

	public GifEncoder() {
		this(null);
	}

	public void encode(OutputStream out) throws IOException {
		BufferedImage image = this.getImage(0);
		AcmeGifEncoder encoder = new AcmeGifEncoder(image, out, interlace);
		encoder.encode();
	}
}

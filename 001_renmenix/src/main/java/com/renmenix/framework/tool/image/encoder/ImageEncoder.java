/*
 * Base for encoders that keep a list of BufferedImages for a subclass's encode to write. The
 * constructors create the list and add the given image, but a null image is skipped, so a
 * no-argument encoder starts empty until addImage is called. writeWord writes 16 bits low byte
 * first, and writeString uses the platform default charset.
 */
package com.renmenix.framework.tool.image.encoder;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public abstract class ImageEncoder {
	protected ArrayList images;

	public void addImage(BufferedImage image) {
		if (image != null) {
			images.add(image);
		}
	}

	public BufferedImage getImage(int index) throws IndexOutOfBoundsException {
		return (BufferedImage) images.get(index);
	}

	public int getImageCount() {
		return images.size();
	}

	public void clearImages() {
		images.clear();
	}

	public abstract void encode(OutputStream out) throws IOException;

	public ImageEncoder(BufferedImage image) {
		images = new ArrayList();
		this.addImage(image);
	}

	public ImageEncoder() {
		this(null);
	}

	protected void writeWord(int w, OutputStream outs) throws IOException {
		this.writeByte((byte) (w & 0xff), outs);
		this.writeByte((byte) ((w >> 8) & 0xff), outs);
	}

	protected void writeByte(byte b, OutputStream outs) throws IOException {
		outs.write(b);
	}

	protected void writeString(OutputStream out, String str) throws IOException {
		byte[] buf = str.getBytes();
		out.write(buf);
	}
}

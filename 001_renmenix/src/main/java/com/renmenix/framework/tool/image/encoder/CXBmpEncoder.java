package com.renmenix.framework.tool.image.encoder;

import java.io.IOException;
import java.io.OutputStream;

// 将RGB像素数据编码为24位BMP文件流，像素行按从下到上的顺序写出。
public class CXBmpEncoder {
	private void fputc(int c, OutputStream out) throws IOException {
		out.write(c);
	}

	/**
	 * Writes the low 16 bits little-endian, low byte first.
	 */
	private void fputw(int w, OutputStream out) throws IOException {
		this.fputc(w & 0xFF, out);
		this.fputc((w >> 8) & 0xFF, out);
	}

	private void fputdw(int dw, OutputStream out) throws IOException {
		this.fputc(dw & 0xFF, out);
		this.fputc((dw >> 8) & 0xFF, out);
		this.fputc((dw >> 16) & 0xFF, out);
		this.fputc((dw >> 24) & 0xFF, out);
	}

	private void fwrite(byte[] data, OutputStream out) throws IOException {
		out.write(data);
	}

	public boolean encode(int width, int height, int[] pixel_rgb_data, OutputStream out) throws IOException {
		// bmp文件头：类型'BM'、文件大小、两个保留字、位图数据偏移量
		fputc(0x42, out);
		fputc(0x4D, out);
		// File size is 54 header bytes plus each row's pixel bytes padded to a multiple of 4; for a
		// 10x2 image that is 64+54=118.
		int rowSize = (width * 3 + 3) & ~3;
		fputdw(rowSize * height + 54, out);
		fputw(0, out);
		fputw(0, out);
		fputdw(54, out);

		// bmp位图信息头：头大小、宽、高、位平面数、每像素位数、压缩类型、
		// 图像大小、水平/垂直分辨率、颜色索引数、重要颜色数
		fputdw(40, out);
		fputdw(width, out);
		fputdw(height, out);
		fputw(1, out);
		fputw(24, out);

		fputdw(0, out);
		fputdw(rowSize * height, out);
		fputdw(0, out);
		fputdw(0, out);
		fputdw(0, out);
		fputdw(0, out);

		// The buffer holds height rows of rowSize bytes each; the padding bytes stay zero.
		byte[] data = new byte[rowSize * height];
		int index = 0;
		// Rows go out bottom-up because a positive height in the info header means bottom-up row
		// order.
		for (int y = height - 1; y >= 0; y--) {
			for (int i = 0; i < width; i++) {
				int color = pixel_rgb_data[y * width + i];
				// Each pixel is written blue, green, red, the byte order 24-bit BMP expects.
				data[index++] = (byte) ((color >> 0) & 0xFF);
				data[index++] = (byte) ((color >> 8) & 0xFF);
				data[index++] = (byte) ((color >> 16) & 0xFF);
			}
			index += rowSize - width * 3;
		}

		fwrite(data, out);

		return true;
	}
}

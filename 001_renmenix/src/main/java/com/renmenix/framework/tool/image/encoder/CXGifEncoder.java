/*
 * Encodes pixels as a single-frame GIF87a stream. The RGB encode counts each distinct color and
 * sorts the colors by frequency. It keeps the 256 most frequent as the palette and maps every
 * rarer color to its nearest palette entry, then calls the indexed encode. The indexed encode
 * writes the header with a global color table, then an image descriptor with no local table, then
 * LZW-compressed pixel codes in length-prefixed blocks, then the trailer. compress, writeCode,
 * charOut and charFlush share the protected fields as one compression state, which compress resets
 * at the start of each call.
 */
package com.renmenix.framework.tool.image.encoder;

import com.renmenix.framework.struct.IntToIntMap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The CXGifEncoder class contains the implementation of a Graphics
 * Interchange Format <I>GIF</I> image encoder.
 */
@SuppressWarnings({ "unused" })
public class CXGifEncoder {
	// Code width cap, 12 bits; writeCode stops growing m_nBits once it reaches this.
	protected int m_nMaxBits;
	protected int m_nInitBits;

	protected int CLEAR_CODE;
	protected int EOF_CODE;
	protected boolean m_bClearFlag;

	// Highest code count allowed, 4096; compress resets the table once m_nFreeEntry reaches it.
	protected int m_nMaxMaxCode;
	protected int m_nMaxCode;
	// Next unassigned LZW code; it starts two past the clear code each time the table is reset.
	protected int m_nFreeEntry;
	// Pending data sub-block; charOut fills it and charFlush writes it with a length byte in
	// front.
	protected byte[] m_pBlock;
	protected int m_nBlockSize;
	protected int m_nBits;
	// Bit accumulator: m_nCurBits low bits of m_nCurAccum are still waiting to be written, least
	// significant first.
	protected int m_nCurAccum;
	protected int m_nCurBits;
	protected int[] m_nMasks;

	protected int MAXCODE(int nBits) {
		return (1 << nBits) - 1;
	}

	public CXGifEncoder() {
		m_nMaxBits = BITS;
		m_nMaxMaxCode = MAXMAXCODE;
		m_pBlock = new byte[256];

		// m_nMasks[n] keeps the low n bits, covering n from 0 to 16.
		m_nMasks = new int[17];
		for (int I = 0; I < 17; I++) {
			m_nMasks[I] = (1 << I) - 1;
		}
	}

	private static final int EMPTY = 0;

	private static final int BITS = 12;

	private static final int MAXMAXCODE = (1 << BITS);

	private void fputc(int c, OutputStream out) throws IOException {
		out.write(c);
	}

	private void fputw(int w, OutputStream out) throws IOException {
		this.fputc(w & 0xFF, out);
		this.fputc((w >> 8) & 0xFF, out);
	}

	private void fwrite(byte[] data, OutputStream out) throws IOException {
		out.write(data);
	}

	private void fwrite(byte[] data, int count, OutputStream out) throws IOException {
		out.write(data, 0, count);
	}

	private void fwrite(GifRGB[] color_table, int color_count, OutputStream out) throws IOException {
		byte[] data = new byte[color_count * 3];
		int j = 0;
		for (int i = 0; i < color_count; ++i) {
			GifRGB rgb = color_table[i];
			data[j++] = (byte) (rgb.red);
			data[j++] = (byte) (rgb.green);
			data[j++] = (byte) (rgb.blue);
		}

		this.fwrite(data, out);
	}

	protected boolean encodeHeader(int width, int height, int color_count, GifRGB[] color_table, OutputStream out)
			throws IOException {
		this.fputc('G', out);
		this.fputc('I', out);
		this.fputc('F', out);
		this.fputc('8', out);
		this.fputc('7', out);
		this.fputc('a', out);

		this.fputw(width, out);
		this.fputw(height, out);

		// Packed byte: bit 7 is the global table flag, bits 4-6 the color resolution, bits 0-2 the
		// table size. For 16 colors res is 3, giving 0x80|0x30|3 = 0xB3, which declares 2^(3+1) =
		// 16 entries.
		int res = this.getColorResolution(color_count) - 1;
		int gct_flag = ((color_table != null) ? 0x80 : 0) | (res << 4) | res;
		this.fputc(gct_flag, out);

		// Background color index 0 and pixel aspect ratio 0.
		this.fputc(0, out);
		this.fputc(0, out);

		if (color_table != null) {
			this.fwrite(color_table, color_count, out);
		}

		return true;
	}

	protected boolean encodeImage(int x_offset, int y_offset, int width, int height, int color_count,
			GifRGB[] color_table, byte[] pixels, OutputStream out) throws IOException {
		// For 16 colors the depth is 4, so the LZW minimum code size byte is 4 and compress starts
		// with 5-bit codes, clear code 16 and EOF code 17.
		int color_depth = this.getColorResolution(color_count);

		this.fputc(',', out);
		this.fputc(x_offset & 0xFF, out);
		this.fputc(x_offset >> 8, out);
		this.fputc(y_offset & 0xFF, out);
		this.fputc(y_offset >> 8, out);
		this.fputc(width & 0xFF, out);
		this.fputc(width >> 8, out);
		this.fputc(height & 0xFF, out);
		this.fputc(height >> 8, out);
		// The low three bits give the local table size as 2^(depth); the high bit is set only when
		// a local table follows.
		this.fputc(((color_table != null) ? 0x80 : 0) | (color_depth - 1), out);

		if (color_table != null) {
			this.fwrite(color_table, color_count, out);
		}

		this.fputc(color_depth, out);
		this.compress(color_depth + 1, width * height, pixels, out);
		// Zero-length block that ends the image data sub-blocks.
		this.fputc(0, out);

		return true;
	}

	protected int getColorResolution(int color_count) {
		int shift = 0;
		// Counts above 511 are reduced to their low 9 bits. The loop then counts the halvings down
		// to zero, which is floor(log2): 256 gives 8 and 2 gives 1.
		color_count &= 0x01FF;
		while ((color_count >>= 1) != 0) {
			++shift;
		}

		return (shift);
	}

	protected boolean compress(int init_bits, int pixel_count, byte[] pixel_data, OutputStream out) throws IOException {
		CLEAR_CODE = (1 << (init_bits - 1));
		EOF_CODE = CLEAR_CODE + 1;
		m_nFreeEntry = CLEAR_CODE + 2;
		m_nInitBits = init_bits;
		m_nBits = m_nInitBits;
		m_nMaxCode = this.MAXCODE(m_nBits);
		m_nCurBits = 0;
		m_nCurAccum = 0;
		m_bClearFlag = false;

		this.charInit();
		// Keys are (prefix code << 8) | next pixel index; values are the LZW code assigned to that
		// string.
		IntToIntMap string_table = new IntToIntMap(5003);

		this.writeCode(CLEAR_CODE, out);

		// the first pixel is the initial prefix, so the loop starts at the second one
		int entry = pixel_data[0] & 0xFF;
		// pixel_data[0] is read unconditionally, so at least one pixel is required.
		int fcode = 0;
		for (int i = 1; i < pixel_count; i++) {

			int K = pixel_data[i] & 0xFF;
			fcode = (entry << 8) | K;

			IntToIntMap.HMResult hr = string_table.Lookup(fcode);
			// The string prefix+K already has a code, so it becomes the new prefix and the string
			// keeps growing.
			if (hr.existed) {
				int code = hr.value;
				entry = code;
				continue;
			}

			// Emit the code of the longest known prefix, then start the next string at K.
			this.writeCode(entry, out);
			entry = K;

			if (m_nFreeEntry < m_nMaxMaxCode) {
				string_table.SetAt(fcode, m_nFreeEntry);
				m_nFreeEntry++;
			} else {
				// The table is full at 4096 codes, so it is emptied and a clear code sent.
				// m_bClearFlag makes writeCode drop back to the initial width right after that
				// clear code.
				this.clearHashTable(string_table);
				m_nFreeEntry = CLEAR_CODE + 2;
				m_bClearFlag = true;
				this.writeCode(CLEAR_CODE, out);
			}
		}

		this.writeCode(entry, out);
		this.writeCode(EOF_CODE, out);

		return true;
	}

	protected boolean writeCode(int code, OutputStream out) throws IOException {
		// Masks off the bits already shifted out, so only the pending m_nCurBits bits remain.
		m_nCurAccum &= m_nMasks[m_nCurBits];

		if (m_nCurBits > 0) {
			m_nCurAccum |= (code << m_nCurBits);
		} else {
			m_nCurAccum = code;
		}

		m_nCurBits += m_nBits;

		// Whole bytes leave least significant first; fewer than 8 bits stay pending.
		while (m_nCurBits >= 8) {
			this.charOut((byte) (m_nCurAccum & 0xFF), out);
			m_nCurAccum >>= 8;
			m_nCurBits -= 8;
		}

		// If the next entry is going to be too big for the m_nCode size,
		// then increase it, if possible.
		if ((m_nFreeEntry > m_nMaxCode) || m_bClearFlag) {
			if (m_bClearFlag) {
				m_nBits = m_nInitBits;
				m_nMaxCode = this.MAXCODE(m_nBits);
				m_bClearFlag = false;
			} else {
				m_nBits++;
				if (m_nBits == m_nMaxBits) {
					m_nMaxCode = m_nMaxMaxCode;
				} else {
					m_nMaxCode = this.MAXCODE(m_nBits);
				}
			}
		}

		// At EOF the partial last byte is padded out and the open block flushed; m_nCurBits may go
		// negative, which only ends the loop.
		if (code == EOF_CODE) {
			// At EOF, write the rest of the buffer.
			while (m_nCurBits > 0) {
				this.charOut((byte) (m_nCurAccum & 0xFF), out);
				m_nCurAccum >>= 8;
				m_nCurBits -= 8;
			}
			this.charFlush(out);

			return true;
		}

		return true;
	}

	protected boolean encodeTrailer(OutputStream out) throws IOException {
		this.fputc(';', out);
		return true;
	}

	protected void clearHashTable(IntToIntMap pTable) {
		pTable.RemoveAll();
	}

	protected void charInit() {
		m_nBlockSize = 0;
	}

	protected void charOut(byte c, OutputStream out) throws IOException {
		m_pBlock[m_nBlockSize] = c;
		m_nBlockSize++;

		// Blocks are flushed at 254 bytes, below the 255 that one length byte can describe.
		if (m_nBlockSize >= 254) {
			// Dump out this block once it is full.
			this.charFlush(out);
			m_nBlockSize = 0;
		}
	}

	// Write the packet with its length prefix to the stream.
	protected void charFlush(OutputStream out) throws IOException {
		this.fputc(m_nBlockSize, out);
		this.fwrite(m_pBlock, m_nBlockSize, out);
	}

	public boolean encode(int width, int height, int color_count, int[] argb_color_table, byte[] pixel_data,
			OutputStream out) throws IOException {
		// Palette slots beyond argb_color_table stay at the default 0, black.
		GifRGB[] color_table = new GifRGB[color_count];
		for (int i = 0; i < color_count; ++i) {
			GifRGB rgb = new GifRGB();

			////////////////////////////////////////////////////////////////
			// 调色板
			if (i < argb_color_table.length) {
				int value = argb_color_table[i];
				rgb.red = (byte) ((value >> 16) & 0xFF);
				rgb.green = (byte) ((value >> 8) & 0xFF);
				rgb.blue = (byte) ((value >> 0) & 0xFF);
			}
			////////////////////////////////////////////////////////////////

			color_table[i] = rgb;
		}

		this.encodeHeader(width, height, color_count, color_table, out);
		// A null local table makes the image use the global table written in the header.
		this.encodeImage(0, 0, width, height, color_count, null, pixel_data, out);
		this.encodeTrailer(out);

		return true;
	}

	protected class GifRGB {
		int red;
		int green;
		int blue;
	}

	// data first holds the occurrence count of color; later it is overwritten with the palette
	// index.
	protected class ColorStat {
		public int color;
		public int data;

		@Override
		public int hashCode() {
			return this.color;
		}
	}

	// Sum of the absolute channel differences; 0xFF0000 against 0x800000 gives 127.
	private int delta(int color1, int color2) {
		int delta = Math.abs(((color1 >> 16) & 0xFF) - ((color2 >> 16) & 0xFF))
				+ Math.abs(((color1 >> 8) & 0xFF) - ((color2 >> 8) & 0xFF))
				+ Math.abs(((color1 >> 0) & 0xFF) - ((color2 >> 0) & 0xFF));

		return delta;
	}

	public boolean encode(int width, int height, int[] pixel_rgb_data, OutputStream out) throws IOException {
		// 统计每种颜色出现的次数

		HashMap color_map = new HashMap();
		int pixel_count = width * height;
		if (pixel_count != pixel_rgb_data.length) {
			throw new IllegalArgumentException("width * height != pixel_rgb_data.length");
		}

		for (int i = 0; i < pixel_rgb_data.length; ++i) {
			int color = pixel_rgb_data[i];
			ColorStat stat = (ColorStat) color_map.get(new Integer(color));
			if (stat != null) {
				stat.data += 1;
			} else {
				stat = new ColorStat();
				stat.color = color;
				stat.data = 1;
				color_map.put(new Integer(color), stat);
			}
		}

		// 按出现次数从多到少排序
		Object[] color_list = color_map.values().toArray();
		// Exchange sort into descending count order; it costs O(n²) in the number of distinct
		// colors.
		for (int i = 0; i < color_list.length; ++i) {
			ColorStat stat1 = (ColorStat) color_list[i];

			for (int j = i + 1; j < color_list.length; ++j) {
				ColorStat stat2 = (ColorStat) color_list[j];

				if (stat2.data > stat1.data) {
					color_list[i] = stat2;
					color_list[j] = stat1;
					stat1 = stat2;
				}
			}
		}

		// 超出256色的颜色映射到最接近的调色板颜色
		if (color_list.length > 256)
			for (int i = 256; i < color_list.length; ++i) {
				// Only the first 256 entries are palette candidates. On equal distance the lowest
				// index, the more frequent color, wins.
				ColorStat stat1 = (ColorStat) color_list[i];

				int min_delta = Integer.MAX_VALUE;
				for (int j = 0; j < 256; ++j) {
					ColorStat stat2 = (ColorStat) color_list[j];
					int cur_delta = this.delta(stat1.color, stat2.color);
					if (cur_delta < min_delta) {
						min_delta = cur_delta;
						stat1.data = j;
					}
				}
			}

		////////////////////////////////////////////////////////////////
		// 调色板大小color_count，根据颜色数取2的幂
		int color_count = 2;
		// The second if chain runs regardless of the first, so any list of up to 8 colors gets an
		// 8-entry palette. Lists above 128 colors get 256.
		if (color_list.length <= 2) {
			color_count = 2;
		} else if (color_list.length <= 4) {
			color_count = 4;
		}
		if (color_list.length <= 8) {
			color_count = 8;
		} else if (color_list.length <= 16) {
			color_count = 16;
		} else if (color_list.length <= 32) {
			color_count = 32;
		} else if (color_list.length <= 64) {
			color_count = 64;
		} else if (color_list.length <= 128) {
			color_count = 128;
		} else {
			color_count = 256;
		}

		int[] argb_color_table = new int[color_count];
		// The top 256 colors take their sort position as their palette index; rarer stats keep the
		// nearest index set above.
		for (int i = 0; i < 256 && i < color_list.length; ++i) {
			ColorStat stat = (ColorStat) color_list[i];
			stat.data = i;
			argb_color_table[i] = stat.color;
		}

		HashMap indexed_color_map = new HashMap();
		// Maps each distinct color to its stat, whose data is now a palette index.
		for (int i = 0; i < color_list.length; ++i) {
			ColorStat stat = (ColorStat) color_list[i];
			indexed_color_map.put(new Integer(stat.color), stat);
		}

		byte[] pixel_data = new byte[pixel_count];
		for (int i = 0; i < pixel_count; ++i) {
			ColorStat stat = (ColorStat) indexed_color_map.get(new Integer(pixel_rgb_data[i]));
			if (stat != null) {
				pixel_data[i] = (byte) (stat.data);
			} else {
				pixel_data[i] = 0;
			}
		}

		return this.encode(width, height, color_count, argb_color_table, pixel_data, out);
	}

	// Packs three channels as 0xRRGGBB, keeping the low 8 bits of each.
	protected static int rgb(int r, int g, int b) {
		return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	// With no arguments it writes a 64x48 indexed image, top half index 2 (green) and bottom half
	// index 3 (blue). With any argument it writes a 256x192 black image with 280 random pixels set
	// to random colors, exercising the path for more than 256 colors. Both write to files in the
	// working directory.
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			int[] argb_color_table = new int[16];
			for (int i = 0; i < argb_color_table.length; ++i) {
				switch ((i % 4)) {
				case 0:
					argb_color_table[i] = 0;
					break;

				case 1:
					argb_color_table[i] = 0xFF0000;
					break;

				case 2:
					argb_color_table[i] = 0x00FF00;
					break;

				case 3:
					argb_color_table[i] = 0x0000FF;
					break;
				}
			}

			int width = 64;
			int height = 48;
			byte[] data = new byte[width * height];
			for (int i = 0; i < data.length; ++i) {
				if (i < (data.length / 2)) {
					data[i] = 2; // 绿
				} else {
					data[i] = 3; // 蓝
				}
			}

			CXGifEncoder e = new CXGifEncoder();
			e.encode(width, height, 16, argb_color_table, data, new FileOutputStream("GifEncoder256.gif"));
			return;
		}

		////////////////////////////////////////////////////////////////
		int width = 256;
		int height = 192;
		int[] rgb_data = new int[width * height];
		for (int i = 0; i < rgb_data.length; ++i) {
			rgb_data[i] = 0;
		}

		int color_count = 280;
		for (int i = 0; i < color_count; ++i) {
			int index = (int) (Math.random() * rgb_data.length);
			int color = CXGifEncoder.rgb((int) (Math.random() * 0xFF), (int) (Math.random() * 0xFF),
							(int) (Math.random() * 0xFF));
			rgb_data[index] = color;
		}

		CXGifEncoder e = new CXGifEncoder();
		e.encode(width, height, rgb_data, new FileOutputStream("GifEncoderRGB.gif"));
	}
}

/*
 * Gives fixed-cell font metrics that depend only on the font size. Characters below 0x100 are half
 * the size wide and all others the full size. Ascent and height equal the size, and descent and
 * leading are zero.
 */
package com.renmenix.framework.tool.graph.xgraph;

import com.renmenix.framework.tool.graph.Font;
import com.renmenix.framework.tool.graph.FontMetrics;

public class XFontMetrics extends FontMetrics
{
	protected XFontMetrics(Font font){
		super(font);
	}

	public int bytesWidth (byte[] data, int off, int len) {
		// Ignores data and off and counts every byte as half a cell: size 16 with len 5 gives 40.
		return ((int)m_font.getSize()) * len >> 1;
	}

	public int charsWidth(char[] data, int off, int len) {
		int wordsize = (int)m_font.getSize();
		int bytesize = wordsize >> 1;
		int l = 0, last = off + len;
		if (last > data.length) last = data.length;
		// The range is cut at the array's end and a negative off starts at 0. E.g. size 16 and
		// "Ab中" give 8+8+16=32.
		for (int i = Math.max(off, 0); i < last; i++) {
			char ch = data[i];
			if ((ch >> 8) == 0) l += bytesize;
			else l += wordsize;
		}
		return l;
	}

	public int charWidth(char ch) {
		int wordsize = (int)m_font.getSize();
		int bytesize = wordsize >> 1;
		if ((ch >> 8) == 0)
			return bytesize;
		else
			return wordsize;
	}

	public int getAscent(){
		int wordsize = (int)m_font.getSize();
		return wordsize;
	}

	public int getDescent(){
		return 0;
	}

	public int getHeight(){
		int wordsize = (int)m_font.getSize();
		return wordsize;
	}

	public int getLeading(){
		return 0;
	}

	public int getMaxAdvance(){
		return getHeight();
	}

	public int getMaxAscent(){
		return getHeight();
	}

	public int getMaxDescent(){
		return 0;
	}

	public int stringWidth(String str){
		if(str==null) return 0;
		char[] data = new char[str.length()];
		str.getChars(0,data.length,data,0);
		return charsWidth(data,0,data.length);
	}
}

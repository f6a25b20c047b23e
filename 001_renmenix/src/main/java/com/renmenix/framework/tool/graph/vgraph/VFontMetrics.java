/*
 * Approximates text metrics from the font size alone. Characters below 256 count as half the size
 * in width and all others as the full size; height, ascent and max advance all equal the size,
 * with zero descent and leading. stringWidth copies the string into a char array and defers to
 * charsWidth.
 */
package com.renmenix.framework.tool.graph.vgraph;

import com.renmenix.framework.tool.graph.Font;
import com.renmenix.framework.tool.graph.FontMetrics;

public class VFontMetrics extends FontMetrics {

  protected VFontMetrics(Font it) {
    super(it);
  }

  /**
   * Every byte counts as half width: size 12 and len 5 give (12 * 5) >> 1 = 30.
   */
  public int bytesWidth(byte[] data, int off, int len) {
    return ((int) m_font.getSize() * len) >> 1;
  }

  /**
   * Clamps the range to the array; at size 12, 'a' followed by a CJK character measures 6 + 12 =
   * 18.
   */
  public int charsWidth(char[] data, int off, int len) {
    int wordsize = (int) m_font.getSize();
    int bytesize = wordsize >> 1;

    int l = 0;
    int last = off + len;
    if ( last > data.length )
      last = data.length;
    for (int i = Math.max(off, 0); i < last; i++) {
      char ch = data[i];
      if ( ch < 256 )
        l += bytesize;
      else
        l += wordsize;
    }
    return l;
  }

  public int charWidth(char ch) {
    int wordsize = (int) m_font.getSize();
    int bytesize = wordsize >> 1;

    if ( ch < 256 )
      return bytesize;
    else
      return wordsize;
  }

  public int getAscent() {
    int wordsize = (int) m_font.getSize();
    return wordsize;
  }

  public int getDescent() {
    return 0;
  }

  public int getHeight() {
    int wordsize = (int) m_font.getSize();
    return wordsize;
  }

  public int getLeading() {
    return 0;
  }

  public int getMaxAdvance() {
    return getHeight();
  }

  public int getMaxAscent() {
    return getHeight();
  }

  public int getMaxDescent() {
    return 0;
  }

  public int stringWidth(String str) {
    if ( str == null )
      return 0;
    char[] data = new char[str.length()];
    str.getChars(0, data.length, data, 0);
    return charsWidth(data, 0, data.length);
  }

}

/*
 * Keeps a single, lazily created instance that holds bitmap font data, matched by name without
 * regard to case and by size. The constructor loads a size-16 font from two classpath resources,
 * one for single-width glyphs and one for double-width glyphs. loadFont adds more fonts, and
 * lookupFontData returns one glyph bitmap per character of a text from the matching entry.
 */
package com.renmenix.framework.tool.graph.xgraph;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class XGraphicsEnvironment
{
	static private XGraphicsEnvironment m_instance = null;
	private ArrayList m_fontlist;


	public static XGraphicsEnvironment getDefaultGraphicsEnvironment(){
		if(null==m_instance){
			m_instance = new XGraphicsEnvironment();
		}
		return m_instance;
	}

	private XGraphicsEnvironment(){
		m_fontlist = new ArrayList();

		//加入默认字库
		Class clazz = getClass();
		InputStream AsciiIn = clazz.getResourceAsStream("fonts/ASC16");
		InputStream ChineseIn = clazz.getResourceAsStream("fonts/HZK16");
		loadFont("宋体",16,AsciiIn,ChineseIn);
	}

	/**
	 * 获得字库数据
	 * @param FontName
	 * @param FontSize
	 * @param Text
	 * @return ArrayList <byte[]>
	 */
	public List lookupFontData(String FontName,int FontSize,String Text)
	{
		if(null==FontName) { return null; }
		if(null==Text) { return null; }

		//////////////////////////////////////
		// 查找对应的字库
		//////////////////////////////////////
		FontData font_data = null;
		for(int i=0; i<m_fontlist.size(); i++){
			FontData fd = (FontData)m_fontlist.get(i);
			if(FontName.equalsIgnoreCase(fd.FontName) && FontSize == fd.FontSize){
				font_data = fd;
				break;
			}
		}

		//////////////////////////////////////
		// 转化为串数组
		//////////////////////////////////////
		Text = StringUtil.toISO8859(Text);

		//////////////////////////////////////
		// 获得字库数据
		//////////////////////////////////////
		if(null!=font_data){
			// Reached only when a font matched; otherwise the method returns null. Each char is
			// read by its low byte. Two bytes in a row with the high bit set form one double-width
			// glyph; any other byte gives a single-width glyph.
			ArrayList list = new ArrayList();
			for(int i=0;i<Text.length();i++){
				char ch = Text.charAt(i);
				int ch0 = ch & 0xff;
				int ch1 = 0;
				// A lone last byte is paired with 0, so it always takes the single-width path.
				if(i<Text.length()-1) ch1 = Text.charAt(i+1) & 0xff;
				//中文字符
				if(((ch0&0x80)!=0)&&((ch1&0x80)!=0)){
					// Each byte minus 0xA1 gives a row and a column in a table 94 columns wide,
					// and each glyph takes size*size/8 bytes. At size 16 the bytes 0xB0,0xA1 give
					// record 15*94+0=1410 at offset 45120. A record past the end of the data still
					// adds a zero-filled bitmap.
					int zone = (ch0-0xa1)&0x7f;		//区
					int start = (ch1-0xa1)&0x7f;	//位
					int record = zone*94 + start;
					int bytes = FontSize*FontSize>>3;
					byte[] data = new byte[bytes];
					if(record*bytes+bytes<=font_data.ChineseFontData.length) System.arraycopy(font_data.ChineseFontData,record*bytes,data,0,bytes);
					list.add(data);
					i++;	//中文字符占两个位置
				}
				//英文字符
				else{
					// Single-width glyphs take size*size/16 bytes, which is 16 at size 16,
					// starting at ch*bytes. Chars at 0x100 or above get a zero-filled bitmap.
					int bytes = FontSize*FontSize>>4;
					byte[] data = new byte[bytes];
					int record = ch*bytes;
					if(ch<0x100) System.arraycopy(font_data.AscIIFontData,record,data,0,bytes);
					list.add(data);
				}
			}
			return list;
		}

		return null;
	}

	/**
	 * 加载字库, 同名同大小的字体已存在时直接返回true
	 */
	public boolean loadFont(
			String FontName,
			int FontSize,
			InputStream AscIIFontInputStream,
			InputStream ChineseFontInputStream
	)
	{
		if(null==FontName) { return false; }

		//////////////////////////////////////
		// 查看字体是否存在
		//////////////////////////////////////
		for(int i=0; i<m_fontlist.size(); i++){
			FontData fd = (FontData)m_fontlist.get(i);
			if(FontName.equalsIgnoreCase(fd.FontName) && FontSize == fd.FontSize){
				return true;
			}
		}

		//////////////////////////////////////
		// 加载字库
		//////////////////////////////////////
		FontData fd = new FontData();
		fd.FontName = FontName;
		fd.FontSize = FontSize;
		// Both streams are read completely. The entry is added only when both reads succeed; an
		// IOException is printed and the method returns false.
		try{
			ByteArray AscIIData = new ByteArray();
			AscIIData.readAll(AscIIFontInputStream);
			fd.AscIIFontData = AscIIData.getBytes();
			ByteArray ChnData = new ByteArray();
			ChnData.readAll(ChineseFontInputStream);
			fd.ChineseFontData = ChnData.getBytes();

			//////////////////////////////////////
			// 加入到字库列表中
			//////////////////////////////////////
			m_fontlist.add(fd);

			return true;
		}catch(IOException e){
			System.out.println(e);
			e.printStackTrace();
		}

		return false;
	}

	//////////////////////////////////////////////////////////
	//
	//描述: 	字库数据
	//////////////////////////////////////////////////////////
	protected class FontData
	{
		public String FontName;
		public int FontSize;
		public byte[] AscIIFontData;
		public byte[] ChineseFontData;	//双字节汉字
	};
};

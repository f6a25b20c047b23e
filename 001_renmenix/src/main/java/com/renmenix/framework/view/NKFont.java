package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

/**
 * 轻量级的字体类型
*/
public class NKFont extends NKObject
{
	/* 字体的名字 */
	private String Name;
	/* 字体的大小 */
	private double Size;
	/* 是否是粗体 */
	private boolean Bold;
	/* 是否是斜体 */
	private boolean Italic;
	/* 是否加下划线 */
	private boolean Underline;
	/* 是否加中划线 */
	private boolean StrikeThrough;

	/**
	 * 设置是否加中划线
	 * @param StrikeThrough 是否加中划线
	 */
	public void setStrikeThrough(boolean StrikeThrough) { this.StrikeThrough = StrikeThrough; }
	/**
	 * @return 是否加中划线
	 */
	public boolean isStrikeThrough() { return StrikeThrough; }
	
	/**
	 * 设置是否加下划线
	 * @param Underline 是否加下划线
	 */
	public void setUnderline(boolean Underline) { this.Underline = Underline; }
	/**
	 * 获取是否加下划线
	 * @return 是否加下划线
	 */
	public boolean isUnderline() { return Underline; }
	
	/**
	 * 设置是否加斜体
	 * @param Italic 是否加斜体
	 */
	public void setItalic(boolean Italic) { this.Italic = Italic; }
	
	/**
	 * @return 是否加斜体
	 */
	public boolean isItalic() { return Italic; }
	
	/**
	 * 设置是否加粗体
	 * @param Bold 是否加粗体
	 */
	public void setBold(boolean Bold) { this.Bold = Bold; }
	/**
	 * 获取是否加粗体
	 * @return 是否加粗体
	 */
	public boolean isBold() { return Bold; }
	
	/**
	 * 设置字体大小
	 * @param Size 字体大小
	 */
	public void setSize(double Size) { this.Size = Size; }
	/**
	 * 获取字体大小
	 * @return 字体大小
	 */
	public double getSize() { return Size; }
	
	/**
	 * 设置字体名称
	 * @param Name 字体名称
	 */
	public void setName(String Name) { this.Name = Name; }
	/**
	 * 获取字体名称
	 * @return 字体名称
	 */
	public String getName() { return Name; }
	
	/**
	 * No value is checked. getCellStyle writes the size in pt.
	 */
	public NKFont(String name,double size,boolean bold,boolean italic,boolean underline,boolean strikeThrough)
    {
		Name = name;
		Size = size;
		Bold = bold;
		Italic = italic;
		Underline = underline;
		StrikeThrough = strikeThrough;
    }
	
	/**
	 * Bold, italic, underline and strike-through all start off.
	 */
	public NKFont(String name,double size)
    {
		this(name,size,false,false,false,false);
    }
	
	public NKFont()
    {
		// Defaults to the font name shown, size 9, with no styles.
		this("宋体",9);
    }
}

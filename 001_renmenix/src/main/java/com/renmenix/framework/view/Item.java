package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

/**
 * 列表控件的一个表格，代表HTML控件中一个网格。
*/
public class Item extends NKObject
{
	/**
	 * 获取背景色
	 * @return 背景色
	 */
	public String getBackColor() {		return BackColor;	}
	
	/**
	 * 设置背景色
	 * @param backColor 背景色
	 */
	public void setBackColor(String backColor) {		BackColor = backColor;	}
	
	/**
	 * 获取边框颜色
	 * @return 边框颜色
	 */
	public String getBorderColor() {		return BorderColor;	}
	
	/**
	 * 设置边框颜色
	 * @param borderColor 边框颜色
	 */
	public void setBorderColor(String borderColor) {		BorderColor = borderColor;	}
	
	/**
	 * 获取边框宽度
	 * @return 边框宽度
	 */
	public int getBorderWidth() {		return BorderWidth;	}
	
	/**
	 * 设置边框宽度
	 * @param borderWidth 边框宽度
	 */
	public void setBorderWidth(int borderWidth) {		BorderWidth = borderWidth;	}
	
	/**
	 * 获取字体
	 * @return 字体
	 */
	public NKFont getFont() {		return Font;	}
    
    /**
     * 设置字体
     * @param font 字体
     */
    public void setFont(NKFont font) {		
        // Copies each attribute into the item's own font instead of keeping the argument, so later
        // changes to the argument do not reach the item. A null argument throws
        // NullPointerException.
        Font.setName(font.getName());
        Font.setSize(font.getSize());
        Font.setBold(font.isBold());
        Font.setItalic(font.isItalic());

        // All six NKFont attributes are copied here, so any new NKFont attribute needs its own
        // line too.
        Font.setStrikeThrough(font.isStrikeThrough());
        Font.setUnderline(font.isUnderline());
    }
    
    /**
     * 设置字体名称
     * @param fontName 字体名称
     */
    public void setFontName(String fontName) {		Font.setName(fontName);	}
    /**
     * 获取字体名称
     * @return 字体名称
     */
    public String getFontName() {		return Font.getName();	}
    /**
     * 设置字体大小
     * @param fontSize 字体大小
     */
    public void setFontSize(double fontSize) {		Font.setSize(fontSize);	}
    /**
     * 获取字体大小
     * @return 字体大小
     */
    public double getFontSize() {		return Font.getSize();	}
    /**
     * 设置字体是否加粗
     * @param isBold 是否加粗
     */
    public void setFontBold(boolean isBold) {		Font.setBold(isBold);	}
    /**
     * 获取字体是否加粗
     * @return 是否加粗
     */
    public boolean getFontBold() {		return Font.isBold();	}
    /**
     * 设置字体是否斜体
     * @param isItalic 是否斜体
     */
    public void setFontItalic(boolean isItalic) {		Font.setItalic(isItalic);	}
    /**
     * 获取字体是否斜体
     * @return 是否斜体
     */
    public boolean getFontItalic() {		return Font.isItalic();	}
    /**
     * 设置字体是否带下划线
     * @param isUnderline 是否带下划线
     */
    public void setFontUnderline(boolean isUnderline) {		Font.setUnderline(isUnderline);	}
    /**
     * 获取字体是否带下划线
     * @return 是否带下划线
     */
    public boolean getFontUnderline() {		return Font.isUnderline();	}
    /**
     * 设置字体是否带中划线
     * @param isStrikeThrough 是否带中划线
     */
    public void setFontStrikeThrough(boolean isStrikeThrough) {		Font.setStrikeThrough(isStrikeThrough);	}
    /**
     * 获取字体是否带中划线
     * @return 是否带中划线
     */
    public boolean getFontStrikeThrough() {		return Font.isStrikeThrough();	}
    
	/**
	 * 获取前景色
	 * @return 前景色
	 */
	public String getForeColor() {		return ForeColor;	}
	
	/**
	 * 设置前景色
	 * @param foreColor 前景色
	 */
	public void setForeColor(String foreColor) {		ForeColor = foreColor;	}
	
	/**
	 * 获取Item的值
	 * @return Item的值
	 */
	public Object getValue() {		return Value;	}
	
	/**
	 * 设置Item的值
	 * @param value Item的值
	 */
	public void setValue(Object value) {		Value = value;	}
	
	/**
	 * 背景色
	 */
	protected String BackColor;
	/**
	 * 边框颜色
	 */
	protected String BorderColor;
	/**
	 * 边框宽度
	 */
	protected int BorderWidth;
	/**
	 * 字体
	 */
	protected NKFont Font = new NKFont();
	/**
	 * 前景色
	 */
	protected String ForeColor;
	/**
	 * 值
	 */
	protected Object Value;
}

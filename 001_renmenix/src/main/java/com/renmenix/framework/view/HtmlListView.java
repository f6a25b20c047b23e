/*
 * Turns a data grid into pieces of HTML for a table (cell text, inline CSS, font tags, alignment
 * words and per-row URLs) and leaves the table markup itself to subclasses through toHtml. Each
 * constructor passes the data to the base list view and then runs init, which sets the defaults
 * every subclass starts from. Cell values go through getText, which formats them with a column
 * format and escapes them unless they are HtmlObject instances. formatURL fills bracketed column
 * names in a template with one row's values. The static helpers use no instance state and take
 * colours and fonts as arguments.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.util.FormatException;
import com.renmenix.framework.util.Formatter;
import com.renmenix.framework.util.StringUtil;

import java.util.List;

/**
 * 封装一个Html表格，用来展示数据网格数据
*/
public abstract class HtmlListView extends AbstractListView
{
	/* 控件ID */
	protected String ID;
	/* 控件的名字 */
	protected String Name;
	/* 标题的背景颜色 */
	protected String HeaderBackColor;
	/* 标题的前景颜色 */
	protected String HeaderForeColor;
	/* 奇数行的背景颜色 */
	protected String OddRowBackColor;
	/* 偶数行的背景颜色 */
	protected String EvenRowBackColor;
	/* 每一行的前景颜色 */
	protected String RowForeColor;
	/* 表格的边框宽度 */
	protected int BorderWidth;
	/* 表格边框的颜色 */
	protected String BorderColor;
	/* 选择框的名字 */
	private String SelectControlName;
	/* 表格每个字段所使用的尺寸单位 */
	protected String ScaleUnit;
	/* 头字体的格式 */
	protected NKFont HeaderFont;
	/* 单元格的格式 */
	protected NKFont CellFont;
	/* 控件宽度 */
	protected int Width;
	/* 高亮颜色 */
	protected String HighLightbgColor;
	
	/* 分页字体 */
    protected NKFont m_nPageFont;
    /* 分页颜色 */
    protected String m_nPageColor;
    /* 是否不折行 */
    protected boolean m_nNoWrap;

	public String getID() {		return ID;	}
	public void setID(String id) {		ID = id;	}
	
	public String getName() {	return Name;	}
	public void setName(String name) {	Name = name;	}

	/**
	 * Width is written next to ScaleUnit, so the defaults from init give "100%". A pixel width
	 * needs both changed, e.g. 600 with "px".
	 */
	public void setWidth(int Width) { this.Width = Width;	}
	public int getWidth() {	return Width;	}
	
	public void setCellFont(NKFont CellFont) {	this.CellFont = CellFont;	}
	public NKFont getCellFont() {	return CellFont;	}
	public void setHeaderFont(NKFont HeaderFont) {	this.HeaderFont = HeaderFont;	}
	public NKFont getHeaderFont() {	return HeaderFont;	}
	public void setScaleUnit(String ScaleUnit) {	this.ScaleUnit = ScaleUnit;	}
	public String getScaleUnit() {	return ScaleUnit;	}
	public void setSelectControlName(String SelectControlName) {	this.SelectControlName = SelectControlName;	}
	public String getSelectControlName() {	return SelectControlName;	}
	public void setBorderColor(String BorderColor) {	this.BorderColor = BorderColor;	}
	public String getBorderColor() {	return BorderColor;	}
	public void setBorderWidth(int BorderWidth) {	this.BorderWidth = BorderWidth;	}
	public int getBorderWidth() {	return BorderWidth;	}
	public void setRowForeColor(String RowForeColor) {	this.RowForeColor = RowForeColor;	}
	public String getRowForeColor() {	return RowForeColor;	}
	public void setEvenRowBackColor(String EvenRowBackColor) {	this.EvenRowBackColor = EvenRowBackColor;	}
	public String getEvenRowBackColor() {	return EvenRowBackColor;	}
	public void setOddRowBackColor(String OddRowBackColor) {	this.OddRowBackColor = OddRowBackColor;	}
	public String getOddRowBackColor() {	return OddRowBackColor;	}
	public void setHeaderForeColor(String HeaderForeColor) {	this.HeaderForeColor = HeaderForeColor;	}
	public String getHeaderForeColor() {	return HeaderForeColor;	}
	public void setHeaderBackColor(String HeaderBackColor) {	this.HeaderBackColor = HeaderBackColor;	}
	public String getHeaderBackColor() {	return HeaderBackColor;	}
	
	/**
	 * ID and Name are cleared, the width is set to 100 percent, and the border is set to 0 so
	 * getCellStyle writes no border CSS. The select name is set to "sel" and the highlight colour
	 * is filled in. Other colours and fonts stay null, and getCellStyle leaves null values out.
	 * Because every constructor calls this after super, an override in a subclass runs before that
	 * subclass's own field initializers.
	 */
	protected void init()
	{
		ID = null;
		Name = null;
		Width = 100;
		ScaleUnit = "%";
		BorderWidth = 0;
		SelectControlName = "sel";
		setHighLightbgColor("#E0F0FE");
	}
	
	public HtmlListView(DataGrid grid)
	{
		super(grid);
		init();
	}
	
	public HtmlListView(List vo_list,String [] property_names)
	{
		super(vo_list,property_names);
		init();
	}
	
	public HtmlListView(int nCols)
	{
		super(nCols);
		init();
	}
	
	public String getPageColor() {return m_nPageColor;}
	public void setPageColor(String pageColor) {m_nPageColor = pageColor;}
    public NKFont getPageFont() {return m_nPageFont;}
    public boolean isNoWrap() {return m_nNoWrap;}
    public void setNoWrap(boolean noWrap) {m_nNoWrap = noWrap;}
    public void setPageFont(NKFont pageFont) {m_nPageFont = pageFont;}
	
	/**
	 * 获取选中条目的背景颜色
	 * @return 选中条目的背景颜色
	 */
	public String getHighLightbgColor() {
		return HighLightbgColor;
	}
	
	/**
	 * 设置选中条目的背景颜色
	 * @param HighLightbgColor 颜色
	 */
	public void setHighLightbgColor(String HighLightbgColor) {
		this.HighLightbgColor = HighLightbgColor;
	}
	
	/**
	 * 获取HTML单元格的HTML内容
	 * @param nCol 列号
	 * @param nRow 行号
	 * @return 单元格的HTML内容
	 */
	public String getText(int nCol,int nRow)
	{
		// A null cell gives "&nbsp;" so the cell is not empty. An HtmlObject is written raw. Any
		// other value is formatted with the column's format and then HTML-escaped. A format
		// failure puts the exception text into the cell instead of throwing.
		Object v = grid.getCellData(nCol,nRow);
		if (v == null)
		    return "&nbsp;";
		
		if (v instanceof HtmlObject)
		    return v.toString();
		else
	        try
	        {
	            // The format is read from the column header on each call, so changing a header's
	            // format changes all later renders of that column.
	            Formatter f = new Formatter(getColumnHeader(nCol).getFormat());
	            return StringUtil.escapeHtml(f.format(v));
	        }
	        catch(FormatException e)
	        {
	            return e.toString();
	        }
	}
	
	/**
	 * 获取HTML单元格的HTML内容
     * @param v 输出值
     * @param format 输出格式
	 * @return 单元格的HTML内容
	 */
	public String getText(Object v,String format)
	{
		// Follows the same rules as getText(int,int), but the value and format are passed in
		// directly, so values that are not in the grid can be rendered.
		if (v == null)
		    return "&nbsp;";
		
		if (v instanceof HtmlObject)
		    return v.toString();
		else
	        try
	        {
	            Formatter f = new Formatter(format);
	            return StringUtil.escapeHtml(f.format(v));
	        }
	        catch(FormatException e)
	        {
	            return e.toString();
	        }
	}
	
	/**
	 * 把格式化后的URL输出
     * <br><pre>
     * formatURL("page.jsp?a=[ABC]&b=[DEF]&c=ABC",5);
     * </pre><br>
     * 将[ABC]和[DEF]的内容都替换成那一行的内容。
	 * @param url URL的格式
	 * @param row 行号
	 * @return 格式化后的URL
	 */
	public String formatURL(String url,int row)
	{
		// end holds the last ']' seen. Each pass copies the literal text from there up to the next
		// '[' and then the substituted value. Example: for "page.jsp?a=[ABC]&c=ABC", where column
		// ABC formats to x&y on that row, the result is "page.jsp?a=x&amp;y&c=ABC".
		StringBuffer sb = new StringBuffer();
		int end = - 1,data_start,data_end;
		String param;
		Object data;

		for(int start=0; start >= 0;)
		{
			data_start = start = url.indexOf('[',start); 

			if (start >= 0)
			{
				sb.append(url.substring(end + 1,start));
				data_end = end = url.indexOf(']',start);

				if (end >= 0)
				{
					param = url.substring(data_start + 1,data_end);
					// A name that matches no column is replaced by the word null, e.g. [XYZ]
					// becomes "null".
					int col = getColumnIndex(param);
					if (col >= 0)
					{
					    data = getValue(col,row);
					    // Only substituted values are escaped, and both quote kinds are covered,
					    // so a value can sit inside a single- or double-quoted attribute without
					    // ending it. Literal template text is copied as written.
					    sb.append(escapeAttribute(StringUtil.format(data)));
					}
					else
						sb.append("null");

					start = end + 1;
				}
				else
				{
					sb.append(url.substring(start));
					start = - 1;
				}
			}
		}

		// Appends whatever follows the last ']'. When the template has no '[' at all, end is still
		// -1 and the template is copied unchanged.
		if ((end >= 0) && (end < url.length()))
			sb.append(url.substring(end + 1));
		else
			sb.append(url);
		
		return sb.toString();
	}
	
	/**
	 * 把数据转换为可放入HTML属性值的文本
	 * @param s 原始文本
	 * @return 转换后的文本
	 */
	private static String escapeAttribute(String s)
	{
		// Null passes through as null. Escapes the five characters that are special in attribute
		// values, e.g. O'Neil <a> becomes O&#39;Neil &lt;a&gt;.
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			switch (ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 把斜体、下划线等网页格式嵌入到HTML本文
	 * @param text 要格式化的文本
	 * @param nf 格式信息
	 * @return 格式化后的文本
	 */
	public static String getFormatText(String text,NKFont nf)
	{
		// Tags close in reverse order, so they nest properly, for example <b><i>x</i></b>. The
		// text is inserted unescaped. Null text becomes "&nbsp;".
		if (nf != null)
		{
			boolean bold = nf.isBold(),
			italic = nf.isItalic(),
			underline = nf.isUnderline(),
			strikeThrough = nf.isStrikeThrough();
	
			StringBuffer sb = new StringBuffer();
			if (bold)
				sb.append("<b>");
			
			if (italic)
				sb.append("<i>");
			
			if (underline)
				sb.append("<u>");
			
			if (strikeThrough)
				sb.append("<s>");
			
			if (text==null)
				sb.append("&nbsp;");
			else
				sb.append(text);
			
			if (strikeThrough)
				sb.append("</s>");
			
			if (underline)
				sb.append("</u>");
	
			if (italic)
				sb.append("</i>");

			if (bold)
				sb.append("</b>");
			
			return sb.toString();
		}
		else
		{
			// Without a font no tags are added, but null text still becomes "&nbsp;", the same
			// placeholder as the font branch.
			if (text==null)
				return "&nbsp;";
			else
				return text;
		}
	}
	
	/**
	 * 从表格格式化信息创建单元格格式信息
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     * @param backColor 背景颜色
     * @param foreColor 文字颜色
     * @param font 字体
     * @return 单元格的格式信息
	 */
	public static String getCellStyle(int borderWidth,String borderColor,String backColor,String foreColor,NKFont font)
    {
		// Builds inline CSS declarations, each ending in ';', and returns an empty string when
		// nothing applies. Example: width 1, no border colour, background #fff, no text colour and
		// a default NKFont give "border:solid black
		// 1px;background:#fff;font-family:宋体;font-size:9.0pt;". The size prints as 9.0 because it
		// is a double.
		StringBuffer sb = new StringBuffer();
		if (borderWidth>0)
		{
			sb.append("border:solid ");
			if (borderColor!=null)
				sb.append(borderColor);
			else
				sb.append("black");
			
			sb.append(' ');
			
			sb.append(borderWidth);
			
			sb.append("px;");
		}
		
		if (backColor!=null)
		{
			sb.append("background:");
			sb.append(backColor);
			sb.append(";");
		}

		if (foreColor!=null)
		{
			sb.append("color:");
			sb.append(foreColor);
			sb.append(";");
		}

		// When a font is given, its size is always written, even if its name is null.
		if (font!=null)
		{
			if (font.getName()!=null)
			{
				sb.append("font-family:");
				sb.append(font.getName());
				sb.append(";");
			}
			
			sb.append("font-size:");
            sb.append(font.getSize());
			sb.append("pt;");
		}
		
		return sb.toString();
    }
	
	/**
	 * 根据对齐方式常量取得HTML属性定义
     * @param alignment 对齐方式（2为居中，3为右对齐，其余为左对齐）
     * @return 对齐方式的HTML定义
	 */
	public static String getAlignString(int alignment)
	{
        String s = "left";

        // Any other value, including 0, 1 and negatives, falls back to left.
        if (alignment == 2)
            s = "center";
        else if (alignment == 3)
            s = "right";

        return s;
	}
	
	/**
	 * 开启头排序功能
     * @param ColumnID 列号
	 */
	public void enableHeaderSorting(int ColumnID)
	{
		// An index outside 0 to getColumnCount()-1 is ignored rather than rejected with an
		// exception.
		if ((ColumnID>=0) && (ColumnID<getColumnCount()))
		{
			ColumnHeader header = getColumnHeader(ColumnID);
			header.setSorting(true);
		}
	}
	
	/**
	 * 打开或者关闭所有的表头排序功能
     * @param bSorting 是否打开
	 */
	public void enableAllHeaderSortings(boolean bSorting)
	{
		// Unlike enableHeaderSorting, this can also switch sorting off, and it applies to every
		// column, visible or hidden.
		for(int i=0;i<getColumnCount();i++)
		{
			ColumnHeader header = getColumnHeader(i);
			header.setSorting(bSorting);
		}
	}
	
	/**
	 * 输出成为HTML文本
     * @return HTML文本
	 */
	public abstract String toHtml();
}

/*
 * Defines the framework's shared look: list-view colours and font, CSS rule strings, and the
 * colours for connection-pool states. Static helpers build HTML fragments from these constants.
 * getHtmlHeader composes a head element from getTitleString and getStyleString, so every page
 * built through it carries the same style sheet. The class names emitted by getHtmlTitle and trs
 * (fs_small_icon, fs_table_row0, fs_table_row1) are defined only in that style sheet, so renaming
 * a rule means changing the emitting method as well.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.view.CoolHtmlListView;
import com.renmenix.framework.view.NKFont;

public class NKFrameworkStyle {

	/**
	 * Values copied into a CoolHtmlListView by setListViewStyle. The header colours match the
	 * .fs_table_header rule below, and the two row backgrounds match the .fs_table_row rules.
	 */
	public static final int LISTVIEW_BORDER_WIDTH 			= 1;
	public static final String LISTVIEW_BORDER_COLOR 		= "#000000";
	public static final String LISTVIEW_HEADER_BACKCOLOR 	= "#F3A346";
    public static final String LISTVIEW_HEADER_FORECOLOR = "#fff";
	public static final NKFont LISTVIEW_FONT 				= new NKFont("Arial", 10.5);
	public static final String LISTVIEW_ROW_FORECOLOR 		= "BLACK";
	public static final String LISTVIEW_EVEN_ROW_BACKCOLOR 	= "#B8E1FF";
	public static final String LISTVIEW_ODD_ROW_BACKCOLOR 	= "#E5EAF0";
	
	public static final String FS_BODY 				= "body {margin:10px; background:#F0F8FF; overflow-y:scroll;}";
	public static final String FS_HR 				= "hr {color:#1544BC;}";
	public static final String FS_INPUT 			= "input { border:1px solid #07528E;font-size:10.5pt }";
	public static final String FS_A_LINK 			= "A:link { COLOR: #000000; TEXT-DECORATION: underline }";
	public static final String FS_A_VISITED 		= "A:visited { COLOR: #000000; TEXT-DECORATION: underline }";
	public static final String FS_A_HOVER 			= "A:hover { COLOR: #ffffff;BACKGROUND-COLOR: #6281C1;TEXT-DECORATION: underline }";
	public static final String FS_LARGE_ICON 		= ".fs_large_icon {font-family:Webdings; font-size:54pt}";
	public static final String FS_SMALL_ICON 		= ".fs_small_icon {font-family:Webdings; font-size:10.5pt}";
	public static final String FS_TITLE_TEXT 		= ".fs_title_text {font-family:Arial; font-size:10.5pt; color:#0000FF}";
	public static final String FS_NOTE_TEXT 		= ".fs_note_text {font-family:Arial; font-size:10.5pt; color:#808080}";
	public static final String FS_TABLE 			= ".fs_table {border:0px black solid; font-family:Arial;font-size:10.5pt}";
	public static final String FS_TABLE_HEADER 		= ".fs_table_header {background:#F3A346;color:#fff}";
	public static final String FS_TABLE_ROW0 		= ".fs_table_row0 {background:#E5EAF0;color:BLACK}";
	public static final String FS_TABLE_ROW1 		= ".fs_table_row1 {background:#B8E1FF;color:BLACK}";
    public static final String FS_SUCCESS_TEXT = ".fs_ok_text { font-family:Arial; font-size:10.5pt; color: green }";
    public static final String FS_ERROR_TEXT = ".fs_error_text { font-family:Arial; font-size:10.5pt; color: red }";

	/**
	 * Cell backgrounds used by RefreshPoolAction, one per connection state; a null state or one
	 * matching no flag keeps PS_NOT_CREATED.
	 */
	public static final String PS_NOT_CREATED 	= "#333333";
	public static final String PS_FREE 			= "#008000";
	public static final String PS_INUSE 		= "#FF0000";
	public static final String PS_NO_RESPONSE 	= "#FFFF00";

	public NKFrameworkStyle() {
	}

    /**
     * Applies the LISTVIEW_* constants to the given view. A single NKFont instance is shared by
     * the header, cells and pager, so a mutable font would change all three at once.
     */
    public static void setListViewStyle(CoolHtmlListView view) {
        view.setBorderWidth(LISTVIEW_BORDER_WIDTH);
        view.setBorderColor(LISTVIEW_BORDER_COLOR);
        view.setHeaderBackColor(LISTVIEW_HEADER_BACKCOLOR);
        view.setHeaderForeColor(LISTVIEW_HEADER_FORECOLOR);
        view.setRowForeColor(LISTVIEW_ROW_FORECOLOR);
        view.setEvenRowBackColor(LISTVIEW_EVEN_ROW_BACKCOLOR);
        view.setOddRowBackColor(LISTVIEW_ODD_ROW_BACKCOLOR);
        view.setHeaderFont(LISTVIEW_FONT);
        view.setCellFont(LISTVIEW_FONT);
        view.setPageFont(LISTVIEW_FONT);
    }

	/**
	 * Joins the rules in a fixed order, one per CRLF-terminated line. Order matters for
	 * equal-specificity CSS: A:hover comes after A:link and A:visited so the hover colours win.
	 */
	public static String getStyleString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<style>\r\n");
		sb.append(FS_BODY).append("\r\n");
		sb.append(FS_HR).append("\r\n");
		sb.append(FS_INPUT).append("\r\n");
		sb.append(FS_A_LINK).append("\r\n");
		sb.append(FS_A_VISITED).append("\r\n");
		sb.append(FS_A_HOVER).append("\r\n");
		sb.append(FS_LARGE_ICON).append("\r\n");
		sb.append(FS_SMALL_ICON).append("\r\n");
		sb.append(FS_TITLE_TEXT).append("\r\n");
		sb.append(FS_NOTE_TEXT).append("\r\n");
        sb.append(FS_SUCCESS_TEXT).append("\r\n");
        sb.append(FS_ERROR_TEXT).append("\r\n");
		sb.append(FS_TABLE).append("\r\n");
		sb.append(FS_TABLE_HEADER).append("\r\n");
		sb.append(FS_TABLE_ROW0).append("\r\n");
		sb.append(FS_TABLE_ROW1).append("\r\n");
		sb.append("</style>\r\n");

		return sb.toString();
	}
	
	/**
	 * Wraps the title between colon banners and the framework tag. For example, "Pools" yields
	 * "<title>::::::::: Pools - NKFRAMEWORK 1.5 :::::::::</title>". Only null drops the " - "
	 * separator, so an empty title still produces "::::::::: " followed by " - ".
	 */
	public static String getTitleString(String title) {
		StringBuffer sb = new StringBuffer();
		sb.append("<title>");
		sb.append("::::::::: ");
		if (title != null) {
			sb.append(title);
			sb.append(" - ");
		}
		sb.append("NKFRAMEWORK ").append("1.5");
		sb.append(" :::::::::");
		sb.append("</title>\r\n");
		return sb.toString();
	}
	
	/**
	 * Declares the content language zh-cn and a GBK charset, then appends the title and the full
	 * style block, in that order, inside the head element.
	 */
	public static String getHtmlHeader(String title) {
		StringBuffer sb = new StringBuffer();
		sb.append("<head>\r\n");
		sb.append("<meta http-equiv='Content-Language' content='zh-cn'>\r\n");
		sb.append("<meta http-equiv='Content-Type' content='text/html; charset=GBK'>\r\n");
		sb.append(getTitleString(title));
		sb.append(getStyleString());
		sb.append("</head>\r\n");
		return sb.toString();
	}
	
	/**
	* 输出页头文本。
	*/
	public static String getHtmlTitle(
			String name, String icon, String icon_color, 
			String[] titles, String[] links) {
		// Builds a two-cell table. The left cell holds the icon glyph, coloured by icon_color and
		// styled by fs_small_icon (Webdings), followed by the name. The right cell holds the
		// links. All arguments are appended verbatim as markup.
		StringBuffer out = new StringBuffer();

		out.append("<table width='100%' border='0' style='font-family:Arial; font-size:10.5pt; color: red'>\r\n");
		out.append("\t<tr>\r\n");
		out.append("\t\t<td width='50%' align='left' class='fs_small_icon'>");
		out.append(new StringBuffer("<font color='").append(icon_color).append("'>").append(icon).append("</font>&nbsp;").toString());
		out.append(new StringBuffer("<font face='Arial'>").append(name).append("</font>").toString());
		out.append("</td>\r\n");
		out.append("\t\t<td width='50%' align='right' valign='bottom'>\r\n");
		// Pairs titles[i] with links[i], so links needs at least titles.length entries, or
		// indexing throws. The separator goes only between links: three titles produce two " | "
		// separators.
		for (int i = 0; i < titles.length; i++) {
			out.append(new StringBuffer("\t\t<a href='").append(links[i]).append("'>").append(titles[i]).append("</a>").toString());
			if (i < titles.length - 1) {
				out.append("&nbsp;|&nbsp;");
			}
			out.append("\r\n");
		}
		out.append("\t\t</td>\r\n");
		out.append("\t</tr>\r\n");
		out.append("</table>\r\n");
		out.append("\r\n");
		// A green rule closes the page heading under the title table.
		out.append("<hr noshade color='#008000'>\r\n");

		return out.toString();
	}
	
	/**
	* 返回指定Tab标题的Tab。
	*/
	public static String getHtmlTab(String name, String data) {
		// Emits a two-row table. The first row is a 100px label cell with a dark green background
		// holding name. The second row wraps data in a 2px border of the same colour, so the label
		// sits like a tab over a bordered panel.
		StringBuffer sb = new StringBuffer();
		
		sb.append("<table width='100%' border='0' cellpadding='0' cellspacing='0'>\r\n");
		sb.append("\t<tr>\r\n");
		sb.append("\t\t<td>");
		sb.append("\t\t\t<table border='0' cellspacing='0' width='100px' style='font-family:Arial;font-size:10.5pt'>\r\n");
		sb.append(new StringBuffer("\t\t\t\t<tr height='22px'><td bgcolor='#003300' align='center' valign='center'><font color='#FFFFFF'>").append(name).append("</font></td></tr>\r\n").toString());
		sb.append("\t\t\t</table>\r\n");
		sb.append("\t\t</td>\r\n");
		sb.append("\t</tr>");
		sb.append("\t<tr>");
		sb.append("\t\t<td style='border:solid #003300 2px'>\r\n");
		sb.append(data).append("\r\n");
		sb.append("\t\t</td>\r\n");
		sb.append("\t</tr>\r\n");
		sb.append("</table>");
		
		return sb.toString();
	}
	
	/**
	* 奇偶表行风格。
	*/
	public static String trs(int row) {
		// Any row with a non-zero remainder gets row1. For example, row 4 gives fs_table_row0, and
		// rows 7 and -3 give fs_table_row1.
		if (row % 2 == 0) {
			return "fs_table_row0";
		} else {
			return "fs_table_row1";
		}
	}
	
}

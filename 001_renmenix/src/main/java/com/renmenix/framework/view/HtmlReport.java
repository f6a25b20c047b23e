/*
 * Builds an HTML report from a text template plus cell data, laid out as up to six stacked tables
 * (header, title, subtitle, main body, annotation and footer), and can cut the main table into
 * printed-page-sized pieces. readTemplate parses the report settings and each table section into
 * Table objects. Each Table holds a row-major grid of Cell objects. readUserData and setCellData
 * then add or change cell text, which Cell.setValue parses for inline formatting codes. getHtml
 * emits one unpaged document. getHtmlPages instead works out the height free on each page, lets
 * Table.splitPages cut the main table into PageBreak row ranges (splitting cells that span a cut),
 * and repeats the other tables on every page with page numbers filled in.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class HtmlReport extends NKObject 
{
	//辅助转换函数
	static class Exchange
	{
		//获得对齐方式的文本
		public static String getAlign(int align)
		{
			// Codes follow the Cell.m_nAlign convention; 0 and any unknown value fall through to
			// LEFT.
			if(align == 2)
				return "RIGHT";
			else if(align == 1)
				return "CENTER";
			return "LEFT";
		}
		//获得垂直方式的文本
		public static String getVAlign(int valign)
		{
			// Any value other than 1 or 2, including 0, gives TOP.
			if(valign == 2)
				return "BOTTOM";
			else if(valign == 1)
				return "CENTER";
			return "TOP";
		}
		//十进制颜色转换成16进制
		public static String getColor(int color)
		{
			String zero = "#00000000";
			// Pads the hex digits on the left to six places after '#': 0xff gives "ff", the prefix
			// is cut to "#0000" and the result is "#0000ff"; for 0xffffff only "#" is kept.
			String cr = Integer.toString(color, 16);
			zero = zero.substring(0, 7 - cr.length());
			cr = zero + cr;
			return cr;
		}
		//EXCEL坐标转换:CELLADDR为EXCEL坐标，Offset为colrow数据组中的偏移量
		public static void getCellColRow(String celladdr,int offset,int[] colrow)
		{
			//Excel的单元格地址由行(Row)和列(Col)的加在一起组成，首先把列值转换成数字，即A=0，C=2，AA=26
			int pos = 1;
			// The first letter maps A..Z to 0..25 by subtracting 'A' (65); the address needs at
			// least two characters.
			int col = celladdr.charAt(0) - 65;
			// A second letter means a two-letter column: "AB12" gives (0+1)*26+1 = 27, and the row
			// digits then start at index 2.
			if(celladdr.charAt(1) >= 'A')
			{
				col = (col + 1) * 26 + (celladdr.charAt(1) - 65);
				pos = 2;
			}
			// colrow needs room at offset and offset+1; getCellRange uses offsets 0 and 2 to hold
			// the two corners of a range.
			colrow[offset] = col;
			//行值直接减1，因为EXCEL是从1开始计数，而我们用户从0开始计数
			String r = celladdr.substring(pos);
			colrow[offset + 1] = Integer.valueOf(r).intValue() - 1;
		}
		//单元格地址范围转换:格式如 A1:B1 或 B1
		//返回:[0]=起始列,[1]=起始行,[2]=结束列,[3]=结束行
		public static void getCellRange(String range,int[] result)
		{
			// Example: "A1:B3" yields {0,0,1,2}, and a single address such as "C2" yields
			// {2,1,2,1}, so callers can always treat the result as a rectangle.
			StringTokenizer st = new StringTokenizer(range,":");
			int cnt = st.countTokens();
			String r1 = st.nextToken(); //起始坐标
			getCellColRow(r1,0,result);
			if(cnt == 1) //单独的坐标
			{
				result[2] = result[0]; //结束坐标同起始坐标
				result[3] = result[1];
			}
			else //范围坐标
			{
				r1 = st.nextToken(); //结束坐标
				getCellColRow(r1,2,result);
			}
		}
		//计算从from到to的数据组之和
		public static int sumCellDimension(int[] dimension,int from,int to)
		{
			int i;
			int d;
			// Both ends are included. A negative from yields 0, and when to is below from the loop
			// never runs, so getCellHeight(0, -1) for a table without fixed rows is also 0.
			if(from >= 0)
			{
				d = 0;
				for(i=from;i<=to;i++)
				{
					d += dimension[i];
				}
				return d;
			}
			else
			{
				return 0;
			}
		}
		//分割列宽和行高
		public static void splitNumber(String TextArray,int[] result)
		{
			//列宽用分号隔开
			StringTokenizer st = new StringTokenizer(TextArray,";");
			// Tokens fill result from index 0 in order, and a value only replaces an entry that is
			// smaller: with result {1,1,1,1}, "5;0" yields {5,1,1,1}. Row heights start at the
			// default height, so a template can raise them but not lower them; column widths start
			// at 0, so any positive width takes effect.
			int n = 0;
			while(st.countTokens() > 0)
			{
				String token = st.nextToken();
				int d = Integer.valueOf(token).intValue();
				if(d > result[n])
					result[n] = d;
				n++;
			}
		}
		//16进制颜色代码转十进制颜色代码
		public static int translateColor(String color)
		{
			// A leading '#' is read as hex, so "#ff0000" gives 0xff0000; a name missing from the
			// list below yields 0, which is black.
			int cr = 0;
			if(color.charAt(0) == '#')
			{
				cr = Integer.parseInt(color.substring(1),16);
			}
			else
			{
				if(color.equalsIgnoreCase("white"))
					cr = 0xffffff;
				else if(color.equalsIgnoreCase("red"))
					cr = 0xff0000;
				else if(color.equalsIgnoreCase("green"))
					cr = 0x00ff00;
				else if(color.equalsIgnoreCase("blue"))
					cr = 0x0000ff;
				else if(color.equalsIgnoreCase("lightgray"))
					cr = 0xc0c0c0;
				else if(color.equalsIgnoreCase("gray"))
					cr = 0x808080;
				else if(color.equalsIgnoreCase("darkgray"))
					cr = 0x404040;
				else if(color.equalsIgnoreCase("pink"))
					cr = 0xffafaf;
				else if(color.equalsIgnoreCase("orange"))
					cr = 0xffc800;
				else if(color.equalsIgnoreCase("yellow"))
					cr = 0xffff00;
				else if(color.equalsIgnoreCase("magenta"))
					cr = 0xff00ff;
				else if(color.equalsIgnoreCase("cyan"))
					cr = 0x00ffff;
			}
			return cr;
		}
		//在一个字符串中，从previous位置开始查找ch出现的位置
		public static int getNextChar(String string,int previous,char ch)
		{
			// Returns the index of the next ch after previous, or string.length() when there is
			// none, so substring(previous+1, result) takes the rest of the string when the closing
			// mark is missing.
			int i = previous + 1;
			while(i < string.length() && string.charAt(i) != ch)
				i++;
			return i;			
		}
		//日期字符串
		public static String date() 
		{
			Calendar cd = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1; the fields are not zero-padded.
			return cd.get(Calendar.YEAR) +  "年" + (cd.get(Calendar.MONTH) + 1) + "月" + cd.get(Calendar.DATE) + "日";				
		}
		//时间字符串
		public static String time()
		{
			Calendar cd = Calendar.getInstance();
			// Uses a 24-hour clock with each part padded to two digits, so 9:05 becomes "09:05".
			int hour = cd.get(Calendar.HOUR_OF_DAY);
			int min = cd.get(Calendar.MINUTE);
			String h,m;
			if(hour < 10)
				h = "0" + hour;
			else
				h = Integer.toString(hour);
			if(min < 10)
				m = "0" + min;
			else
				m = Integer.toString(min);
			return h + ":" + m;
		}
		//把文本转换为布尔值
		public static boolean getBoolean(String bool)
		{
			// Only the first character decides: "0", "no" and "False" give false, while anything
			// else, such as "1" or "yes", gives true.
			boolean b = true;
			switch(bool.charAt(0))
			{
				case '0':
				case 'n':
				case 'N':
				case 'f':
				case 'F':	{b=false;break;}
			}
			return b;
		}
		//把包含页码的字符串转换成实际的字符串
		public static String updatePage(String source,int no,int pages)
		{
			// StringTokenizer drops the '&' separators and any empty tokens, so each token is the
			// text that followed an '&', or the text before the first one. Example: "Page &P of
			// &N" with no=3 and pages=5 splits into "Page ", "P of " and "N", which gives "Page 3
			// of 5".
			String newstr = "";
			StringTokenizer st = new StringTokenizer(source,"&");
			while(st.countTokens() > 0)
			{
				String s = st.nextToken();
				if(s.length() > 0)
				{
					switch(s.charAt(0))
					{
						case 'P':
						{
							newstr += no;
							if(s.length() > 1)
								newstr += s.substring(1);
							break;
						}
						case 'N':
						{
							newstr += pages;
							if(s.length() > 1)
								newstr += s.substring(1);
							break;						
						}
						// Tokens starting with 'n' get their '&' back, so the "&nbsp;" entities
						// written by Cell.setValue and getHtmlText survive the substitution.
						case 'n':
						{
							newstr += "&" + s;
							break;
						}
						// Any other token loses the '&' that preceded it.
						default:
							newstr += s;	
					}
				}
			}
			return newstr;			
		}
	}
	/**
	 * Holds only a family and a point size, which getHtmlText and getHtmlTableOption write into
	 * CSS.
	 */
	class HtmlFont
	{
		private String family; //字体族名称
		private int size; //字体的大小
		public String getFamily()
		{
			return family;
		}
		public int getSize()
		{
			return size;
		}		
		//不用考虑加粗(bold),斜体(italic)
		public HtmlFont(String family,int flag,int size)
		{
			// The flag argument is not stored.
			this.family = family;
			this.size = size;
		}		
	}
	/**
	 * One grid slot of a Table. A spanning cell is stored once, at its top-left slot, and the
	 * slots it covers stay in the grid with m_bIsValid false.
	 */
	class Cell
	{
		int m_nStartCol;		//占据的开始列
		int m_nStartRow;		//占据的开始行
		int m_nEndCol;			//占据的结束列
		int m_nEndRow;			//占据的结束行
		/**
		 * Filled from the summed widths of the spanned columns and written by getHtmlText as a
		 * percentage.
		 */
		int m_nWidth;			//计算后的实际宽度，(0-100)格式，0表示根据内容自动确定
		int m_nHeight;			//计算后的实际高度，0表示根据内容自动确定
		int m_nBorderStyle = 0; //边框类型:0=没有边框,1=单线边框
		int m_cBorderColor = 0; //边框颜色
		int m_cBackColor = 0xffffff;//背景颜色
		HtmlFont m_fFont;//字体
		int m_cFontColor = 0; //字体颜色                                  
		int m_nAlign = 0;//0=Left,1=Center,2=Right水平对齐方式
		int m_nVAlign = 1;//0=Top,1=Center,2=Bottom垂直对齐方式
		/**
		 * Counts the line breaks in the text; splitPages uses it to choose where to cut the text
		 * of a split cell.
		 */
		int m_nLines; //存放的数据行数
		/**
		 * setValue writes the converted HTML here; getHtmlMultiRow copies it into m_sText just
		 * before rendering.
		 */
		String m_sOldText; //原始存放的文本信息
		String m_sText; //解析之后的文本信息
		String m_sFormat; //字段的定义格式
		/**
		 * Stays null unless a "&[...]" code sets it; getHtmlText wraps the text in a link only
		 * when it is non-null.
		 */
		String m_sHref; //超级链接
		/**
		 * False for slots covered by another cell's span; getHtmlMultiRow emits no TD for them.
		 */
		boolean m_bIsValid; //有效标记
		
		/**
		 * Parses info one character at a time and appends the result to m_sOldText, so on a cell
		 * that already has text it adds to that text rather than replacing it. An '&' followed by
		 * a code changes formatting instead of adding text: &T and &D insert the time and date,
		 * &*color* and &%color% set the background and font colours, &[url] sets a link, &"name"
		 * sets the font family, &'fmt' sets the format, t/v/b and l/c/r set alignment, B turns on
		 * a border, and two digits set the font size.
		 */
		public void setValue(String info)
		{
			// The font starts from these defaults on every call, so a text with no font code
			// resets the cell to 9pt when the HtmlFont is built at the end.
			String font_family = "宋体";
			int font_size = 9;
			char[] c = new char[1];
			boolean bAddIt;
			int i,j;
			for(i=0;i < info.length();i++)
			{
				bAddIt = false;
				c[0] = info.charAt(i);
				// An '&' as the last character has no code after it, so it is added literally.
				if(c[0] == '&' && i < (info.length()-1))
				{
					i++;
					char c1 = info.charAt(i);
					switch(c1)
					{
						case '&': //&&
							//特例处理，表示真正的字符'&'
							bAddIt = true;
							break;
						case 'T':
							//特例处理
							m_sOldText += Exchange.time();
							break;	
						case 'D':
							//特例处理
							m_sOldText += Exchange.date();
							break;
						case '*': //背景颜色规定
							// Delimited codes read up to the matching closing character, and i
							// jumps to that closer so the loop resumes after it; "&*#ffff00*x"
							// sets a yellow background and then adds "x".
							j = Exchange.getNextChar(info,i,c1);
							m_cBackColor = Exchange.translateColor(info.substring(i+1,j));
							i = j;
							break;
						case '%': //字体颜色规定
							j = Exchange.getNextChar(info,i,c1);
							m_cFontColor = Exchange.translateColor(info.substring(i+1,j));
							i = j;
							break;
						case '[':	//超级链接
							j = Exchange.getNextChar(info,i,']');
							m_sHref = info.substring(i+1,j);
							i = j;
							break;
						case '"':
							j = Exchange.getNextChar(info,i,c1);
							font_family = info.substring(i+1,j);
							i = j;
							break;
						case '\'':
							j = Exchange.getNextChar(info,i,c1);
							m_sFormat = info.substring(i+1,j);
							i = j;
							break;
						case 't': m_nVAlign = 0;break;
						case 'v': m_nVAlign = 1;break;
						case 'b': m_nVAlign = 2;break;					
						case 'l': m_nAlign = 0;break;
						case 'c': m_nAlign = 1;break;
						case 'r': m_nAlign = 2;break;
						case 'B': m_nBorderStyle = 1;break;
						default:
							if(c1 >= '0' && c1 <= '9')
							{
								// Takes exactly two characters as the size, so "&12" gives 12pt
								// and a size below ten must be written as "&09"; the i++ skips the
								// second digit.
								font_size = Integer.parseInt(info.substring(i,i+2));
								i++;
							}
							else
							{
								//不认识，加入
								bAddIt = true;
								// For an unknown code the '&' itself is added, and stepping i back
								// makes the next pass read the following character as plain text,
								// so "&P" reaches m_sOldText unchanged for Exchange.updatePage to
								// replace later.
								i--;
							}
					}
				}		
				else if(c[0] == ' ')
				{
					// Spaces become non-breaking entities, so runs of spaces keep their width in
					// HTML.
					m_sOldText += "&nbsp;";
				}
				else if(c[0] == '\n') //换行
				{
					m_sOldText += "<BR>";
					m_nLines++;
				}
				else if(c[0] == '<') //处理HTML转换
				{
					// The match ignores case; i += 3 plus the loop's i++ skips all four
					// characters, and the break is counted in m_nLines like a newline.
					if(info.regionMatches(true,i,"<BR>",0,4)) //直接换行
					{
						m_sOldText += "<BR>";
						m_nLines++;
						i += 3;
					}
					else
					{
						//不认识的HTML，照原样加入
						bAddIt = true;
					}
				}
				else
				{
					//不认识，加入
					bAddIt = true;
				}
				// c still holds the character read at the top of the pass; for "&&" that is the
				// first '&', so the pair yields one '&'.
				if(bAddIt)
				{
					m_sOldText += new String(c);		
					bAddIt = false;			
				}
			}
			m_fFont = new HtmlFont(font_family,0,font_size);		
		}
		public String getValue()
		{
			return m_sOldText;
		}
		/**
		 * Builds an empty slot that is not valid, with -1 for every position.
		 */
		public Cell()
		{
			m_nStartCol = m_nStartRow = m_nEndCol = m_nEndRow = -1;
			m_nWidth = m_nHeight =0;
			m_nBorderStyle = 0;
			m_cBorderColor = 0;
			m_cBackColor = 0xffffff;
			m_cFontColor = 0;
			m_fFont = new HtmlFont("宋体",0,9);
			m_nAlign = 0;
			m_nVAlign = 1;
			m_nLines = 0;
			m_sOldText = m_sText = m_sFormat = "";
			m_bIsValid = false;
		}
		/**
		 * Builds a valid cell from an explicit position, size and style; m_nLines starts at 0
		 * because oldtext is stored as given, not parsed.
		 */
		public Cell(int c1,int r1,int c2,int r2,int width, int height,int borderstyle,int bordercolor,
			int backcolor,int fontcolor,HtmlFont font,int align,int valign,String oldtext,String format)
		{
			m_nStartCol = c1;
			m_nStartRow = r1;
			m_nEndCol = c2;
			m_nEndRow = r2;
			m_nWidth = width;
			m_nHeight = height;
			m_nBorderStyle = borderstyle;
			m_cBorderColor = bordercolor;
			m_cBackColor = backcolor;
			m_cFontColor = fontcolor;
			m_fFont = font;		
			m_nAlign = align;
			m_nVAlign = valign;
			m_nLines = 0;
			m_sOldText = oldtext;
			m_sText = "";
			m_sFormat = format;
			m_bIsValid = true;
		}	
		/**
		 * Builds a cell from a template entry such as ("A1:B2", "&cTotal"): the range gives its
		 * corners, then setValue parses the text. Colours and alignment keep their declared
		 * defaults unless the text sets them, and setValue supplies the font. Width and height
		 * stay 0 for the caller to fill from the table.
		 */
		public Cell(String index,String info)
		{
			int[] x = new int[4];
			Exchange.getCellRange(index,x);
			m_nStartCol = x[0];
			m_nStartRow = x[1];
			m_nEndCol = x[2];
			m_nEndRow = x[3];
			m_nWidth = m_nHeight =0;
			m_nLines = 1;
			m_sOldText = m_sText = m_sFormat = "";
			m_bIsValid = true;
			setValue(info);
		}
		/**
		 * Copies field by field, so the font and the strings are shared references; m_sHref is not
		 * copied, so the target keeps its own link.
		 */
		public void copy(Cell cell)
		{
			m_nStartCol = cell.m_nStartCol;
			m_nStartRow = cell.m_nStartRow;
			m_nEndCol = cell.m_nEndCol;
			m_nEndRow = cell.m_nEndRow;
			m_nWidth = cell.m_nWidth;
			m_nHeight = cell.m_nHeight;
			m_nBorderStyle = cell.m_nBorderStyle;
			m_cBorderColor = cell.m_cBorderColor;
			m_cBackColor = cell.m_cBackColor;
			m_cFontColor = cell.m_cFontColor;
			m_fFont = cell.m_fFont;		
			m_nAlign = cell.m_nAlign;
			m_nVAlign = cell.m_nVAlign;
			m_nLines = cell.m_nLines;
			m_sOldText = cell.m_sOldText;
			m_sText = cell.m_sText;
			m_sFormat = cell.m_sFormat;
			m_bIsValid = cell.m_bIsValid;
		}		
		/**
		 * Builds one TD. With bUseDefault, BGCOLOR and STYLE are left out so the cell inherits the
		 * table-level style from getHtmlTableOption; otherwise the cell's own colours, border and
		 * font are written inline. The row span comes from the arguments, which callers take from
		 * the cell itself, so a cell that splitPages cut down to rows 5..6 renders ROWSPAN 2.
		 */
		public String getHtmlText(boolean bUseDefault,int nStartRow,int nEndRow)
		{
			StringBuffer tdfmt = new StringBuffer();
			tdfmt.append("<TD NOWRAP");
			// Width is a percentage of the table and height is in pixels; 0 leaves the attribute
			// out so the browser sizes the cell.
			if(m_nWidth > 0)
				tdfmt.append(" WIDTH='" + m_nWidth + "%'");
			if(m_nHeight > 0)
				tdfmt.append(" HEIGHT='" + m_nHeight + "px'");
			if(m_nStartCol != m_nEndCol)
				tdfmt.append(" COLSPAN = '" + (m_nEndCol - m_nStartCol + 1) + "'");
			if(m_nStartRow != m_nEndRow)
				tdfmt.append(" ROWSPAN = '" + (nEndRow - nStartRow + 1) + "'");
			tdfmt.append(" ALIGN='" + Exchange.getAlign(m_nAlign) + "'");
			tdfmt.append(" VALIGN='" + Exchange.getVAlign(m_nVAlign) + "'");

			StringBuffer tdstyle = new StringBuffer();
			if(!bUseDefault)
			{
				tdfmt.append(" BGCOLOR='" + Exchange.getColor(m_cBackColor) + "'");
				tdstyle.append(" STYLE='");
				if(m_nBorderStyle > 0)
				{
					tdstyle.append("BORDER:SOLID " + Exchange.getColor(m_cBorderColor) + " 1PX; ");
				}
				tdstyle.append("FONT-FAMILY:" + m_fFont.getFamily() + ";");
				tdstyle.append("FONT-SIZE:" + m_fFont.getSize() + "pt;");
				tdstyle.append("COLOR:" + Exchange.getColor(m_cFontColor));
				tdstyle.append("'");
			}

			String txt = new String(m_sText);
			// An empty TD would collapse, so a non-breaking space fills it.
			if(txt.length() == 0)
				txt = "&nbsp;";

			tdfmt.append(tdstyle.toString() + ">");
			if(m_sHref != null) 
			{
				tdfmt.append("<a href='" + m_sHref + "'>");
				tdfmt.append(txt);
				tdfmt.append("</a>");
			}
			else
			{
				tdfmt.append(txt);
			}
			tdfmt.append("</TD>");
			return tdfmt.toString();
		}
		
	}
	/**
	 * One page of the main table: the rows from m_nStartRow to m_nEndRow, the height they use, and
	 * the height left blank (page height minus used height), which getHtmlPages emits as a spacer
	 * row.
	 */
	class PageBreak
	{
		int m_nStartRow;		//开始行
		int m_nEndRow;			//结束行
		int m_nRealHeight;		//实际高度
		int m_nRestHeight;		//剩余高度		
	}
	/**
	 * A grid of m_nColumns columns stored row-major in m_vCells, so the cell at column c, row r is
	 * at index r*m_nColumns+c. The constructor fills MaxRows rows in advance, while m_nRows is the
	 * number of rows rendered and grows as cells are added further down.
	 */
	class Table
	{
		//根据字体尺寸查找不同的默认高度
		public final int LENGTH = 48;
		/**
		 * Triples of font size and two height values, ordered by size from 8 to 72;
		 * getDefaultHeight adds the two heights plus 10. LENGTH equals the element count.
		 */
		int[] m_nFontInfo ={8,11,2,9,12,2,10,13,2,11,15,2,12,16,2,14,19,3,16,21,3,18,24,3,20,27,4,22,29,4,24,33,5,26,35,5,28,37,5,36,48,7,48,64,9,72,97,14};	
		int m_nColumns;			//总列数
		int m_nRows;			//总行数
		int m_nFixedCols;		//固定列
		int m_nFixedRows;		//固定行
		int m_nTotalCells;		//总的格数
		boolean m_bUnderline;	//底部是否加横线
		int m_nBorderWidth;		//表格边框宽度
		int m_cBorderColor;		//边框颜色
		int m_cBackColor;	//背景颜色
		int m_cFontColor;	//字体颜色
		HtmlFont m_fFont;	//表格字体
		int[] m_nColumnWidths;	//每一列的宽度,当(0-100)之间时表示占全部的百分比,0表示自适应
		int[] m_nRowHeights;	//每一行的高度,当为0时表示自适应
		Vector m_vCells; //所有的单元格对象	
		public Table(int Cols,int Rows,int FixedCols,int FixedRows,HtmlFont font,int crfont,int crborder,int crback,int MaxRows)
		{
			m_nColumns = Cols;
			m_nRows = Rows;
			m_nFixedCols = FixedCols;
			m_nFixedRows = FixedRows;
			// Computed from the initial Rows only and not updated when m_nRows grows.
			m_nTotalCells = m_nColumns * m_nRows;
			m_bUnderline = false;
			m_nBorderWidth = 1;	//默认为一个像素
			m_fFont = font;
			m_cFontColor = crfont;
			m_cBorderColor = crborder;	
			m_cBackColor = crback;

			m_nColumnWidths = new int[m_nColumns];
			int i,j;
			for(i=0;i<m_nColumns;i++)
				m_nColumnWidths[i] = 0; //0代表自动计算列宽的标志
			// Every preallocated row starts at this height.
			int defhgt = getDefaultHeight(font.getSize());
			m_nRowHeights = new int[MaxRows];
			for(i=0;i<MaxRows;i++)
				m_nRowHeights[i] = defhgt; //默认行高

			//开始初始化全部的单元对象
			m_vCells = new Vector(MaxRows * m_nColumns,m_nColumns);
			for(i=0;i<MaxRows;i++)
			{
				for(j=0;j<m_nColumns;j++)
				{
					// Every slot starts as a valid single-cell span with an equal share of the
					// width (4 columns give 25% each), so unfilled slots still render as blank
					// TDs.
					Cell cl = new Cell(j,i,j,i,100/m_nColumns,defhgt,0,m_cBorderColor,
						m_cBackColor,m_cFontColor,m_fFont,0,1,"","");
					m_vCells.addElement(cl);			
				}
			}		
		}
		//根据索引得到单元对象
		public Cell getCell(String index)
		{
			int[] r = new int[4];
			Exchange.getCellRange(index,r);
			// Only the top-left corner of the range is used.
			return getCell(r[0],r[1]);
		}
		//根据行列得到单元对象
		public Cell getCell(int nStartCol,int nStartRow)
		{
			// Returns null past the end of the preallocated cells.
			int nPos = nStartRow * m_nColumns + nStartCol;
			if(nPos < m_vCells.size())
			{
				Cell cell = (Cell)m_vCells.get(nPos);
				return cell;
			}
			else
				return null;
		}
		//根据字体大小得到默认行高
		public int getDefaultHeight(int fontsize)
		{
			//字体大小不超过8时固定为23，否则查表，表中没有时按相邻较小字体比例估算
			if(fontsize <= 8) return 23;
			int i = 0;
			// Example: size 9 matches an entry exactly and gives 12+2+10 = 24.
			while(m_nFontInfo[i] < fontsize)
				i += 3;
			if(m_nFontInfo[i] == fontsize) //正好有对应的高度
			{
				return m_nFontInfo[i+1] + m_nFontInfo[i+2] + 10;
			}
			else //根据该字体相对大小估算高度
			{
				// Example: size 13 stops at the entry for 14 and steps back to 12, scale 13/12.
				// Pixels are (int)(16*1.083+0.5) = 17 and delta is (int)(2*1.083+0.5) = 2, so the
				// result is 17+2+10 = 29.
				i -= 3;
				float xscale = (float)fontsize / (float)m_nFontInfo[i];
				int pixels = (int)((float)m_nFontInfo[i+1] * xscale + 0.5f);			
				int delta = (int)((float)m_nFontInfo[i+2] * xscale + 0.5f);			
				return pixels + delta + 10;
			}
		}
		//设置每一列的宽度
		public void getColumnWidths(String ColumnWidths)
		{
			// Despite its name this sets the widths, e.g. "30;70" for two columns, under the
			// only-larger rule of Exchange.splitNumber.
			Exchange.splitNumber(ColumnWidths,m_nColumnWidths);
		}
		//设置每一行的高度
		public void getRowHeights(String RowHeights)
		{
			Exchange.splitNumber(RowHeights,m_nRowHeights);
		}
		//计算从from到to的列宽或者行高之和
		public int getCellWidth(int from,int to)
		{
			return Exchange.sumCellDimension(m_nColumnWidths,from,to);
		}
		public int getCellHeight(int from,int to)
		{
			return Exchange.sumCellDimension(m_nRowHeights,from,to);		
		}		
		//增加一个单元格
		//index:格式如 A1:B4 或 C2
		public  void addCell(String index,String oldtext,String format,int align,int valign)
		{
			// Uses no border and the table's own colours and font.
			addCellEx(index,oldtext,format,align,valign,0,m_cBorderColor,m_cBackColor,m_cFontColor,m_fFont);
		}	
		//增加一个单元格，直接输入一个单元格对象
		public void addCell(Cell cell)
		{
			//根据单元格的情况确定最后一行
			if(m_nRows < (cell.m_nEndRow + 1)) m_nRows = cell.m_nEndRow + 1;
			//确定起始的单元格
			int nPos = cell.m_nStartRow * m_nColumns + cell.m_nStartCol;
			// Puts the cell at its top-left slot and marks every other slot under its span
			// invalid, so a cell added later over an area hides what was there. Example: in a
			// 4-column table, "A1:B2" goes to index 0 and indices 1, 4 and 5 become invalid.
			if(nPos < m_vCells.size()) //暂时不检查位置是否正确
			{
				//开始覆盖新的单元格的内容，可以实现动态修改
				for(int i=cell.m_nStartRow;i<=cell.m_nEndRow;i++) //行
				{
					for(int j=cell.m_nStartCol;j<=cell.m_nEndCol;j++) //列
					{
						if(j == cell.m_nStartCol && i == cell.m_nStartRow) //初始单元格
						{
							m_vCells.setElementAt(cell,nPos);
						}
						else //其它标志单元格无效,如果这个单元格有有效的值,则会丢失
						{
							Cell cl = (Cell)m_vCells.elementAt(i * m_nColumns + j);
							cl.m_bIsValid = false;
						}
					}
				}
			}
		}		
		/**
		 * Also gives the cell the template's width and height for its span and appends the parsed
		 * value to its text.
		 */
		public void setCellValue(int nStartCol,int nStartRow,String value)
		{
			//根据单元格的情况确定最后一行
			if(m_nRows < (nStartRow + 1)) m_nRows = nStartRow + 1;
			int nPos = nStartRow * m_nColumns + nStartCol;
			Cell cell = (Cell)m_vCells.get(nPos);
			if (cell != null)
			{
				//单元格按模板的列宽和行高显示
				cell.m_nWidth = getCellWidth(cell.m_nStartCol,cell.m_nEndCol);
				cell.m_nHeight = getCellHeight(cell.m_nStartRow,cell.m_nEndRow);
				cell.setValue(value);
			}
			else
			{
				cell = new Cell();
				cell.m_nStartCol = nStartCol;
				cell.m_nEndCol = nStartCol;
				cell.m_nStartRow = nStartRow;
				cell.m_nEndRow = nStartRow;
				cell.setValue(value);
				m_vCells.set(nPos,cell);
			}
			cell.m_bIsValid = true;
		}
		//增加一个单元格：扩展功能
		//index:格式如 A1:B4 或 C2,Border：0=无边框,1=单线边框
		public void addCellEx(String index,String oldtext,String format,int align,int valign,int borderstyle,
			int bordercolor,int backcolor,int fontcolor,HtmlFont font)
		{
			int[] r = new int[4];
			Exchange.getCellRange(index,r);
			// Sizes the cell from the summed column widths and row heights of its range before
			// storing it.
			Cell cell = new Cell(r[0],r[1],r[2],r[3],getCellWidth(r[0],r[2]),getCellHeight(r[1],r[3]),
				borderstyle,bordercolor,backcolor,fontcolor,font,align,valign,oldtext,format);
			addCell(cell);
		}		
		/**
		 * Parses a block of entries of the form "$A1=text", one per line. Lines that do not start
		 * with '$' continue the previous text after a "<BR>", which setValue later turns into a
		 * counted line break. Example: "$A1=Hello", "world", "$B1=x" yields A1 "Hello<BR>world"
		 * and B1 "x". A line without a '$' followed by an '=' is skipped.
		 */
		public void addCellArray(String CellArray)
		{
			// Splitting on both CR and LF also drops empty lines.
			StringTokenizer st = new StringTokenizer(CellArray,"\r\n");
			boolean bNewCell = false;
			boolean bError = false;
			boolean bNextCell;
			String strIndex = "";
			String strText = "";
			String strCell = (String)st.nextToken();
			// Each pass handles one entry; bNextCell is true only when the next line is already in
			// strCell, so the loop ends with the input.
			do {
				bNextCell = false;
				int j = strCell.indexOf('$');
				if(j >= 0)
				{
					int i = strCell.indexOf('=',j);
					if(i > 0)
					{
						strIndex = strCell.substring(j + 1,i).trim();
						strText = strCell.substring(i+1);
						//处理可能的换行 
						while(st.hasMoreElements())
						{
							String temp = (String)st.nextToken();
							// A line starting with '$' begins the next entry and is kept for the
							// next pass.
							if(temp.charAt(0) == '$')
							{
								strCell = temp;
								bNextCell = true;
								break;
							}
							else
								strText += "<BR>" + temp;
						}
						bNewCell = true;
						bError = false;
					}
					else
						bError = true;
				}
				else
					bError = true;
				if(bError)
				{
					bNewCell = false;
					if(st.hasMoreElements())
					{
						strCell = (String)st.nextToken();
						bNextCell = true;
					}
				}
				if(bNewCell)
				{
					Cell cl = new Cell(strIndex,strText);
					//设置宽度和高度
					cl.m_nWidth = getCellWidth(cl.m_nStartCol,cl.m_nEndCol);
					cl.m_nHeight = getCellHeight(cl.m_nStartRow,cl.m_nEndRow);
					addCell(cl);
					bNewCell = false;
				}
			} while(bNextCell);			
		}		
		/**
		 * Walks rows nStartRow..nEndRow in storage order and renders only valid cells, copying
		 * each one's text into m_sText first because getHtmlText prints m_sText. A row whose slots
		 * are all covered from above gets no TR, only a line break.
		 */
		public String getHtmlMultiRow(boolean bUseDefault,int nStartRow,int nEndRow)
		{
			int i,j;
			Cell cl;

			// k is the storage index of the first slot of nStartRow and advances one slot per
			// column.
			int k= nStartRow * m_nColumns;		
			StringBuffer rows = new StringBuffer();
			for(i=nStartRow;i<=nEndRow;i++)
			{
				StringBuffer tr = new StringBuffer();
				for(j=0;j<m_nColumns;j++)
				{
					cl = (Cell)m_vCells.elementAt(k++);
					if(cl.m_bIsValid)
					{
						cl.m_sText = cl.m_sOldText;
						tr.append("    ");
						tr.append(cl.getHtmlText(bUseDefault,cl.m_nStartRow,cl.m_nEndRow));
						tr.append("\r\n");
					}
				}
				if(tr.length() > 0) 
				{
					tr.insert(0,"  <TR>\r\n");
					tr.append("  </TR>");
				}
				rows.append("\r\n");
				rows.append(tr.toString());
			}
			return  rows.toString();
		}		
		public String getHtmlTableOption(boolean bUseDefault)
		{
			StringBuffer table = new StringBuffer();	
			// The table-level style is written only with bUseDefault, when getHtmlText leaves out
			// its per-cell style; RULES='ALL' with collapsed borders draws the grid lines.
			table.append("<TABLE ALIGN='CENTER' WIDTH='100%' CELLPADDING='4' CELLSPACING='0'");
			if(bUseDefault)
			{
				table.append(" STYLE='font-family:" + m_fFont.getFamily() + ";");
				table.append("FONT-SIZE:" + m_fFont.getSize() + "pt;");
				table.append("COLOR:" + Exchange.getColor(m_cFontColor) + ";");
				table.append("border-collapse: collapse'");
				table.append(" bordercolor='" + Exchange.getColor(m_cBorderColor) + "'");
				table.append(" RULES='ALL'");
			}
			table.append(">");
			return table.toString();
		}
		public String getHtmlFullTable(boolean bUseDefault)
		{
			StringBuffer table = new StringBuffer();	
			table.append(getHtmlTableOption(bUseDefault));
			// Renders every row up to m_nRows, fixed header rows included.
			table.append(getHtmlMultiRow(bUseDefault,0,m_nRows - 1) + "\r\n");
			table.append("</TABLE>\r\n");
			if(m_bUnderline) //底部加上横线
				table.append("\r\n<HR>");
			return table.toString();
		}	
		public String getHtmlHeader()
		{
			// Fixed rows only, so later pages can repeat the header; with no fixed rows the range
			// 0..-1 is empty.
			return getHtmlMultiRow(true,0,m_nFixedRows - 1);
		}
		//把整个表分页，第一页的高度和随后几页的高度可以不同
		//输入：nFirstPageHeight:第一页的分页高度
		//      nRestPageHeight:随后几页分页高度
		//      bFirstTableHead:true表示只有第一页计算表头,false表示每页都计算表头
		//输出：分页数组，总共页数
		public int splitPages(int nFirstPageHeight,int nRestPageHeight,boolean bFirstTableHead,java.util.Vector pagebreaks)
		{
			// Walks the body rows after the fixed ones, adding row heights until the page height
			// is exceeded. The row that overflows starts the next page, and a PageBreak for the
			// finished page is added to pagebreaks; the extra pass with r == m_nRows records the
			// last page. A cell whose span crosses a break is split in two in place, so later
			// rendering shows the split. Returns the page count.
			int pageno = 0; //页号
			int j;
			Cell cl,cl1;
			int noff,noff1; //单元格地址
			int r,r1; //循环变量
			int c; //循环变量
			int sumheight = 0; //已分页的累计高度
			int lastheight = 0; //上页的累计高度
			int pageheight = nFirstPageHeight; //分页平均高度
			int lastrow = 0; //记录上页开始行
			// The header height is the fixed rows' heights plus 2 pixels per fixed row.
			int headheight = getCellHeight(0,m_nFixedRows - 1);
			headheight += m_nFixedRows * 2;
			boolean newpage = true; //分页标记
			boolean record = false;//记录标记
			float scale;
			int sep; //分隔符位置
			int count;//行数计数
			String text;
			for(r=m_nFixedRows;r<=m_nRows;r++)
			{
				if(newpage) //分页初始化
				{
					// When only the first page carries the header, later pages start from 0;
					// otherwise every page starts with the header's height.
					sumheight = bFirstTableHead && pageno != 0 ? 0 : headheight;
					pageheight = pageno == 0 ? nFirstPageHeight : nRestPageHeight;
					newpage = false; //分页初始化完毕
					record = false;
					// The overflowing row was left off the previous page, whose break ends at r-1,
					// so stepping back makes it the first row counted on this page.
					if(pageno > 0) r--; //页首的表头也要计算，否则不够准确
					pageno++; //页号累加
				}
				// lastheight keeps the height before row r, which is what the page holds if row r
				// does not fit.
				lastheight = sumheight; //刷新上页累计高度
				if(r == m_nRows) //结束
					record = true;
				else
					sumheight += m_nRowHeights[r];
				if(sumheight > pageheight) //本页分页条件满足
				{
					// noff walks the slots of row r; only slots covered by a span from above need
					// splitting.
					noff = m_nColumns * r;
					for(c=0;c<m_nColumns;c++)
					{
						cl = (Cell)m_vCells.elementAt(noff);
						if(!cl.m_bIsValid) //如果当前的单元格无效，则要找到一个有效的单元格
						{
							// Looks straight up the same column for the nearest valid cell, the
							// one whose span reaches into row r.
							noff1 = noff - m_nColumns;
							cl1 = (Cell)m_vCells.elementAt(noff1);
							if(!cl1.m_bIsValid) 
							{
								r1 = r-2; //上一个分页行
								while(r1 >= 0)
								{
									cl1 = (Cell)m_vCells.elementAt(noff1);
									if(cl1.m_bIsValid) break;
									r1--;
									noff1 -= m_nColumns;
								}
							}
							// The copy keeps the original end row, so it becomes the lower part.
							cl.copy(cl1); //得到最接近上一页的有效单元格信息
							//按比例划分
							scale = (float)(r - cl1.m_nStartRow) / (float)(cl1.m_nEndRow - cl1.m_nStartRow + 1);
							// Example: a cell spanning rows 5..8 with height 100, cut at r = 7,
							// gives scale (7-5)/4 = 0.5. The upper part keeps rows 5..6 and height
							// 50; the lower takes rows 7..8 and the other 50.
							cl1.m_nEndRow = r-1; //把旧的单元格分成新的两个单元格,因为是整行分页，所以只会影响到前面的
							cl.m_nStartRow = r;
							cl.m_bIsValid = true;
							j = cl1.m_nHeight;
							cl1.m_nHeight = (int)((float)j * scale);
							cl.m_nHeight = j - cl1.m_nHeight;
							sep = 0;
							count = 0;
							// The upper part keeps the same share of text lines: 4 lines at scale
							// 0.5 keep 2.
							j = (int)((float)cl1.m_nLines * scale);
							text = cl1.m_sOldText;
							if(text.length() > 0)
							{
								if(j != 0) 
								{
									//开始寻找第j个换行符的位置
									while(count < j)
									{
										char cc = text.charAt(sep);
										if(cc == '<')
										{
											if(text.substring(sep,sep+4).equalsIgnoreCase("<BR>")) //找到一个换行符
											{
												count++;
												sep += 3;
											}
										}
										sep++;
									}
									// Cutting at sep-4 drops the "<BR>" at the cut: for
									// "a<BR>b<BR>c<BR>d" with j = 2, sep ends at 10, giving
									// "a<BR>b" above and "c<BR>d" below.
									cl1.m_sOldText = text.substring(0,sep-4);
									cl.m_sOldText = text.substring(sep);
								}
								else
								{
									// When no whole line falls before the cut, the upper part
									// shows a blank and the lower part keeps all the text.
									cl1.m_sOldText = "&nbsp;";
								}
							}
						}
						noff++;
					}
					newpage = true;	//需要分页
					record = true;
				}
				if(record) //记录当前分页
				{
					PageBreak pb = new PageBreak();				
					pb.m_nStartRow = lastrow;
					pb.m_nEndRow = r-1;
					pb.m_nRealHeight = lastheight;
					// The unused height of this page, which getHtmlPages fills with an empty row.
					pb.m_nRestHeight = pageheight - pb.m_nRealHeight;
					pagebreaks.addElement(pb);
					lastrow = r;
				}
			}
			return pageno;
		}	
		
	}
	/**
	 * Page size in pixels; margins are in millimetres and are converted with SCALE.
	 */
	public final int A4_WIDTH = 792;//纸张的像素宽度
	public final int A4_HEIGHT = 1122;//纸张的像素高度	
	public final boolean PG_PORTRAIT = true;    //纵向
	public final boolean PG_LANDSCAPE = false;	//横向
	public final float SCALE = 3.78f; //1mm=3.78pixels
	String m_sName; //报表名称
	String m_sAuthor; //作者
	String m_sCreatedTime; //创建时间
	String m_sPaperSize; //纸张尺寸
	boolean m_nOrientation; //纸张方向:true=纵向,false=横向
	boolean m_bOnlyFirstTitle; //只有第一页显示标题
	boolean m_bOnlyFirstSubTitle; //只有第一页显示副标题
	boolean m_bOnlyFirstTableHead; //只有第一页显示表头
	int m_nPaperWidth; //纸张宽度
	int m_nPaperHeight; //纸张高度
	int m_nAdjustError;  //调整误差，确保不会分2页，而且也不会在底部留很多空白
	int m_nPageLeft;//左边距
	int m_nPageRight; //右边距
	int m_nPageTop; //上边距
	int m_nPageBottom; //下边距
	/**
	 * Set by getHtmlPages from splitPages and shown in the HTML title; stays 1 until pages are
	 * computed.
	 */
	int m_nTotalPages; //总的页数

	/**
	 * Indexed by the AREA_ constants; a null entry means the template defined no such table, and
	 * it is left out of the output.
	 */
	Table[] m_tTables;//一共6个表格对象，0=页眉,1=标题,2=副标题,3=表值,4=备注,5=页脚
	public static final int AREA_HEADER = 0;    
	public static final int AREA_TITLE = 1;
	public static final int AREA_SUBTITLE = 2;
	public static final int AREA_MAIN = 3;
	public static final int AREA_ANNOTATION = 4;    
	public static final int AREA_FOOTER = 5;
	public HtmlReport()
	{
		m_sName = m_sAuthor = m_sCreatedTime = "";
		m_sPaperSize = "A4";
		m_nOrientation = PG_PORTRAIT;
		m_bOnlyFirstTitle = m_bOnlyFirstSubTitle = m_bOnlyFirstTableHead = false;
		m_nPaperWidth = A4_WIDTH;
		m_nPaperHeight = A4_HEIGHT;
		m_nAdjustError = 25;
		m_nPageLeft = m_nPageRight = m_nPageTop = m_nPageBottom = 20;
		m_tTables = new Table[6];
		m_nTotalPages = 1;
	}
	//根据纸张的尺寸得到纸张宽度和高度
	public void getPaperWidth()
	{
		// A3 takes the A4 height as its width; any other size keeps the current width and height.
		if(m_sPaperSize.equalsIgnoreCase("A3"))
		{
			m_nPaperWidth = A4_HEIGHT;
			m_nPaperHeight = 1584;
		}	
		// Each call swaps width and height for landscape, so this must run once per template.
		if(m_nOrientation == PG_LANDSCAPE)//横向
		{
			int x = m_nPaperWidth;
			m_nPaperWidth = m_nPaperHeight;
			m_nPaperHeight = x;
		}
	}
	/**
	 * Reads a GBK-encoded template in sections. "[Report]" holds report settings as key=value
	 * lines, and each "[Table]" holds one table's settings followed by its cells as "$A1:B2=text"
	 * lines. Returns false on any I/O failure, including a missing file.
	 */
	public boolean readTemplate(String filename)
	{
		try {
			FileInputStream fis = new FileInputStream(filename);
			InputStreamReader isr = new InputStreamReader(fis,"GBK");
			BufferedReader in = new BufferedReader(isr);
			String s = "";
			StringTokenizer st;
			String param;
			String value;
			boolean bReadOn = true;
			int[] r;
			boolean bQuit = false;
			while(!bQuit)
			{
				// When a section loop stopped on a "[Table]" line it cleared bReadOn, so the outer
				// loop handles that same line instead of reading past it.
				if(bReadOn) s = in.readLine();
				if(s == null) 
					bQuit = true;
				else if(s.equalsIgnoreCase("[Report]")) 
				{
					while((s = in.readLine()) != null)
					{
						s = s.trim(); //把两边的空格去掉
						if(s.equalsIgnoreCase("[Table]")) 
						{
							bReadOn = false;
							break;
						}
						st = new StringTokenizer(s,"=");
						if(st.countTokens() > 0)
						{
							param = st.nextToken().trim();
							value = "";
							// Only the text between the first and second '=' is kept here, unlike
							// table lines, whose value is everything after the first '='.
							if(st.countTokens() > 0) value = st.nextToken().trim();
							// Keys match without regard to case; Orientation looks only at the
							// first letter (P for portrait, anything else landscape), and the
							// OnlyFirst flags go through Exchange.getBoolean.
							if(param.equalsIgnoreCase("Name")) m_sName = value;
							else if(param.equalsIgnoreCase("Author")) m_sAuthor = value;
							else if(param.equalsIgnoreCase("CreatedTime")) m_sCreatedTime = value;
							else if(param.equalsIgnoreCase("PaperSize")) m_sPaperSize = value;
							else if(param.equalsIgnoreCase("Orientation")) m_nOrientation = 
								value.substring(0,1).equalsIgnoreCase("P") ? PG_PORTRAIT : PG_LANDSCAPE;
							else if(param.equalsIgnoreCase("OnlyFirstTitle")) m_bOnlyFirstTitle = Exchange.getBoolean(value);
							else if(param.equalsIgnoreCase("OnlyFirstSubTitle")) m_bOnlyFirstSubTitle = Exchange.getBoolean(value);
							else if(param.equalsIgnoreCase("OnlyFirstTableHead")) m_bOnlyFirstTableHead = Exchange.getBoolean(value);
							else if(param.equalsIgnoreCase("PaperBorder"))
							{
								// Four margins in millimetres, ordered left;right;top;bottom, e.g.
								// "20;20;15;15".
								r = new int[4];
								Exchange.splitNumber(value,r);
								m_nPageLeft = r[0];
								m_nPageRight = r[1];
								m_nPageTop = r[2];
								m_nPageBottom = r[3];
							}
						}
					}
					// Runs once, after all the report settings, because size and orientation must
					// both be known.
					getPaperWidth(); //计算纸张大小
				}
				else if(s.equalsIgnoreCase("[Table]")) 
				{
					bReadOn = true;
					boolean bCreated = false;
					int nTableType = -1;
					// dim is ordered columns;rows;fixed columns;fixed rows, each starting at 1,
					// and splitNumber can only raise them.
					int[] dim = new int[4];
					boolean bUnderline = false;
					String cws = "100";
					String rhs = "20";
					String ftName = "宋体";
					int ftSize = 9;
					int crfont = 0;
					int crborder = 0;
					int crback = 0xffffff;
					//init dimension
					dim[3] = dim[2] = dim[1] = dim[0] = 1;
					while((s = in.readLine()) != null)
					{
						s = s.trim(); //把两边的空格去掉
						if(s.equalsIgnoreCase("[Table]")) 
						{
							bReadOn = false;
							break;
						}
						st = new StringTokenizer(s,"=");
						if(st.countTokens() > 0)
						{
							param = st.nextToken();
							// The value is everything after the first '=', so cell text may itself
							// contain '='.
							value = s.substring(param.length() + 1);
							param = param.trim();
							value = value.trim();
							if(param.equalsIgnoreCase("Name")) 
							{
								if(value.equalsIgnoreCase("Header"))
									nTableType = AREA_HEADER;
								else if(value.equalsIgnoreCase("Title"))
									nTableType = AREA_TITLE;
								else if(value.equalsIgnoreCase("SubTitle"))
									nTableType = AREA_SUBTITLE;
								else if(value.equalsIgnoreCase("Main"))
									nTableType = AREA_MAIN;
								else if(value.equalsIgnoreCase("Annotation"))
									nTableType = AREA_ANNOTATION;
								else if(value.equalsIgnoreCase("Footer"))
									nTableType = AREA_FOOTER;
							}
							else if(param.equalsIgnoreCase("Dimension"))
							{
								Exchange.splitNumber(value,dim);
							}
							else if(param.equalsIgnoreCase("ColWidths"))
								cws = value;
							else if(param.equalsIgnoreCase("RowHeights"))
								rhs = value;
							else if(param.equalsIgnoreCase("FontName"))
								ftName = value;
							else if(param.equalsIgnoreCase("FontSize"))
								ftSize = Integer.parseInt(value);
							else if(param.equalsIgnoreCase("FontColor"))
								crfont = Exchange.translateColor(value);
							else if(param.equalsIgnoreCase("BorderColor"))
								crborder = Exchange.translateColor(value);
							else if(param.equalsIgnoreCase("BackColor"))
								crback = Exchange.translateColor(value);
							else if(param.equalsIgnoreCase("Underline"))
								bUnderline = Exchange.getBoolean(value);
							else if(param.charAt(0) == '$') 
							{
								//如果表还没创建，则先创建
								if(!bCreated && nTableType >= 0)
								{
									// The table is built at its first cell line, so Name,
									// Dimension and the style keys must come before any cell;
									// without a known Name the cells are ignored. The main table
									// preallocates 1024 rows and the others 2.
									m_tTables[nTableType] = new Table(dim[0],dim[1],dim[2],dim[3],
										new HtmlFont(ftName,0,ftSize),crfont,crborder,crback,
										nTableType == AREA_MAIN ? 1024 : 2);
									m_tTables[nTableType].getColumnWidths(cws);
									m_tTables[nTableType].getRowHeights(rhs);
									m_tTables[nTableType].m_bUnderline = bUnderline;
									bCreated = true;
								}
								if(bCreated)
								{
									// The cell's size comes from the table's column widths and row
									// heights over the cell's range.
									Cell cl = new Cell(param.substring(1),value);
									//设置宽度和高度
									cl.m_nWidth = m_tTables[nTableType].getCellWidth(cl.m_nStartCol,cl.m_nEndCol);
									cl.m_nHeight = m_tTables[nTableType].getCellHeight(cl.m_nStartRow,cl.m_nEndRow);
									m_tTables[nTableType].addCell(cl);
								}
							}
						}
					}
				}
			}
			in.close();		
			return true;
		}
		catch(IOException e)
		{
			System.out.println("IO Exception");
			return false;
		}
		
	}
	//读取其它数据,输入类型(param)和数据(data)
	public void readUserData(String param,String data)
	{
		// Null data is ignored; empty data is re-decoded but then ignored below.
		if(data == null) return;
		String data1;
		//按ISO-8859-1重新解码数据
		try {
			// Turns the string back into its ISO-8859-1 bytes and decodes them with the platform
			// default charset, for text whose bytes were read as ISO-8859-1.
			data1 = new String(data.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			System.out.println("UnsupportedEncodingException:ISO-8859-1!");
			return;
		}
		int id = -1;
		if(param.equalsIgnoreCase("HeaderCell"))
			id = AREA_HEADER;
		else if(param.equalsIgnoreCase("TitleCell"))
			id = AREA_TITLE;
		else if(param.equalsIgnoreCase("SubTitleCell"))
			id = AREA_SUBTITLE;
		else if(param.equalsIgnoreCase("TableCell"))
			id = AREA_MAIN;
		else if(param.equalsIgnoreCase("AnnotationCell"))
			id = AREA_ANNOTATION;
		else if(param.equalsIgnoreCase("FooterCell"))
			id = AREA_FOOTER;
		// Data goes only to a table the template created; the param names map in order onto the
		// AREA_ constants.
		if(id >= 0 && m_tTables[id] != null && data.length() > 0)
		{
			m_tTables[id].addCellArray(data1);
		}		
	}
	//设计HTML模板中的参数，例如姓名，时间等
	public void setCellData(int tableID,String cellIndex,String value)
	{
		// Valid IDs run from AREA_HEADER to AREA_FOOTER, and the table must exist.
		if(tableID < AREA_HEADER || tableID > AREA_FOOTER)
			return;
		Cell cell;
		cell = m_tTables[tableID].getCell(cellIndex);
		if(cell != null)
		{
			// setValue appends to any text the cell already has; the cell is made visible even if
			// a span had covered it.
			cell.setValue(value);
			cell.m_bIsValid = true;
		}
	}
	//设计HTML模板中的参数，例如姓名，时间等
	public void setCellData(int tableID,int nStartCol,int nStartRow,String value)
	{
		if(tableID < AREA_HEADER || tableID > AREA_FOOTER)
			return;
		// Also grows the table's row count and sizes the cell from the template's widths and
		// heights.
		m_tTables[tableID].setCellValue(nStartCol,nStartRow,value);
	}	
	public String getHtmlHeader()
	{
		StringBuffer html = new StringBuffer();			
		html.append("<html>\r\n");
		html.append("<head>\r\n");
		html.append("<meta http-equiv='Content-Type' content='text/html; charset=GBK'>\r\n");
		html.append("<meta name='GENERATOR' content='Acme Html Report Generator 1.0'>\r\n");
		// The title shows m_nTotalPages, which matches the page count only after getHtmlPages has
		// split the pages; getHtml shows whatever value is current.
		html.append("<title>" + m_sName + " - " + "共 " + m_nTotalPages + " 页" + " (纸张=" + m_sPaperSize + ";方向=" + (m_nOrientation == PG_PORTRAIT ? "纵向" : "横向") + ")" + "</title>\r\n");
		html.append("</head>\r\n");
		html.append("<body bgcolor='#FFFFFF'>\r\n");
		return html.toString();
	}	
	//获得HTML文件的主体部分，主要是6个表格组成
	public String getHtmlTables()
	{
		int i;
		// Margins are in millimetres: with width 792 and 20 mm on each side, 792 - (int)(40*3.78)
		// = 792 - 151 = 641 px.
		int w = m_nPaperWidth - (int)((m_nPageLeft + m_nPageRight) * SCALE); //计算实际的真实宽度

		StringBuffer table = new StringBuffer();
		table.append("<TABLE ALIGN='CENTER' WIDTH='" + w + "px'>\r\n");
		for(i=0;i<6;i++)
		{
			if(m_tTables[i] != null)
			{
				table.append("<TR><TD>\r\n");
				// Only the main table uses the shared table-level style; the other tables carry
				// per-cell styles.
				table.append(m_tTables[i].getHtmlFullTable(i == AREA_MAIN) + "\r\n");
				table.append("</TD></TR>\r\n");
			}
		}
		table.append("</TABLE>\r\n");
		return table.toString();
	}
	//获得分页后的HTML文件，主要是6个表格组成
	public String getHtmlPages()
	{
		// Builds the paged document. It works out the height free for the main table on the first
		// and later pages, splits the table with splitPages, then emits one row of an outer table
		// per page holding the area tables in order. A main table must exist.
		int i,j;
		if(m_nOrientation == PG_LANDSCAPE) //横向
			m_nAdjustError = 17;
		m_nAdjustError = 0;
		int[] height = new int[6]; //全部6个表各自的高度
		// Reserves 12 px, plus 4 px for each table present, for padding.
		int sumpadding = 12;	//累计空闲高度
		for(i=0;i<6;i++)
		{
			if(m_tTables[i] != null)
			{
				height[i] = m_tTables[i].getCellHeight(0,m_tTables[i].m_nRows - 1);
				sumpadding += 4; //需要的空闲
			}
			else
				height[i] = 0;
		}
		//-20为空闲
		int validheight = m_nPaperHeight - (int)((m_nPageTop + m_nPageBottom + 20) * SCALE) - sumpadding; //纸张打印的有效高度
		//得到第一页和随后几页的高度
		int height_p1 = validheight - (height[AREA_HEADER] + height[AREA_ANNOTATION] + height[AREA_FOOTER]);
		// Example: A4 portrait with 20 mm margins and six tables gives validheight 1122 -
		// (int)(60*3.78) - 36 = 1122 - 226 - 36 = 860, from which the header, annotation and
		// footer heights are taken.
		int height_p2 = height_p1;
		// The first page also loses title and subtitle; later pages lose each of them only when it
		// repeats.
		height_p1 = height_p2 - (height[AREA_TITLE] + height[AREA_SUBTITLE]);
		if(!m_bOnlyFirstTitle) height_p2 -= height[AREA_TITLE];
		if(!m_bOnlyFirstSubTitle) height_p2 -= height[AREA_SUBTITLE];
		
		String[] tb = new String[6];
		String[] tt = new String[6];
		//得到完整的各个表格,页号与总页数待定
		for(i=0;i<6;i++)
		{
			tb[i] = "";
			// The other tables are rendered once with their own cell styles; each page fills its
			// page numbers into a copy of these.
			if(m_tTables[i] != null && i != AREA_MAIN)
				tb[i] = m_tTables[i].getHtmlFullTable(false);
			tt[i] = tb[i];
		}			
		//计算分页的高度:返回的分页行记录在vPageBreaks向量组中
		int w = m_nPaperWidth - (int)((m_nPageLeft + m_nPageRight + 20) * SCALE); //计算实际的真实宽度
		boolean isFirstHeader = m_bOnlyFirstTableHead; //是否只有第一页显示表头
		Vector vPageBreaks = new Vector();
		// Fills vPageBreaks and changes the main table's spanned cells at each break, so the main
		// table must be rendered only after this.
		m_nTotalPages = m_tTables[AREA_MAIN].splitPages(height_p1,height_p2,isFirstHeader,vPageBreaks);
		StringBuffer html = new StringBuffer();
		html.append(getHtmlHeader());

		StringBuffer outer = new StringBuffer();	//最外层表格对象，实现分页的边框延伸
		outer.append("<TABLE BORDER='0' ALIGN='LEFT' WIDTH='100%' HEIGHT='" + m_nPaperHeight + "px' CELLSPACING='0' CELLPADDING='0'>\r\n");
		// The fixed header rows, added on later pages when the header repeats; the first page's
		// range starts at row 0 and already includes them.
		String header3 = m_tTables[AREA_MAIN].getHtmlHeader();
		for(j=0;j<vPageBreaks.size();j++)
		{
			outer.append("<TR><TD VALIGN='TOP'>\r\n");

			PageBreak pb = (PageBreak)vPageBreaks.elementAt(j);
			//修改除主表外各表的页码
			for(i=0;i<6;i++)
			{
				// Each page starts again from the unfilled copies, so every page gets its own
				// number.
				if(i != AREA_MAIN) tb[i] = Exchange.updatePage(tt[i],j+1,m_nTotalPages);
			}
			tb[AREA_MAIN] = m_tTables[AREA_MAIN].getHtmlTableOption(true);
			if(!isFirstHeader && j != 0) //是否需要表头，每页都显示
				tb[AREA_MAIN] += header3;
			//在数据的基础上设置
			tb[AREA_MAIN] += m_tTables[AREA_MAIN].getHtmlMultiRow(true,pb.m_nStartRow,pb.m_nEndRow);
			tb[AREA_MAIN] += "\r\n</TABLE>";
			StringBuffer table = new StringBuffer();				
			table.append("<TABLE BORDER='0' ALIGN='CENTER' WIDTH='" + w + "px' CELLSPACING='0' CELLPADDING='2'>\r\n");
			// Top-margin spacer in pixels.
			table.append("<TR><TD HEIGHT='" + ((int)(m_nPageTop * SCALE)) + "px'>&nbsp;</TD></TR>\r\n");
			if(j == 0)	//第一页
			{
				for(i=0;i<6;i++)
				{
					if(m_tTables[i] != null)
					{
						table.append("<TR><TD>\r\n");
						table.append(tb[i]  + "\r\n");
						table.append("</TD></TR>\r\n");
						// In a report of more than one page, the first page gets a spacer for its
						// unused height after the main table.
						if(i == AREA_MAIN && m_nTotalPages != 1)
							table.append("<TR><TD HEIGHT='" + pb.m_nRestHeight + "px'></TD></TR>\r\n");
					}
				}
			}
			else	//其余的页
			{
				if(m_tTables[AREA_HEADER] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_HEADER]  + "\r\n");
					table.append("</TD></TR>\r\n");
				}
				if(!m_bOnlyFirstTitle && m_tTables[AREA_TITLE] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_TITLE]  + "\r\n");
					table.append("</TD></TR>\r\n");
				}
				if(!m_bOnlyFirstSubTitle && m_tTables[AREA_SUBTITLE] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_SUBTITLE]  + "\r\n");
					table.append("</TD></TR>\r\n");
				}
				if(m_tTables[AREA_MAIN] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_MAIN]  + "\r\n");
					table.append("</TD></TR>\r\n");
					//不是最后一页时在表格下方输出剩余高度的空白
					if(j != (m_nTotalPages - 1)) 
					{
						table.append("<TR><TD HEIGHT='" + pb.m_nRestHeight + "px'></TD></TR>\r\n");
					}
				}
				if(m_tTables[AREA_ANNOTATION] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_ANNOTATION]  + "\r\n");
					table.append("</TD></TR>\r\n");
				}
				if(m_tTables[AREA_FOOTER] != null)
				{
					table.append("<TR><TD>\r\n");
					table.append(tb[AREA_FOOTER]  + "\r\n");
					table.append("</TD></TR>\r\n");
				}
			}
			// Every page but the last ends with a spacer of the bottom margin plus m_nAdjustError,
			// converted to pixels.
			if(j != (m_nTotalPages - 1))
				table.append("<TR><TD HEIGHT='" + ((int)((m_nPageBottom + m_nAdjustError) * SCALE)) + "px'>&nbsp;</TD></TR>\r\n");
			table.append("</TABLE>\r\n");
			outer.append(table + "</TD></TR>\r\n");
		}
		outer.append("</TABLE>\r\n");
		html.append(outer.toString());
		html.append(getHtmlTail());
		return html.toString();
	}	
	public String getHtmlTail()
	{
		return "</body>\r\n</html>";
	}
	public String getHtml()
	{
		// Unpaged output: every table in full, with no page numbers filled in.
		return getHtmlHeader() + getHtmlTables() + getHtmlTail();
	}
	public static void main(String[] args)
	{
		HtmlReport hr = new HtmlReport();
		// Expects the template path as the first argument.
		hr.readTemplate(args[0]);
		int r,c;
		for(r=3;r<10;r++)
			for(c=1;c<8;c++) {
				String href = "javascript:alert(\"" + c + "," + r + "\");";
				// Each value, e.g. "&r&[...]1:3", sets right alignment and a link and leaves the
				// text "1:3" in the main table's cell.
				hr.setCellData(3,c,r,"&r&["+ href + "]" + c + ":" + r);	
			}
		String html = hr.getHtmlPages();
		System.out.println(html);
	}
}

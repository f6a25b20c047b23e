/*
 * Renders a paged, sortable list as a single HTML string. The output holds a style block, a
 * JavaScript row highlighter, VBScript that parses and rebuilds the page URL for paging and
 * sorting, the data table, and an optional page bar. The paging and sorting fields are filled by
 * initPageInfo from grid attributes when the view is built from a grid or a VO list. When it is
 * built from a column count, the caller sets them through the setters instead. toHtml reads those
 * fields, the column headers inherited from HtmlListView and an optional OwnerDrawListView that
 * may restyle each cell before it is written.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.NKResource;
import com.renmenix.framework.struct.DataGrid;

import java.util.List;

public class CoolHtmlListView extends HtmlListView {
	/**
	 * When non-null, toHtml draws each cell through a ListItem passed to onDrawItem and uses the
	 * item's align, style and text. In that mode rows lose their RowOdd/RowEven class and row
	 * click handler, and each cell gets an inline style and its own changeColor click.
	 */
	protected OwnerDrawListView ownerDrawHandler = null;
	/**
	 * 排序方式:按升序顺序排序.
	 * 属性值：LVI_ASCENDING
	 */
	public static final String LVI_ASCENDING="LVI_ASCENDING";
	/**
	 * 排序方式:按降序顺序排序.
	 * 属性值：LVI_DESCENDING
	 */
	public static final String LVI_DESCENDING="LVI_DESCENDING";
	/**
	 * 当前页码
	 */
	protected int m_nCurrentPage;
	/**
	 * 总页数
	 */
	protected int m_nTotalPages;
	/**
	 * 总行数
	 */
	protected int m_nTotalRows;
	/**
	 * 每页的行数
	 */
	protected int m_nRowsPerPage;
	/**
	 * 按某列进行排序的ID
	 */
	protected String m_sOrderKey;
	/**
	 * 排序方式,取值可为“DESC”或“ASC”
	 */
	protected String m_sOrderType;
	/**
	 * 是否显示分页条
	 */
	protected boolean m_bShowPageScrollBar;
	/**
	 * 注册一个OwnerDrawListView接口对象，负责绘制单个数据项。
	 * @param handler 回调接口
	 */
	public void setOwnerDrawListView(OwnerDrawListView handler){
		this.ownerDrawHandler = handler;
	}
	/**
	 * 获取图像方法的实现
	 * @param image_id 图像ID
	 * @return 图像文件的相对路径，资源不存在时返回null
	 */
	protected String getImagePath(String image_id){
		// Looks the id up in the framework context and returns the resource's path, or null when
		// no resource is found for that id.
		NKResource res = NKFrameworkContext.getResource(image_id);
		if(res!=null){
			return res.getPath();
		}
		return null;
	}
	/**
	 * 设置列表是否显示翻页条
	 */
	public void setShowPageScrollBar(boolean show){
		m_bShowPageScrollBar = show;
	}
    /**
     * 获取列表是否显示翻页条
     */
    public boolean getShowPageScrollBar(){
    	return this.m_bShowPageScrollBar;
    }
    /**
     * 设置当前显示页的页号
     * @param page 页号
     */
    public void setCurrentPage(int page){
    	m_nCurrentPage = page;
    }
    /**
     * 获取当前页码
     */
    public int getCurrentPage(){
    	return this.m_nCurrentPage;
    }
	/** 设置总页数
	 * @param pages 总页数
	 */
	public void setTotalPages(int pages){
		this.m_nTotalPages = pages;
	}
	/** 获取总页数
	 */
	public int getTotalPages(){
		return this.m_nTotalPages;
	}
	/** 设置每页的行数
	 * @param rows 每页的行数
	 */
	public void setRowsPerPage(int rows){
		this.m_nRowsPerPage = rows;
	}
	/** 获取每页的行数
	 */
	public int getRowsPerPage(){
		return this.m_nRowsPerPage;
	}
	/** 设置列表中总行数
	 * @param rows 总行数
	 */
	public void setTotalRows(int rows){
		this.m_nTotalRows = rows;
	}
	/** 获取列表中总行数
	 */
	public int getTotalRows(){
		return this.m_nTotalRows;
	}
	/** 设置排序字段
	 * @param sOrderKey 字段名称或数据项的ID
	 */
	public void setOrderKey(String sOrderKey){
		this.m_sOrderKey = sOrderKey;
	}
	/** 获取排序字段
	 */
	public String getOrderKey(){
		return this.m_sOrderKey;
	}
	/** 设置排序方式
	 * @param sOrderType 排序方式，可为“DESC”或“ASC”
	 */
	public void setOrderType(String sOrderType){
		this.m_sOrderType = sOrderType;
	}
	/** 获取排序方式
	 */
	public String getOrderType(){
		return this.m_sOrderType;
	}
	/** 创建列表对象
	 * @param nCols 指定列表的列数
	 */
	public CoolHtmlListView(int nCols){
		// Unlike the grid and VO-list constructors, this one does not call initPageInfo, so every
		// paging field stays zero and the order fields stay null until set. With zero total rows
		// the page bar shows only the no-records text.
		super(nCols);
		m_bShowPageScrollBar = true;
	}
	
	/**
	 * 根据数据表格的属性初始化分页与排序信息
	 */
	public void initPageInfo(){
        // Reads the inherited grid, so it must run after the superclass constructor has set it. A
        // TotalRows attribute overrides the grid's own row count, which lets the grid hold one
        // page of a larger result. The attribute casts need Integer values; any other type throws
        // ClassCastException.
        this.m_nTotalRows = grid.getRowCount();
        Integer totalRowsAttr = (Integer)grid.getAttribute("TotalRows");
        if(totalRowsAttr!=null){
        	this.m_nTotalRows = totalRowsAttr;
        }
        // StartRow is treated as a zero-based row offset and defaults to the first row.
        int nStartRow = 0;
        Integer startRowAttr = (Integer)grid.getAttribute("StartRow");
        if(startRowAttr!=null){
        	nStartRow = startRowAttr;
        }
        Integer rowCountAttr = (Integer)grid.getAttribute("RowCount");
        m_nRowsPerPage = grid.getRowCount();
        if(rowCountAttr!=null){
        	m_nRowsPerPage = rowCountAttr;
        }
        // Falls back to 20 rows per page when the grid is empty and has no RowCount attribute.
        // This also keeps both divisions below from dividing by zero.
        if(m_nRowsPerPage<=0){
        	m_nRowsPerPage = 20;
        }
        // Ceiling division, for example 45 rows at 20 per page gives (45 + 19) / 20 = 3 pages, and
        // 0 rows gives 0 pages.
        m_nTotalPages = (m_nTotalRows + m_nRowsPerPage - 1)/m_nRowsPerPage;
        // Converts the offset to a one-based page, for example StartRow 40 at 20 per page gives 40
        // / 20 + 1 = 3.
        m_nCurrentPage = nStartRow/m_nRowsPerPage + 1;
        // Either order attribute may be null, in which case toHtml marks no header as sorted.
        this.m_sOrderKey = (String)grid.getAttribute("OrderKey");
        this.m_sOrderType = (String)grid.getAttribute("OrderType");
        // Calling this public method later also turns the page bar back on, overriding an earlier
        // setShowPageScrollBar(false).
        this.m_bShowPageScrollBar = true;
	}
	/** 创建列表对象
	 * @param grid 数据表格对象
	 */
    public CoolHtmlListView(DataGrid grid){
    	// The superclass must run first so that grid exists before initPageInfo reads it.
    	super(grid);
        initPageInfo();
    }
	/** 创建列表对象
	 * @param vo_list VO对象列表
	 * @param property_names 指定VO列表中VO对象的属性名称
	 */
	public CoolHtmlListView(List vo_list,String[] property_names){
		super(vo_list,property_names);
        initPageInfo();
	}
	/** 将列表转换为HTML。
	 * @return Html代码
	 */
	public String toHtml(){
		// Output order is styles, then scripts, then the table, then the page bar, because the
		// inline handlers written later call the script subs and use the style classes defined
		// first.
		StringBuffer html = new StringBuffer();
		html.append("<!--The com.renmenix.framework.view.CoolHtmlListView is generating the view...-->\r\n");
		html.append("<STYLE>\r\n");
		// HeaderOut takes the configured header colors and font. HeaderOver uses fixed system
		// colors and is swapped in on hover only for sortable headers.
		html.append(new StringBuffer(".HeaderOut {").append(getCellStyle(getBorderWidth(),getBorderColor(),getHeaderBackColor(),getHeaderForeColor(),getHeaderFont())).append("}\r\n").toString());
		html.append(".HeaderOver {");
		html.append("border-left:1px solid ACTIVEBORDER;");
		html.append("border-top:1px solid ACTIVEBORDER;");
		html.append("border-right:1px solid THREEDDARKSHADOW;");
		html.append("border-bottom:1px solid THREEDDARKSHADOW;");
		html.append("background:THREEDFACE;");
		if(getHeaderForeColor()!=null){
			html.append(new StringBuffer("color:").append(getHeaderForeColor()).append(";").toString()); 
		}
		NKFont font = getHeaderFont();
		if(font!=null){
			if(font.getName()!=null){
				html.append(new StringBuffer("font-family:").append(font.getName()).append(";").toString());
			}
			html.append(new StringBuffer("font-size:").append(font.getSize()).append("pt;").toString());
		}
		html.append("}\r\n");
		html.append(new StringBuffer(".RowOdd {").append(getCellStyle(getBorderWidth(),getBorderColor(),getOddRowBackColor(),getRowForeColor(),getCellFont())).append("}\r\n").toString());
		html.append(new StringBuffer(".RowEven {").append(getCellStyle(getBorderWidth(),getBorderColor(),getEvenRowBackColor(),getRowForeColor(),getCellFont())).append("}\r\n").toString());
		html.append(".Control {width:32px;border:solid black 1px;text-align:center;font-size:9pt;}\r\n");
		html.append("</STYLE>\r\n");
		html.append("<script LANGUAGE=\"javascript\">   \r\n");
		html.append("var oldSelected;                     \t\r\n");
		html.append("var oldBgColor;                   \t\r\n");
		// Restores the previously clicked element's background before saving and highlighting the
		// new one, so at most one row or cell stays highlighted.
		html.append("function changeColor(selected){      \t\r\n");
		html.append("\tif(oldSelected!=null){             \t\r\n");
		html.append("\t\toldSelected.style.backgroundColor=oldColor; \t\r\n");
		html.append("\t}                            \t\r\n");
		html.append("\toldSelected=selected;                  \t\r\n");
		html.append("\toldColor=selected.style.backgroundColor;     \t\r\n");
		html.append(new StringBuffer("\tselected.style.backgroundColor = '").append(getHighLightbgColor()).append("';\t\r\n").toString());
		html.append("}                               \t\r\n");
		html.append("</script>                       \t\r\n");
		html.append("<SCRIPT LANGUAGE=\"VBScript\">\r\n");
		html.append("<!--\r\n");
		// These VBScript variables are shared by InitPage, GoToPage and SortHeader. InitPage runs
		// as soon as the script loads.
		html.append("Dim nCurrentPage, nRowsPerPage, sOrderKey, sOrderType, sURLBase\r\n");
		html.append("\r\n");
		html.append("Call InitPage()\r\n");
		html.append("\r\n");
		html.append("Sub InitPage()\r\n");
		html.append("\tDim sURL, sParam, sName, sValue\r\n");
		html.append("\tDim p1, p2, i\r\n");
		html.append("\r\n");
		// Only the rows-per-page value is seeded from the server; a rows parameter in the URL
		// overrides it, and the page and order values come only from the URL.
		html.append(new StringBuffer("\tnRowsPerPage = ").append(m_nRowsPerPage).append("\r\n").toString());
		html.append("\r\n");
		// Splits the query on "&" and captures page, rows, okey and order, compared in lower case.
		// Every other parameter is copied back into sURLBase so it survives navigation. For
		// example "list.jsp?dept=3&page=2" yields sURLBase "list.jsp?dept=3" and nCurrentPage "2".
		html.append("\tsURL = document.location\r\n");
		html.append("\tp1 = InStr(1, sURL, \"?\")\r\n");
		html.append("\tIf p1 > 0 Then\r\n");
		html.append("\t\tsURLBase = Left(sURL, p1)\r\n");
        html.append("\t\tp2 = p1 + 1\r\n");
        html.append("\t\tDo While p1 > 0\r\n");
        html.append("\t\t\tp1 = InStr(p2, sURL, \"&\")\r\n");
        html.append("\t\t\tIf p1 > 0 Then\r\n");
        html.append("\t\t\t\tsParam = Mid(sURL,p2, p1 - p2)\r\n");
        html.append("\t\t\tElse\r\n");
        html.append("\t\t\t\tsParam = Mid(sURL,p2)\r\n");
        html.append("\t\t\tEnd If\r\n");
        html.append("\t\t\ti = InStr(1,sParam,\"=\")\r\n");
        html.append("\t\t\tIf i > 0 Then\r\n");
        html.append("\t\t\t\tsName = LCase(Left(sParam, i-1))\r\n");
        html.append("\t\t\t\tsValue = Mid(sParam, i+1)\r\n");
        html.append("\t\t\t\tIf sName = \"page\" Then\r\n");
        html.append("\t\t\t\t\tnCurrentPage = sValue\r\n");
        html.append("\t\t\t\tElseIf sName = \"rows\" Then\r\n");
        html.append("\t\t\t\t\tnRowsPerPage = sValue\r\n");
        html.append("\t\t\t\tElseIf sName = \"okey\" Then\r\n");
        html.append("\t\t\t\t\tsOrderKey = sValue\r\n");
        html.append("\t\t\t\tElseIf sName = \"order\" Then\r\n");
        html.append("\t\t\t\t\tsOrderType = sValue\r\n");
        html.append("\t\t\t\tElse\r\n");
        html.append("\t\t\t\t\tIf Right(sURLBase,1) <> \"?\" And Right(sURLBase,1) <> \"&\" Then\r\n");
        html.append("\t\t\t\t\t\tsURLBase = sURLBase & \"&\"\r\n");
        html.append("\t\t\t\t\tEnd If\r\n");
        html.append("\t\t\t\t\tsURLBase = sURLBase & sParam\r\n");
        html.append("\t\t\t\tEnd If\r\n");
        html.append("\t\t\tElse\r\n");
        html.append("\t\t\t\tIf Right(sURLBase,1) <> \"?\" And Right(sURLBase,1) <> \"&\" Then\r\n");
        html.append("\t\t\t\t\tsURLBase = sURLBase & \"&\"\r\n");
        html.append("\t\t\t\tEnd If\r\n");
        html.append("\t\t\t\tsURLBase = sURLBase & sParam\r\n");
        html.append("\t\t\tEnd If\r\n");
        html.append("\t\t\tp2 = p1 + 1\r\n");
		html.append("\t\tLoop\r\n");
		html.append("\tElse\r\n");
		// Without a query the base ends in "?", so GoToPage appends its parameters directly.
		html.append("\t\tsURLBase = sURL & \"?\"\r\n");
		html.append("\tEnd If\r\n");
		html.append("End Sub\r\n");
		html.append("\r\n");
		// Checks that both values are numeric, replaces a non-positive page with 1 and
		// non-positive rows with 20, then reloads with all four parameters. For example
		// GoToPage(3) on base "list.jsp?dept=3" with 20 rows and no order set produces
		// "list.jsp?dept=3&page=3&rows=20&okey=&order=".
		html.append("Sub GoToPage(nPage)\r\n");
		html.append("\tDim sURL, sParam\r\n");
		html.append("\tIf Not IsNumeric(nPage) Then\r\n");
		html.append("\t\tMsgBox \"无效的页码!请输入一个数字!\"\r\n");
		html.append("\t\tExit Sub\r\n");
		html.append("\tEnd If\r\n");
		html.append("\r\n");
		html.append("\tIf Not IsNumeric(nRowsPerPage) Then\r\n");
		html.append("\t\tMsgBox \"每页的记录数无效!请输入一个数字!\"\r\n");
		html.append("\t\tExit Sub\r\n");
		html.append("\tEnd If\r\n");
		html.append("\r\n");
		html.append("\tIf nPage <=0 Then\r\n");
		html.append("\t\tnPage = 1\r\n");
		html.append("\tEnd If\r\n");
		html.append("\r\n");
		html.append("\tIf nRowsPerPage <=0 Then\r\n");
		html.append("\t\tnRowsPerPage = 20\r\n");
		html.append("\tEnd If\r\n");
		html.append("\r\n");
		html.append("\tnCurrentPage = nPage\r\n");
		html.append("\r\n");
		html.append("\tsParam = \"page=\" & nCurrentPage & \"&rows=\" & nRowsPerPage & \"&okey=\" & sOrderKey & \"&order=\" & sOrderType\r\n");
        html.append("\tIf Right(sURLBase,1) <> \"?\" And Right(sURLBase,1) <> \"&\" Then\r\n");
        html.append("\t\tsURL = sURLBase & \"&\" & sParam\r\n");
        html.append("\tElse\r\n");
        html.append("\t\tsURL = sURLBase & sParam\r\n");
        html.append("\tEnd If\r\n");
		html.append("\tdocument.location = sURL\r\n");
		html.append("End Sub\r\n");
		html.append("\r\n");
		// Makes the clicked header's id the sort key and flips the direction: ASC in any case
		// becomes DESC, and anything else, including empty, becomes ASC. Switching to a new column
		// still flips from the previous direction. It then reloads the current page.
		html.append("Sub SortHeader(header)\r\n");
		html.append("\tIf header.id <> sOrderKey Then\r\n");
		html.append("\t\tsOrderKey = header.id\r\n");
		html.append("\tEnd If\r\n");
		html.append("\tIf UCase(sOrderType) = \"ASC\" Then\r\n");
		html.append("\t\tsOrderType = \"DESC\"\r\n");
		html.append("\tElse\r\n");
		html.append("\t\tsOrderType = \"ASC\"\r\n");
		html.append("\tEnd If\r\n");
		html.append("\tCall GoToPage(nCurrentPage)\r\n");
		html.append("End Sub\r\n");
		html.append("-->\r\n");
		html.append("</SCRIPT>\r\n");
		html.append("\r\n");
		html.append("<table");
		if(ID!=null){
			html.append(new StringBuffer(" id='").append(ID).append("'").toString());
		}
		if(this.Name!=null){
			html.append(new StringBuffer(" name='").append(Name).append("'").toString());
		}
		html.append(" cellspacing='0' cellpadding='1' width='");
		html.append(getWidth());
		html.append(getScaleUnit());
		html.append("' border='");
		html.append(getBorderWidth());
		// The mso-border-alt value uses the configured border color, or black when none is set.
		html.append("' style='border-collapse:collapse;border:none;mso-border-alt:solid ");
		if(getBorderColor()!=null){
			html.append(getBorderColor());
		}else{
			html.append("black");
		}
		html.append(' ');
		html.append(getBorderWidth());
		html.append("px'>\r\n");
		// Invisible columns are skipped both here and in the body loop, so header and data cells
		// stay aligned.
		if(!this.m_HideHeaders){
			html.append("<tr>\r\n");
			for(int i=0;i<this.getColumnCount();i++){
				ColumnHeader header=getColumnHeader(i);
				if(!header.isVisible())continue;
				html.append("<th ");
				// Only sortable headers get an id and click handler; SortHeader reads that id as
				// the new order key.
				if(header.isHeaderSorting()){
					html.append(new StringBuffer("id='").append(header.getID()).append("' ").toString());
					html.append("onclick='VBScript:SortHeader(Me)' ");
					html.append("onmouseover=\"VBScript:Me.className='HeaderOver'\" ");
					html.append("onmouseout=\"VBScript:Me.className='HeaderOut'\" ");
				}
				html.append(new StringBuffer("align='center' valign='center' width='").append(header.getWidth()).append(getScaleUnit()).append("' ").toString());
				html.append("class='HeaderOut'>");
				html.append(HtmlListView.getFormatText(header.getCaption(),getHeaderFont()));
				String id = header.getID();
				// The header id is matched against the current order key without regard to case.
				// DESC in any case selects one Wingdings 3 marker character; any other order type,
				// including null, selects the other.
				if(id!=null && id.equalsIgnoreCase(m_sOrderKey)){
					boolean descending=false;
					if(m_sOrderType!=null && m_sOrderType.equalsIgnoreCase("DESC")){
						descending = true;
					}
					html.append("&nbsp;<span style='font-family:Wingdings 3'>");
					if(descending){
						html.append("s");
					}else{
						html.append("r");
					}
					html.append("</span>");
				}
				html.append("</th>\r\n");
			}
			html.append("</tr>\r\n");
		}
		for(int r=0;r<this.getRowCount();r++){
			if(ownerDrawHandler!=null)
				html.append("<tr>\r\n");
			else{
				html.append("<tr");
				// r is zero-based, so the first row (r = 0) gives (0 + 1) & 1 = 1 and gets RowOdd.
				if(((r+1)&1)!=0)
					html.append(" class='RowOdd'");
				else
					html.append(" class='RowEven'");
				html.append(" onclick='changeColor(this)'>\r\n");
			}
			for(int i=0;i<this.getColumnCount();i++){
				ColumnHeader header=getColumnHeader(i);
				if(!header.isVisible())continue;
				String align;
				String style;
				String text;
				if(ownerDrawHandler!=null){
					// The item is prefilled with the view's and the column's defaults. The handler
					// may change any of them, and the values are read back after onDrawItem
					// returns.
					ListItem item = new ListItem();
					item.setColumn(i);
					item.setRow(r);
					// getCellData takes the column first and the row second.
					item.setValue(grid.getCellData(i, r));
					if(((r+1)&1)!=0){
						item.setBackColor(this.getOddRowBackColor());
					}else{
						item.setBackColor(this.getEvenRowBackColor());
					}
					item.setForeColor(this.getRowForeColor());
					item.setBorderWidth(this.getBorderWidth());
					item.setBorderColor(this.getBorderColor());
					item.setFont(this.getCellFont());
					item.setFormat(header.getFormat());
					item.setAlign(header.getAlignment());
					ownerDrawHandler.onDrawItem(item);
					//获取属性
					align = HtmlListView.getAlignString(item.getAlign());
					// The inline style is built from the item's properties after the handler has
					// run, so its colors, border and font override the style classes.
					style = new StringBuffer("style='").append(HtmlListView.getCellStyle(item.getBorderWidth(),item.getBorderColor(),item.getBackColor(),item.getForeColor(),item.getFont())).append("'").toString();
					//获取单元文本
					text = HtmlListView.getFormatText(getText(item.getValue(),item.getFormat()),item.getFont());
				}else{
					// Without a handler no inline style is written; the cell's look comes from the
					// row's RowOdd or RowEven class.
					align = HtmlListView.getAlignString(header.getAlignment());
					style = null;
					text = HtmlListView.getFormatText(getText(i,r),this.getCellFont());
				}
                html.append("<td align='");
                html.append(align);
				html.append(new StringBuffer("' width='").append(header.getWidth()).append(getScaleUnit()).append("'").toString());
				if(ownerDrawHandler!=null){
					html.append(new StringBuffer(" ").append(style).toString());
					html.append(" onclick='changeColor(this)'");
				}
                html.append(">");
				// When the column has a control type, an input element is written in place of the
				// cell text. Its value and onclick go through formatURL with the current row
				// index.
				if(header.getControlType()!=null){
		        	html.append("<input type='");
		        	html.append(header.getControlType());
		        	html.append("' name='");
		        	html.append(header.getControlName());
		        	html.append("' value='");
		        	html.append(formatURL(header.getControlValue(),r));
		        	html.append("'");
		        	if(header.getOnClick()!=null){
			        	html.append(new StringBuffer(" onclick=\"").append(formatURL(header.getOnClick(),r)).append("\"").toString());
		        	}
		        	html.append(">");
		        }else{
		        	String u = header.getURL();
		        	String c = header.getOnClick();
		            // A link is written when the column has a URL or an onclick; with only an
		            // onclick the href is "#".
		            if(u!=null || c!=null) {
						html.append("<a href=");
	                	if(u!=null)
	                		html.append(new StringBuffer("'").append(formatURL(u,r)).append("'").toString());
	                	else
	                		html.append("'#'");
						if(c!=null)
				        	html.append(new StringBuffer(" onclick=\"").append(formatURL(header.getOnClick(),r)).append("\"").toString());
	                	html.append(">");
	                	html.append(text);
						html.append("</a>");
		            }else
		            	html.append(text);
		        }
                html.append("</td>\r\n");
			}
			html.append("</tr>\r\n");
		}
		html.append("</table>\r\n");
		// The page bar is laid out at the same width and scale unit as the list table.
		if(m_bShowPageScrollBar){
			html.append(new StringBuffer("<table border='0' width='").append(getWidth()).append(getScaleUnit()).append("' style='").toString());
			NKFont f = this.getPageFont();
			if(f!=null){
				html.append(new StringBuffer("font-size:").append(f.getSize()).append("pt;").toString());
			}
			if(getPageColor()!=null){			
				html.append(new StringBuffer("color:").append(getPageColor()).append(";").toString());
			}
			html.append("'>\r\n");
			// With no rows the bar shows only a no-records message and has no navigation controls.
			if(this.m_nTotalRows<=0){
				html.append("\t<tr><td width='100%'>无记录</td></tr>\r\n");
			}else{
				html.append("\t<tr>\r\n");
				html.append(new StringBuffer("\t\t<td width='55%'>第").append(this.m_nCurrentPage).append("页(共").append(this.m_nTotalPages).append("页,").append(m_nTotalRows).append("条记录)&nbsp;").toString());
				// First and previous become links only after page 1, and next and last only before
				// the last page; otherwise they are plain text.
				if(m_nCurrentPage>1){
					html.append("<a href='#' onclick='GoToPage(1)'>首页</a>&nbsp;");
					html.append(new StringBuffer("<a href='#' onclick='GoToPage(").append(m_nCurrentPage-1).append(")'>上页</a>&nbsp;").toString());
				}else{
					html.append("首页&nbsp;");
					html.append("上页&nbsp;");
				}
				if(m_nCurrentPage<m_nTotalPages){
					html.append(new StringBuffer("<a href='#' onclick='GoToPage(").append(m_nCurrentPage+1).append(")'>下页</a>&nbsp;").toString());
					html.append(new StringBuffer("<a href='#' onclick='GoToPage(").append(m_nTotalPages).append(")'>末页</a>&nbsp;").toString());
				}else{
					html.append("下页&nbsp;");
					html.append("末页&nbsp;");
				}
				html.append("</td>\r\n");
				html.append("\t\t<td width='45%' align='right'>\r\n");
				html.append("\t\t\t每页\r\n");
				// Typing in the rows box updates the VBScript nRowsPerPage at once. The page box
				// is read only when the Go button calls GoToPage.
				html.append(new StringBuffer("\t\t\t<input name='txtRows' type='text' value='").append(m_nRowsPerPage).append("' class='Control'").append(" onkeyup='VBScript:nRowsPerPage = txtRows.value'>\r\n").toString());
				html.append("\t\t\t条记录&nbsp;\r\n");
				html.append("\t\t\t到第\r\n");
				html.append(new StringBuffer("\t\t\t<input name='txtGoto' type='text' value='").append(m_nCurrentPage).append("' class='Control'>\r\n").toString());
				html.append("\t\t\t页&nbsp;\r\n");
	            html.append("\t\t\t<input name='cmdGo' type='button' value='转到' class='Control' onclick='GoToPage(txtGoto.value)'>\r\n");
				html.append("\t\t</td>\r\n");
				html.append("\t</tr>\r\n");
			}
			html.append("</table>\r\n");
		}
		html.append("<!--The view has been generated by com.renmenix.framework.view.CoolHtmlListView.-->\r\n");
		return html.toString();
	}
}

/*
 * Renders the grid as one HTML table string with all styling inline. toHtml writes a table tag
 * sized from Width and ScaleUnit, then an optional header row, then one row per grid row with a
 * cell for each visible column. The column header decides whether a cell holds a form input, a
 * link or formatted text. Styles come from HtmlListView.getCellStyle and values from getText and
 * formatURL, so the defaults set in init apply here.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.struct.DataGrid;

/**
 * 数据网格在WEB上显示的一种实现，以最简单的HTML表格方式输出。
*/
public class SimpleHtmlListView extends HtmlListView
{	
	public SimpleHtmlListView(int nCols)
	{
		super(nCols);
	}

	public SimpleHtmlListView(DataGrid grid)
	{
		super(grid);
	}
	
	/**
	 * 输出成为HTML文本
	 * @return HTML文本
	 */
	public String toHtml()
	{
		StringBuffer html = new StringBuffer();
		
		html.append("<table cellspacing='0' cellpadding='1' width='");
		html.append(getWidth());
		html.append(getScaleUnit());
		html.append("' border='");
		html.append(getBorderWidth());
		html.append("' style='border-collapse:collapse;border:none;mso-border-alt:solid ");
		if (getBorderColor()!=null)
			html.append(getBorderColor());
		else
			html.append("black");
		html.append(' ');
		html.append(getBorderWidth());
		html.append("px'>\r\n");
		// m_HideHeaders comes from the base list view. When it is set, no header row is written,
		// but the body rows still follow.
		if (!m_HideHeaders)
		{
			html.append("<tr>\r\n");
			for(int i=0;i<getColumnCount();i++)
			{
				ColumnHeader header = getColumnHeader(i);
				// The same visibility test guards both header and body cells, which keeps hidden
				// columns from pushing the remaining columns out of line.
				if (header.isVisible())
				{
					html.append(new StringBuffer("<th align='center' width='").append(header.getWidth()).append(getScaleUnit()).append("' ").toString());
					html.append("style='");
					html.append(HtmlListView.getCellStyle(getBorderWidth(),getBorderColor(),getHeaderBackColor(),getHeaderForeColor(),getHeaderFont()));
					html.append("'>");
					html.append(HtmlListView.getFormatText(header.getCaption(),getHeaderFont()));
					html.append("</th>\r\n");
				}
			}
			html.append("</tr>\r\n");
		}
		
		for(int r=0;r<getRowCount();r++)
		{
			html.append("<tr>\r\n");
			
			for(int i=0;i<getColumnCount();i++)
			{
				ColumnHeader header = getColumnHeader(i);
				if (header.isVisible())
				{
					html.append("<td align='");
					html.append(HtmlListView.getAlignString(header.getAlignment()));
					html.append("' width='");
					html.append(header.getWidth());
					html.append(getScaleUnit());
					html.append("' style='");
					// Rows count from one here: index 0 gives (0+1)&1 = 1 and takes
					// OddRowBackColor, and index 1 takes EvenRowBackColor.
					if ((((r+1) & 1) != 0))
						html.append(HtmlListView.getCellStyle(getBorderWidth(),getBorderColor(),getOddRowBackColor(),getRowForeColor(),getCellFont()));
					else
						html.append(HtmlListView.getCellStyle(getBorderWidth(),getBorderColor(),getEvenRowBackColor(),getRowForeColor(),getCellFont()));
					html.append("'>");
					// A control type turns the cell into an input whose value and onclick are
					// templates filled per row by formatURL, e.g. a value of [ID] becomes that
					// row's ID.
					if (header.getControlType()!=null)
					{
						html.append("<input type='");
						html.append(header.getControlType());
						html.append("' name='");
						html.append(header.getControlName());
						html.append("' value='");
						html.append(formatURL(header.getControlValue(),r));
						html.append("'");
						if (header.getOnClick()!=null)
						{
							html.append(new StringBuffer(" onclick=\"").append(formatURL(header.getOnClick(),r)).append("\"").toString());
						}
						html.append(">");
					}
					else
					{
						String u = header.getURL(),c = header.getOnClick();
						// With neither URL nor onclick, the text is written bare. Otherwise it is
						// wrapped in a link whose href is '#' when only onclick is set.
						if ((u==null) && (c==null))
							html.append(HtmlListView.getFormatText(getText(i,r),getCellFont()));
						else
						{
							html.append("<a href=");
							if (u!=null)
								html.append(new StringBuffer("'").append(formatURL(u,r)).append("'").toString());
							else
								html.append("'#'");
							
							if (c!=null)
								html.append(new StringBuffer(" onclick=\"").append(formatURL(header.getOnClick(),r)).append("\"").toString());
							
							html.append(">");
							html.append(HtmlListView.getFormatText(getText(i,r),getCellFont()));
							html.append("</a>");
						}
					}
					html.append("</td>\r\n");
				}
			}
			html.append("</tr>\r\n");
		}
		html.append("</table>\r\n");
		
		return html.toString();
	}
}

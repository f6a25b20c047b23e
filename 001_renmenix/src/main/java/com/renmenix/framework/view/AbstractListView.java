/*
 * Presents a DataGrid as a list of columns, each described by a ColumnHeader kept in the grid's
 * per-column data slot. The constructor creates those headers, splits a width of 100 among them,
 * and gives each header its column caption as ID and caption, with sorting on. Cell reads and
 * writes go straight to the grid. Subclasses supply the cell text.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.NKException;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.vo.VOUtil;

import java.util.List;

public abstract class AbstractListView extends AbstractView
{

	protected DataGrid grid;
	protected boolean m_HideHeaders = false;

	public AbstractListView(DataGrid grid)
	{
		if (grid == null)
			throw new NKException("DataGrid is null.");

		this.grid = grid;

		// Headers must exist before widths are set, because the width reset and the loop below
		// cast each column's data to ColumnHeader.
		initColumnHeaders(0, grid.getColumnCount());
		this.resetColumnHeaderWidths();

		for (int i = 0; i < this.grid.getColumnCount(); i++)
		{
			ColumnHeader header = (ColumnHeader) grid.getColumnData(i);

			header.setID(grid.getColumnCaption(i));
			header.setSorting(true);
			header.setCaption(grid.getColumnCaption(i));

		}
	}

	public AbstractListView(List vo_list, String[] property_names)
	{
		this(VOUtil.transferVO(vo_list, property_names));
	}

	public AbstractListView(int nCols)
	{
		this(new BasicDataGrid(nCols));
	}

	public void setHideHeaders(boolean HideHeaders)
	{
		m_HideHeaders = HideHeaders;
	}

	public boolean isHideHeaders()
	{
		return m_HideHeaders;
	}

	public abstract String getText(int nCol, int nRow);

	public int getColumnCount()
	{
		return grid.getColumnCount();
	}

	public int getRowCount()
	{
		return grid.getRowCount();
	}

	public ColumnHeader getColumnHeader(int nCol)
	{
		if (nCol < 0 || nCol >= grid.getColumnCount())
			throw new IndexOutOfBoundsException(new StringBuffer("Invalid column index:").append(nCol).toString());

		ColumnHeader header = (ColumnHeader) grid.getColumnData(nCol);
		return header;
	}

	public int getColumnIndex(String caption)
	{
		// Matching ignores case and returns the first hit; a header whose caption is null never
		// matches.
		if (caption == null)
			return -1;

		for (int i = 0; i < grid.getColumnCount(); i++)
		{
			ColumnHeader header = (ColumnHeader) grid.getColumnData(i);
			String szCaption = header.getCaption();
			if (caption.equalsIgnoreCase(szCaption))
				return i;
		}

		return -1;
	}

	private void initColumnHeaders(int from, int count)
	{
		int cols = grid.getColumnCount();
		// A grid with no columns makes this division throw ArithmeticException, so the grid needs
		// at least one column.
		int w = 100 / cols;

		for (int i = from; i < from + count; i++)
		{
			// Indexes outside the grid are skipped, so an over-long count does not fail.
			if ((i < 0) || (i >= cols))
				continue;

			ColumnHeader column = new ColumnHeader();
			grid.setColumnData(i, column);
		}
	}

	// Splits 100 evenly across the columns; the last column takes the remainder.
	private void resetColumnHeaderWidths()
	{
		int cols = grid.getColumnCount();
		int w = 100 / cols;
		for (int i = 0; i < cols; i++)
		{
			ColumnHeader header = (ColumnHeader) grid.getColumnData(i);
			// With 3 columns w is 33, giving widths 33, 33 and 34; with more than 100 columns w
			// starts at 0, the clamp turns it to 1, and every width ends up 1.
			if (i == cols - 1)
				w = 100 - (cols - 1) * w;
			if (w <= 0)
				w = 1;
			header.setWidth(w);
		}
	}

	public Object getValue(int nCol, int nRow)
	{
		return grid.getCellData(nCol, nRow);
	}

	public void setCellData(int col, int row, Object data)
	{
		grid.setCellData(col, row, data);
	}

	public void fillColumnData(int nCol, Object value)
	{
		grid.fillColumnData(nCol, value);
	}

	public void insertColumn(int nColBefore, int nCount)
	{
		grid.insertColumn(nColBefore, nCount);
		// This runs after the grid insert so the new count covers the inserted range; the new
		// headers keep ColumnHeader defaults such as width 0.
		initColumnHeaders(nColBefore, nCount);
	}

	public void appendColumn(int nCount)
	{
		insertColumn(grid.getColumnCount(), nCount);
	}
}

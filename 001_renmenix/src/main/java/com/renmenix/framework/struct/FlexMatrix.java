package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * A class represents that a two-dimensional array which is full-flex, in other
 * words, the row(s) and/or column(s) can be inserted and/or deleted; the
 * element can fill other multiple elements.
 * </p>
 * 
 * @see Matrix, AbstractMatrix
 */

public class FlexMatrix extends AbstractMatrix
	implements Matrix, Cloneable, Serializable
{
	/**
	 * The constructor specifing the initial number of columns, rows, and
	 * capacity of growth parameter.
	 */

	public FlexMatrix(int initialCols, int initialRows, boolean autoIncrement)
	{
		// The superclass sizes the grid first; every slot must then hold a FlexCell because every
		// accessor casts data entries to FlexCell without a null check.
		super(initialCols, initialRows, autoIncrement);

		for(int r=0; r<m_nRowCount; r++)
			for(int c=0; c<m_nColumnCount; c++)
				initCell(c, r);
	}

	/** The constructor specifing the initial number of columns and rows. */

	public FlexMatrix(int initialCols, int initialRows)
	{
		this(initialCols, initialRows, true);
	}
	
	/** The constructor specifing the initial number of columns. */ 

	public FlexMatrix(int initialCols)
	{ this(initialCols, 0); }
	
	/** Default constructor. */

	public FlexMatrix()
	{ this(0, 0); }

	/**
	 * Initializes a single cell.
	 * 
	 * @param col
	 *            The column of the cell to be initialized.
	 * @param row
	 *            The row of the cell to be initialized.
	 */

	protected void initCell(int col, int row)
	{
		// A fresh cell spans one column and one row and holds a null value.
		FlexCell cell = new FlexCell();
		cell.valid = true;
		// Cells are stored row-major: in a 3-column grid, cell (col 2, row 1) is at index 1*3+2 =
		// 5.
		data[row*m_nColumnCount+col] = cell;
	}

	/**
	 * Returns <tt>true</tt> if this array contains no elements.
	 * 
	 * @return <tt>true</tt> if this array contains no elements.
	 */

	public boolean isEmpty()
	{
		if(size() == 0)
			return true;
		return false;
	}
	
	/**
	 * Returns <tt>true</tt> if this array is full of elements.
	 * 
	 * @return Always <tt>false</tt>.
	 */

	public boolean isFull()
	{ return false; }
	
	/**
	 * Returns the number of valid cells in this matrix.
	 * 
	 * @return The number of valid cells in this matrix.
	 */

	public int size()
	{
		int n = 0;
		// Counts valid cells only, so a 2x2 block merged into one top-left cell counts as 1, not
		// 4.
		for(int i=0; i<m_nColumnCount*m_nRowCount; i++)
		{	FlexCell cell = (FlexCell)data[i];
			if(cell.valid)
				n++;
		}

		return n;
	}

	/**
	 * Inserts the specified number of columns on the specified position
	 * of this <tt>matrix</tt> and sets the new cells to <tt>null</tt>.
	 */

	public void insertColumn(int nColBefore, int nCount)
	{
		if(nCount <= 0)
			return;
			
		// The superclass shifts the existing data first; the new slots are then filled with fresh
		// cells so the FlexCell cast never meets a stale or empty slot.
		super.insertColumn(nColBefore, nCount);
		
		for(int r=0; r<m_nRowCount; r++)
			for(int i=0; i<nCount; i++)
				initCell(nColBefore+i, r);
				
		// adjust merged cells.
		
		int index = 0;
		// A merged cell that starts before the insertion column and whose span reaches at or past
		// it is widened by nCount so the new columns fall inside the span.
		for(int r=0; r<m_nRowCount; r++)
			for(int c=0; c<m_nColumnCount; c++)
			{
				FlexCell cell = (FlexCell)data[index];
				// Only cells that are still valid and span more than one column are touched;
				// covered cells keep cols = 1 and are skipped.
				if(cell.valid && cell.cols > 1 && c < nColBefore && c + cell.cols > nColBefore)
				{
					// merge rechecks the whole widened block, so the new columns must already hold
					// fresh single cells when it runs.
					merge(
						c,
						r,
						(c+cell.cols-1+nCount),
						(r+cell.rows-1)
						);
				}
				index++;
			}
	}

	/**
	 * Appends the specified number of columns to the end of this <tt>matrix</tt>
	 * and sets the new cells to <tt>null</tt>.
	 */
	
	public void appendColumn(int nCount)
	{ insertColumn(m_nColumnCount, nCount); }

	/**
	 * Inserts the specified number of rows on the specified position of this
	 * <tt>matrix</tt> and sets the new cells to <tt>null</tt>.
	 */
	 	
	public void insertRow(int nRowBefore, int nCount)
	{
		// create new row and set data to null;
		// then adjusting merged cells on the same row.

		if(nCount <= 0)
			return;

		// Fresh cells replace the inserted rows before merged spans are widened, because merge
		// rejects any cell in its block that spans more than one cell.
		super.insertRow(nRowBefore, nCount);
		
		for(int i=0; i<nCount; i++)
			for(int c=0; c<m_nColumnCount; c++)
				initCell(c, nRowBefore+i);

		// adjust merged cells.
		
		int index = 0;
		for(int r=0; r<m_nRowCount; r++)
			for(int c=0; c<m_nColumnCount; c++)
			{
				FlexCell cell = (FlexCell)data[index];
				// A merged cell above the insertion row whose rows reach at or past it is made taller by
				// nCount; with rows = 2 at r = 3 and nRowBefore = 4, 3+2 > 4 holds and it grows to
				// 2+nCount rows.
				if(cell.valid && cell.rows > 1 && r < nRowBefore && r + cell.rows > nRowBefore)
				{
					merge(
						c,
						r,
						c+cell.cols-1,
						(r+cell.rows-1+nCount)
						);
				}
				index++;
			}
	}

	/**
	 * Appends the specified number of rows to the end of this <tt>matrix</tt>
	 * and sets the new cells to <tt>null</tt>.
	 */
	 
	public void appendRow(int nCount)
	{
		if(nCount <= 0)
			return;
			
		super.appendRow(nCount);
		
		// Only the last nCount rows are new; merged spans need no change because nothing is
		// inserted inside them.
		for(int r=m_nRowCount-nCount; r<m_nRowCount; r++)
			for(int c=0; c<m_nColumnCount; c++)
				initCell(c, r);
	}
	
	/**
	 * Sets the number of columns and rows the cell relative to the sepcified
	 * cell takes.
	 * 
	 * @param nStartCol
	 *            The number of column where the start cell lay.
	 * @param nStartRow
	 *            The number of row where the start cell lay.
	 * @param nEndCol
	 *            The number of column where the end cell lay.
	 * @param nEndRow
	 *            The number of row where the end cell lay.
	 */

	public void merge(int nStartCol, int nStartRow, int nEndCol, int nEndRow)
	{
		// All four corners must already lie inside the grid; merge never grows the matrix.
		if(nStartCol < 0 || nStartCol >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(nStartCol);
		if(nStartRow < 0 || nStartRow >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(nStartRow);
		if(nEndCol < 0 || nEndCol >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(nEndCol);
		if(nEndRow < 0 || nEndRow >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(nEndRow);
			
		// makes sure startCol,startRow is at top-left,
		// and nEndCol,nEndRow is at bottom-right.

			if(nStartCol > nEndCol)
			{
				int temp = nStartCol;
				nStartCol = nEndCol;
				nEndCol = temp;
			}
			if(nStartRow > nEndRow)
			{
				int temp = nStartRow;
				nStartRow = nEndRow;
				nEndRow = temp;
			}

		// check if the cells are valid.
		
		for(int r=nStartRow; r<=nEndRow; r++)
			for(int c=nStartCol; c<=nEndCol; c++)
			{
				int index = c + r*m_nColumnCount;
				FlexCell cell = (FlexCell)data[index];

				// The top-left cell may already be a merged cell, which lets insertColumn and
				// insertRow re-merge it with a larger span; it only has to be valid.
				if(r == nStartRow && c == nStartCol)
				{	if(!cell.valid)
						throw new IllegalArgumentException(
							new StringBuffer("Cell [")
								.append(nStartCol)
								.append(",")
								.append(nStartRow)
								.append("] has been merged by other cell.")
								.toString()
							);
				}
				else
				{	if(cell.cols > 1 || cell.rows > 1)
						throw new IllegalArgumentException(
							new StringBuffer("Cell [")
								.append(c)
								.append(",")
								.append(r)
								.append("] has been merged by other cell.")
								.toString()
							);
				}
			}
			
		// will be able to merge cell(s) up.

		for(int r=nStartRow; r<=nEndRow; r++)
			for(int c=nStartCol; c<=nEndCol; c++)
			{
				int index = c + r*m_nColumnCount;
				FlexCell cell = (FlexCell)data[index];

				if(r == nStartRow && c == nStartCol)
				{	cell.cols = nEndCol - nStartCol + 1;
					cell.rows = nEndRow - nStartRow + 1;
				}
				else
				{	cell.cols = 1;
					cell.rows = 1;
					cell.valid = false;
				}
			}
	}
	
	/**
	 * Returns <tt>true</tt> if the specified cell has a cell merged by it.
	 */
 
	public boolean isMergedCell(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);
			
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		// Only the valid top-left cell of a block reports true; covered cells report false.
		if(cell.valid &&
			(cell.cols > 1 || cell.rows > 1))
			return true;
		
		return false;
	}
	
	/**
	 * Returns <tt>true</tt> if the sepcified cell is valid.
	 */
	 
	public boolean isCellValid(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);

		// False means the cell is covered by the merged cell above or to its left.
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		return cell.valid;
	}
			
	/**
	 * Returns the number of columns and rows the sepcified cell takes.
	 */
 
	public Size getCellSize(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);
			
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		// For a covered cell this is always 1 by 1, since merge resets it.
		return new Size(cell.cols, cell.rows);
	}

	/**
	 * Returns the number of columns which the cell takes of the sepcified cell.
	 */
 
	public int getCellColumnCount(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);
			
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		return cell.cols;
	}

	/**
	 * Returns the number of rows which the cell takes of the sepcified cell.
	 */
 	
	public int getCellRowCount(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);
			
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		return cell.rows;
	}

	/**
	 * Copies the specified object into the specified cell of this
	 * <tt>matrix</tt>.
	 * 
	 * @param col
	 *            The column of the cell to be set data.
	 * @param row
	 *            The row of the cell to be set data.
	 * @param value
	 *            The data to be set into the specified cell.
	 */

	public void setCellData(int col, int row, Object value)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		// A row past the end grows the matrix by appending rows; a column past the end is still
		// rejected.
		if(row < 0)
			throw new ArrayIndexOutOfBoundsException(row);
		else if(row >= m_nRowCount)
			appendRow(row - m_nRowCount + 1);
			
		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];
		// Writing to a covered cell is allowed; the value is stored but stays hidden while the
		// cell is invalid.
		cell.value = value;
	}

	/**
	 * Returns the data of the specified cell of this <tt>matrix</tt>.
	 * 
	 * @param col
	 *            The column of the cell to be get data.
	 * @param row
	 *            The row of the cell to be get data.
	 */

	public Object getCellData(int col, int row)
	{
		if(col < 0 || col >= m_nColumnCount)
			throw new ArrayIndexOutOfBoundsException(col);
		if(row < 0 || row >= m_nRowCount)
			throw new ArrayIndexOutOfBoundsException(row);

		FlexCell cell = (FlexCell)data[row*m_nColumnCount+col];		
		return cell.value;
	}
	
	
	/**
	 * Returns an iterator over the elements in this array, in proper
	 * sequence. 
	 * 
	 * @return An iterator over the elements in this array, in proper
	 *         sequence.
	 */

	public Iterator iterator()
	{ return new FlexMatrixIterator(); }
	 
	/** 
	 * Returns an array containing all of the data in this
	 * <tt>matrix</tt> (sequence by order).
	 * 
	 * @return An array containing all of the data in this <tt>matrix</tt>.
	 */
	 	 
	public Object[] toArray()
	{
		int cell_count = m_nColumnCount*m_nRowCount;
		Object a[] = new Object[cell_count];
		int j;
		
		// Covered cells are skipped, so the result can be shorter than the cell count and is
		// trimmed to j entries.
		for(int i=j=0; i<cell_count; i++)
		{	FlexCell cell = (FlexCell)data[i];
			if(cell.valid)
			{	a[j] = cell.value;
				j++;
			}
		}
		
		Object result[] = new Object[j];
		System.arraycopy(a, 0, result, 0, j);
		
		return result;
	}
	
	/**
	 * Returns a string representation of this <tt>matrix</tt>.
	 * You can overrides this method to get a friendly string
	 * representation.
	 * 
	 * @return String representation of this <tt>matrix</tt>.
	 */

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		int index = 0;
		for(int r=0; r<m_nRowCount; r++)
		{
			for(int i=0; i<m_nColumnCount; i++)
			{	
				FlexCell cell = (FlexCell)data[index];
				if(cell.valid)
				{
					Object o = cell.value;
					// A matrix holding itself is printed as "this", so appending it does not
					// recurse into toString.
					if(o != this)
						sb.append(o);
					else
						sb.append("this");			
				}
				
				// Tabs separate columns and a newline ends each row; covered cells still get a
				// separator to keep columns aligned.
				if(i == m_nColumnCount-1)
					sb.append('\n');
				else
					sb.append('\t');
					
				index++;
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Creates and returns a copy of this <tt>matrix</tt>.
	 * 
	 * @return A copy of this <tt>matrix</tt>.
	 */
	 	
	public Object clone()
	{
		// The new matrix builds its own fresh cells, which the copy then fills.
		FlexMatrix fm = new FlexMatrix(
			m_nColumnCount, m_nRowCount, m_bAutoIncrement);
		// Each cell's fields are copied into the clone's own cells, so the two stay independent.
		for(int i=0; i<m_nColumnCount*m_nRowCount; i++)
		{	FlexCell src = (FlexCell)data[i];
			FlexCell dst = (FlexCell)fm.data[i];
			dst.cols = src.cols;
			dst.rows = src.rows;
			dst.value = src.value;
			dst.valid = src.valid;
		}
		return fm;
	}

	/**
	 * <p>
	 * An inner class represents the cell object which stores the value
	 * provided externally.
	 * </p>
	 * <p>
	 * Because of the array needs to enable us to insert and/or remove
	 * the row and/or column, the cell of the array cannot use the
	 * <tt>Cell</tt> class.
	 * </p>
	 */

	protected class FlexCell
	{
		public int cols;
		public int rows;
		public Object value;
		public boolean valid;
		
		public FlexCell(int cols, int rows)
		{
			this.cols = cols;
			this.rows = rows;
			valid = true;
		}
		
		public FlexCell()
		{	this(1, 1);	}
	}

	/**
	 * <p>
	 * An inner class represents an <tt>Iterator</tt> of this <tt>matrix</tt>.
	 * </p>
	 */

	protected class FlexMatrixIterator implements Iterator
	{
		/** The index of the element at the current position. */
		 
		protected int m_iIndex;

		/** Move to the next valid cell. */

		protected void moveToNext()
		{
			m_iIndex++;

			// Stops on the next valid cell or at the cell count, where hasNext turns false.
			while(m_iIndex < m_nColumnCount*m_nRowCount)
			{	FlexCell cell = (FlexCell)data[m_iIndex];
				if(cell.valid)
					break;
				else
					m_iIndex++;
			}
		}

		/** Default constructor. */

		public FlexMatrixIterator()
		{ m_iIndex = 0; }

		/**
		 * Returns <tt>true</tt> if this container has more elements.
		 * 
		 * @return <tt>true</tt> if this container has more elements.
		 */

		public boolean hasNext()
		{
			int cell_count = m_nColumnCount*m_nRowCount;

			if(cell_count <= 0)
				return false;
			else
			{
				if(m_iIndex < cell_count)
					return true;
	
				return false;
			}
		}

		/**
		 * Returns the next element in this container.
		 * 
		 * @return The element which the current position index points.
		 * @see NoSuchElementException
		 */

		public Object next()
		{
			if(hasNext())
			{
				FlexCell cell = (FlexCell)data[m_iIndex];
				moveToNext();
				return cell.value;
			}
			else
				throw new NoSuchElementException();
		}
		
		/** Not implemented.*/

		public void remove()
		{
			throw new UnsupportedOperationException();			
		}
	}
}

package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 数据网格类。用户仅需给出列标题和数据行数即可创建一个数据网格。
 * &nbsp;&nbsp;&nbsp;&nbsp;
 * BasicDataGrid类没有使用二维数组来存储数据，而是创建一个BasicMatrix对象来
 * 存储数据行，第1行用来存储列标题。
 */
public class BasicDataGrid extends AbstractContainer
                           implements DataGrid, Cloneable, Serializable {
	
	/**
	 * 单元格数据矩阵。矩阵的第1行用来存储列标题数据，
	 * 数据列从第2行开始。
	 */
	protected BasicMatrix m_pData;
	
	/**
	 * 创建数据网格对象
	 * @param nColumnCount 数据网格的列数
	 * @param nDataRowCount 数据网格可存放的初始行数
	 * @param autoIncrement 是否自动调整初始化容量
	 */
	public BasicDataGrid(int nColumnCount, int nDataRowCount,
			             boolean autoIncrement)
	{
		// The base capacity counts only data cells; the header row is added to the matrix below,
		// not here.
		super(nColumnCount * nDataRowCount, autoIncrement);
		
		if ( nColumnCount < 0 ) throw new ArrayIndexOutOfBoundsException(
				                                      nColumnCount );
		if ( nDataRowCount < 0 ) throw new ArrayIndexOutOfBoundsException(
				                                      nDataRowCount );
		
		//额外的一行用来存储列标题数据
		m_pData = new BasicMatrix( nColumnCount,
				                   nDataRowCount+1,
				                   autoIncrement );
		
		// Every column gets its own HeaderCell so caption and column-data accessors can cast row 0
		// without a null check.
		for( int c=0; c<nColumnCount; c++ ){
			HeaderCell cell = new HeaderCell();
			m_pData.setCellData(c, 0, cell);
		}
	}

	/**
	 * 创建数据网格对象，允许自动动态调整容量
	 * @param nColumnCount 数据网格的列数
	 * @param nDataRowCount 数据网格可存放的初始行数
	 */
	public BasicDataGrid(int nColumnCount, int nDataRowCount)
	{
		this(nColumnCount, nDataRowCount, true);
	}
	
	/**
	 * 创建数据网格对象，初始化容量零行
	 * @param nColumnCount 数据网格的列数
	 */
	public BasicDataGrid(int nColumnCount)
	{
		this(nColumnCount, 0);
	}
	
	/**
	 * 创建数据网格对象，初始化容量零行
	 * @param columnCaptions 数据网格的每列的表头，数据列数将由此数组的大小决定
	 */
	public BasicDataGrid(String columnCaptions[])
	{
		// A null array fails here with NullPointerException before any header is set.
		this(columnCaptions.length);
		
		for( int c=0; c<columnCaptions.length; c++ ){
			HeaderCell hCell = (HeaderCell)m_pData.getCellData(c, 0);
			hCell.caption = columnCaptions[c];
		}
	}
	
	/**
	 * 数据网格是否为空。当数据网格中没有数据单元格时，就认为此数据网格为空。
	 */
	public boolean isEmpty()
	{
		if ( size() == 0 )
			return true;
		else
			return false;
	}

	/**
	 * 数据网格是否已满，始终返回false
	 * @see #capacity()
	 */
	public boolean isFull()
	{
		return false;
	}
	
	/**
	 * 获取数据网格当前的数据单元格数
	 */
	public int size()
	{
		// Header row is excluded, so a grid with columns but no data rows has size 0 and isEmpty()
		// is true.
		return getColumnCount() * getRowCount();
	}
	
	/**
	 * 获取数据网格的容量，即总数据单元格数
	 */
	public int capacity()
	{
		// Subtracts the header row's cells, e.g. matrix capacity 40 with 4 columns gives 36 data
		// cells.
		return m_pData.capacity() - getColumnCount();
	}

	/**
	 * 将数据网格调整到指定容量。此方法不影响已有数据。
	 * @param capacity 新的容量，即新分配的单元格数目。
	 */
	public void ensureCapacity(int capacity)
	{
		// Adds one row of header cells so the requested count applies to data cells only.
		m_pData.ensureCapacity(capacity + getColumnCount());
	}
	
	/** 清空数据网格，仅保留表头数据 */
	public void clear()
	{
		for( int r=1; r<m_pData.getRowCount(); r++ ){
			for( int c=0; c<m_pData.getColumnCount(); c++ ){
				// Row 0 is skipped, so its HeaderCell objects keep their captions and column data.
				m_pData.setCellData(c, r, null);
			}
		}
		
		// Row count 1 leaves only the header row, so getRowCount() returns 0.
		m_pData.m_nRowCount = 1;
	}

	/** 获取数据网格的列数 */
	public int getColumnCount()
	{
		return m_pData.getColumnCount();
	}
	
	/** 获取当前数据网格的行数 */
	public int getRowCount()
	{
		// Minus one for the header row held at matrix row 0.
		return m_pData.getRowCount() - 1;
	}
	
	/**
	 * 获取第i列的标题
	 * @param nCol 列号
	 * @exception ArrayIndexOutOfBoundsException
	 * @see #setColumnCaption(int, String )
	 */
	public String getColumnCaption(int nCol)
	{
		if ( (nCol < 0) || (nCol >= m_pData.getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);
		
		HeaderCell hCell = (HeaderCell)m_pData.getCellData(nCol, 0);
		return hCell.caption;
	}
	
	/**
	 * 设置数据网格的某一列的标题数据
	 * @param nCol 列号
	 * @param szCaption 新的列标题
	 */
	public void setColumnCaption(int nCol, String szCaption)
	{
		if ( (nCol < 0) || (nCol >= m_pData.getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);
		
		HeaderCell hCell = (HeaderCell)m_pData.getCellData(nCol, 0);
		hCell.caption = szCaption;
	}

	/**
	 * 获取数据网格的某一列的用户数据
	 * @param nCol 列数
	 * @exception ArrayIndexOutOfBoundsException
	 * @return 用户数据
	 */
	public Object getColumnData(int nCol)
	{
		if( (nCol < 0) || (nCol >= m_pData.getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);
		
		HeaderCell hCell = (HeaderCell)m_pData.getCellData(nCol, 0);
		return hCell.data;
	}
	
	/**
	 * 设置数据网格的某一列的用户数据
	 * @param nCol 列数
	 * @param data 用户数据
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public void setColumnData(int nCol, Object data)
	{
		if( (nCol < 0) || (nCol >= m_pData.getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);
		
		HeaderCell hCell = (HeaderCell)m_pData.getCellData(nCol, 0);
		hCell.data = data;
	}
	
	/**
	 * 获取数据网格的单元格数据
	 * @param nCol 单元格所在列数
	 * @param nRow 单元格所在行数
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public Object getCellData(int nCol, int nRow)
	{
		if ( (nCol < 0) || (nCol >= getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);
		
		// Data row nRow lives at matrix row nRow+1, so row -1 must be rejected here to keep
		// headers out of reach.
		if ( (nRow < 0) || (nRow >= getRowCount()) )
			throw new ArrayIndexOutOfBoundsException(nRow);

		return m_pData.getCellData(nCol, nRow+1);
	}

	/**
	 * 设置数据网格的单元格数据
	 * @param nCol 单元格所在列数
	 * @param nRow 单元格所在行数
	 * @param value 单元格的值
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public void setCellData(int nCol, int nRow, Object value)
	{
		if ( (nCol < 0) || (nCol >= getColumnCount()) )
			throw new ArrayIndexOutOfBoundsException(nCol);

		// Only the column is checked; the row range is left to the matrix, which raises the row
		// count when writing past the last row.
		m_pData.setCellData(nCol, nRow+1, value);
	}
	
	/**
	 * 给数据网格的某一列填充相同的值
	 * @param nCol 列数
	 * @param value 填充的值
	 */
	public void fillColumnData(int nCol, Object value)
	{
		for( int i=0; i<getRowCount(); i++ )
			setCellData( nCol, i, value );
	}

	/**
	 * 在数据网格中插入指定数目的列，并为每个新列创建表头。
     * @param nColBefore 在此列之前插入指定数目的列
     * @param nCount 插入数目
     */
	public void insertColumn(int nColBefore, int nCount)
	{
		m_pData.insertColumn(nColBefore, nCount);
		
		// New columns start with null in row 0, so a HeaderCell is placed in each to keep the
		// header invariant.
		for( int c=0; c<nCount; c++ ){
			HeaderCell cell = new HeaderCell();
			m_pData.setCellData(nColBefore+c, 0, cell);
		}
	}
	
	/**
	 * 在数据网格的最后添加指定数目列。
	 * @param nCount 追加列的数目
	 * @see #insertColumn(int, int)
	 */
	public void appendColumn(int nCount)
	{
		insertColumn(getColumnCount(), nCount);
	}

	/**
	 * 在数据网格中插入指定数目的空行。
	 * @param nRowBefore 在此行之前插入指定数目的行
	 * @param nCount 插入行的数目
	 * @see #insertColumn(int, int)
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public void insertRow(int nRowBefore, int nCount)
	{
		// nRowBefore may equal the row count, which inserts after the last data row.
		if ( (nRowBefore < 0) || (nRowBefore > getRowCount()) )
			throw new ArrayIndexOutOfBoundsException(nRowBefore);
		
		if ( nCount > 0 )
		{
			// Shifted by one so rows are never inserted above the header row.
			m_pData.insertRow(nRowBefore+1, nCount);
		}
	}
	
	/**
	 * 在数据网格的最后添加指定数目行。
	 * @param nCount 追加行的数目
	 * @see #insertRow(int, int)
	 */
	public void appendRow(int nCount)
	{
		m_pData.appendRow(nCount);
	}
	
	/**
	 * 给数据网格的某一行填充相同的值
	 * @param nRow 行数
	 * @param value 填充的值
	 */
	public void fillRowData(int nRow, Object value)
	{
		if ( (nRow < 0) || (nRow >= getRowCount()) )
			throw new ArrayIndexOutOfBoundsException(nRow);
		
		for( int i=0; i<getColumnCount(); i++ )
			setCellData( i, nRow, value );
	}
	
	/**
	 * 获取基于BasicDataGrid对象的迭代器，迭代次序为从第一个数据行开始，
	 * 从左至右、从上至下依次访问单元格。
	 * @see BasicDataGrid
	 */
	public Iterator iterator()
	{
		return new BasicDataGridIterator();
	}
	
	/**
	 * 将此BasicDataGrid对象中的所有单元格数据创建为一个Object数组
	 */
	public Object[] toArray()
	{
		int nSize = getColumnCount() * getRowCount();
		Object a[] = new Object[nSize];
		// Starts after the first getColumnCount() entries, skipping the header row, e.g. 3 columns
		// and 2 rows copy entries 3 to 8.
		System.arraycopy(m_pData.data, getColumnCount(), a, 0, nSize);
		return a;
	}
	
	/**
	 * 克隆此BasicDataGrid对象，生成此对象的副本。副本的元素对象引用指向原始对
	 * 象中的元素对象，但行数据数组对象不是原来的对象。
	 */
	public Object clone()
	{
		BasicDataGrid grid = new BasicDataGrid(
				           getColumnCount(),
				           getRowCount(),
				           this.m_bAutoIncrement );
		
		// Header cells are then replaced by new HeaderCell objects holding the same caption and
		// column data, so the clone's headers can change independently.
		System.arraycopy(m_pData.data, 0, grid.m_pData.data, 0, m_pData.size());
		for( int c=0; c<getColumnCount(); c++ ){
			HeaderCell src = (HeaderCell)m_pData.getCellData(c, 0);
			HeaderCell cell = grid.new HeaderCell();
			cell.caption = src.caption;
			cell.data = src.data;
			grid.m_pData.setCellData(c, 0, cell);
		}
		
		return grid;
	}
	
	/**
	 * 将此BasicDataGrid对象转换为一个字符串，转换后格式为各个列标题以及数据项
	 * 的集合。集合数据项从左到右、从上至下进行排列，每个项以\t（Tab）字符间隔，
	 * 每行以换行符结束。
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		for( int i=0; i<getColumnCount(); i++ ){
			sb.append( getColumnCaption(i) );
			if( i == getColumnCount()-1 )
				sb.append('\n');
			else
				sb.append('\t');
		}

		for( int r=0; r<getRowCount(); r++ )
		{
			for( int i=0; i<getColumnCount(); i++ ){
				Object o = getCellData(i, r);
				// Guards against infinite recursion when the grid contains itself.
				if( o == this )
					sb.append("this");
				else
					sb.append(o);
				
				if( i == getColumnCount()-1 )
					sb.append('\n');
				else
					sb.append('\t');
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 给定列名称（不区分大小写）， 查找指定的列，如果该列存在， 返回列号， 否则返回 -1。
	 */
	public int getColumnIndex( String colName )
	{
		if( colName == null )
			return -1;
		
		int nCols= getColumnCount();
		
		for( int i=0; i<nCols; i++ ){
			HeaderCell hCell = (HeaderCell)m_pData.getCellData(i, 0);
			// A null caption never matches; a missing name gives -1, which the name-based
			// accessors reject as a column index.
			if( colName.equalsIgnoreCase( hCell.caption ) )
				return i;
		}
		
		return -1;
	}
	
	/**
	 * 给定列名和行号， 在指定的列及行位置给单元格赋值
	 */
	public void setCellData( String colName, int row, Object value )
	{
		int col = getColumnIndex( colName );
		setCellData( col, row, value );
	}
	
	/**
	 * 给定列名和行号， 在指定的列及行位置获取单元格的值。
	 */
	public Object getCellData( String colName, int row )
	{
		int col = getColumnIndex( colName );
		return getCellData( col, row );
	}
	
	/**
	 * 给定列数， 获取指定列的数组值。
	 */
	public Object[] getColumnValues( int col )
	{
		if( col < 0  ||  col >= getColumnCount())
			throw new ArrayIndexOutOfBoundsException( col );

		int rows = getRowCount();
		Object data[] = new Object[rows];
		for (int i=0; i<rows; i++ )
			data[i] = getCellData( col, i );
		
		return data;
	}
	
	/**
	 * 给定列名， 获取指定列的数组值。
	 */
	public Object[] getColumnValues( String colName )
	{
		int col = getColumnIndex( colName );
		return getColumnValues( col );
	}

	/**
	 * 给定行数， 获取指定行的数组值。
	 */
	public Object[] getRowValues( int row )
	{
		if( row < 0  ||  row >= getRowCount())
			throw new ArrayIndexOutOfBoundsException( row );

		int cols = getColumnCount();
		Object data[] = new Object[cols];
		for (int i=0; i<cols; i++ )
			data[i] = getCellData( i, row );
		
		return data;
	}

	/**
	 * 表头类
	 */	
	protected class HeaderCell
	{
		/** 列标题 */
		public String caption;
		/** 列上的用户数据 */
		public Object data;
	}

	// 内部BasicDataGrid迭代器类
	protected class BasicDataGridIterator implements Iterator
	{
		protected int m_iIndex;
		public BasicDataGridIterator()
		{
			super();
			// 跳过表头行
			m_iIndex = getColumnCount();
		}

		/**
		 * 判断是否还有下一个单元格数据
		 */
		public boolean hasNext()
		{
			// Bounds use the matrix's live cell count, so rows added during iteration are still
			// visited.
			if( m_iIndex < m_pData.size() )
				return true;
			else
				return false;
		}
		
		/**
		 * 按从左至右、从上至下的顺序，每次获取一个单元格数据。
		 * @see #hasNext()
		 * @exception NoSuchElementException
		 */
		public Object next()
		{
			if( hasNext() ){
				Object o = m_pData.data[m_iIndex];
				m_iIndex++;
				return o;
			}
			else{
				throw new NoSuchElementException();
			}
		}
		
		/**
		 * 本方法仅仅是提供接口实现，并不具备具体功能。
		 * @exception UnsupportedOperationException
		 * @see java.util.Iterator
		 */
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}

package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Matrix 接口的基本实现类。
 */
public class BasicMatrix extends AbstractMatrix
                         implements Matrix, Cloneable, Serializable {
	
	/**
	 * 构造函数<br/>
	 * 创建一个初始列数为initialCols，初始行数为initialRows的矩阵。
	 * @param initialCols 初始列数
	 * @param initialRows 初始行数
	 * @param autoIncrement 是否自动动态调整容量
	 */
	public BasicMatrix( int initialCols, int initialRows,
			            boolean autoIncrement )
	{
		super(initialCols, initialRows, autoIncrement);
	}
	
	/**
	 * 构造函数<br/>
	 * 创建一个初始列数为initialCols，初始行数为initialRows的矩阵，并允许
	 * 自动动态调整容量。
	 * @param initialCols 初始列数
	 * @param initialRows 初始行数
	 */
	public BasicMatrix( int initialCols, int initialRows )
	{
		this( initialCols, initialRows, true );
	}

	/**
	 * 构造函数<br/>
	 * 创建一个初始列数为initialCols，初始行数为0的矩阵，并允许
	 * 自动动态调整容量。
	 * @param initialCols 初始列数
	 */
	public BasicMatrix( int initialCols )
	{
		this( initialCols, 0 );
	}
	public BasicMatrix()
	{
		this(0, 0);
	}
	
	/**
	 * 给矩阵的某个单元格赋值
	 * @param col 列号
	 * @param row 行号
	 * @param value 新的值
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public void setCellData(int col, int row, Object value)
	{
		checkRange(col, row);
		// Cells are stored row-major in one array: cell (col,row) is at row*columns+col, e.g.
		// (2,1) with 4 columns is index 6.
		data[row*m_nColumnCount+col] = value;
		
		// Writing past the last row extends the logical row count, leaving any rows between unset.
		if ( m_nRowCount <= row )
			m_nRowCount = row + 1;
	}

	/**
	 * 获取矩阵的某个单元格值
	 * @param col 列号
	 * @param row 行号
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public Object getCellData(int col, int row)
	{
		if ( (col < 0) || (col >= m_nColumnCount) )
			throw new ArrayIndexOutOfBoundsException(col);
		
		if ( (row < 0) || (row >= m_nRowCount) )
			throw new ArrayIndexOutOfBoundsException(row);

		return data[row*m_nColumnCount+col];
	}
	
	/**
	 * 获取基于BasicMatrix对象的迭代器，迭代次序为从第一行开始，
	 * 从左至右、从上至下依次访问单元格。
	 * @see BasicMatrix
	 */
	public Iterator iterator()
	{
		return new BasicMatrixIterator();
	}
	
	/**
	 * 将此BasicMatrix对象转换为一个 Object数组，使用原有数据对象引用赋值。
	 */
	public Object[] toArray()
	{
		int nSize = m_nColumnCount * m_nRowCount;
		Object a[] = new Object[nSize];
		System.arraycopy(data, 0, a, 0, nSize);
		return a;
	}
	
	/**
	 * 克隆此BasicMatrix对象，生成此对象的副本。副本的元素对象引用指
	 * 向原始对象中的元素对象，但行数据数组对象不是原来的对象。
	 */
	public Object clone()
	{
		BasicMatrix fm = new BasicMatrix(m_nColumnCount, m_nRowCount, m_bAutoIncrement);
		// Copies the whole backing array including spare capacity; elements are shared, not
		// duplicated.
		System.arraycopy(data, 0, fm.data, 0, data.length);
		return fm;
	}

	/**
	 * 将BasicMatrix对象转换为一个字符串。数据项从左到右、从上至下进行排列，
	 * 每个项以\t（Tab）字符间隔，每行以换行符结束。
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		int index = 0;
		for( int r=0; r<m_nRowCount; r++ ){
			for( int i=0; i<m_nColumnCount; i++ ){
				Object o = data[index];
				// Prevents endless recursion when the matrix holds a reference to itself.
				if( o == this )
					sb.append("this");
				else
					sb.append(o);
				
				if( i == m_nColumnCount-1 )
					sb.append('\n');
				else
					sb.append('\t');
				
				index++;
			}
		}
		
		return sb.toString();
	}

	// 内部BasicMatrix迭代器类
	protected class BasicMatrixIterator implements Iterator
	{
		protected int m_iIndex;
		
		public BasicMatrixIterator()
		{
			super();
			m_iIndex = 0;
		}

		/**
		 * 判断是否可以获取下一个元素
		 */
		public boolean hasNext()
		{
			int cell_count = m_nColumnCount * m_nRowCount;
			// Zero columns or zero rows means nothing to iterate.
			if( cell_count <= 0)
				return false;
			
			if( m_iIndex < cell_count )
				return true;
			else
				return false;
		}
		
		/**
		 * 按从左至右、从上至下的顺序，每次获取一个单元格数据。
		 * @see Iterator
		 * @see #hasNext()
		 * @exception NoSuchElementException
		 * */
		@Override
		public Object next()
		{
			if( hasNext() ){
				Object o = data[m_iIndex];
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
		 * @see Iterator
		 */
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}

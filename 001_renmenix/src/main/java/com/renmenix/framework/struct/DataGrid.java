/*
 * Declares a grid of cells addressed by column and data row, where each column also has a caption
 * and a user object. Cells can be read or written by column index or by caption. Whole columns or
 * rows can be filled or copied out. Columns and rows can be inserted or appended. In
 * BasicDataGrid, data row 0 is stored after a hidden header row.
 */
package com.renmenix.framework.struct;

/**
 * 数据网格接口。
 */
public interface DataGrid extends Container
{
	/**
	 * 获取当前网格内每行的列数
	 */
	public int getColumnCount();
	
	/**
	 * 获取数据网格当前数据行数
	 */
	public int getRowCount();
	
	/**
	 * 获取第i列的标题
	 */
	public String getColumnCaption(int nCol);
	/**
	 * 设置第i列的标题
	 */
	public void setColumnCaption(int nCol, String szCaption);
	
	/**
	 * Returns the user object attached to column nCol, kept apart from its caption. BasicDataGrid
	 * keeps it in the column's header cell and throws ArrayIndexOutOfBoundsException for an index
	 * outside the columns.
	 */
	public Object getColumnData(int nCol);
	/**
	 * Attaches a user object to column nCol. BasicDataGrid.clone copies this reference into the
	 * clone's new header cell, so both grids share the object.
	 */
	public void setColumnData(int nCol, Object data);
	
	/**
	 * 在指定列之前插入新的指定数目列
	 */
	public void insertColumn(int nColBefore, int nCount);
	
	/**
	 * 在数据网格的最后追加指定数目的列。
	 */
	public void appendColumn(int nCount);
	
	/**
	 * 在指定行之前插入新的指定数目的行。
	 */
	public void insertRow(int nRowBefore, int nCount);
	
	/**
	 * 在数据网格的最后追加指定数目的行。
	 */
	public void appendRow(int nCount);
	
	/**
	 * 给数据网格的某一列填充相同的值
	 */
	public void fillColumnData(int nCol, Object value);
	
	/**
	 * 给数据网格的某一行填充相同的值
	 */
	public void fillRowData(int nRow, Object value);
	
	/**
	 * 为数据网格中指定的单元格赋值
	 */
	public void setCellData(int nCol, int nRow, Object value);
	
	/**
	 * 获取数据网格中指定的单元格值
	 */
	public Object getCellData(int nCol, int nRow);
	
	/**
	 * 给定列名和行号， 在指定的列及行位置给单元格赋值
	 */
	public void setCellData( String colName, int row, Object value );
	
	/**
	 * 给定列名和行号， 在指定的列及行位置获取单元格的值。
	 */
	public Object getCellData( String colName, int row );
	
	/**
	 * 给定列数， 获取指定列的数组值。
	 */
	public Object[] getColumnValues( int col );
	
	/**
	 * 给定列名， 获取指定列的数组值。
	 */
	public Object[] getColumnValues( String colName );
	
	/**
	 * 给定行数， 获取指定行的数组值。
	 */
	public Object[] getRowValues( int row );
	
}

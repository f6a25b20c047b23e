package com.renmenix.framework.view;

/**
 * 
 * 列表控件的一个表格，代表HTML控件中一个网格。
 *
 */
public class ListItem extends Item
{
	/**
	 * 获取对齐方式
	 * @return 对齐方式
	 */
	public int getAlign() {		return Align; }
	
	/**
	 * 设置对齐方式
	 * @param align 对齐方式
	 */
	public void setAlign(int align) {		Align = align; }

	/**
	 * 获取单元格的列号
	 * @return 列号
	 */
	public int getColumn() {		return Column; }
	
	/**
	 * 设置单元格的列号
	 * @param column 列号
	 */
	public void setColumn(int column) {		Column = column; }
	
	/**
	 * 获取单元格列名
	 * @return 单元格列名
	 */
	public String getColumnName() {		return ColumnName; }
	
	/**
	 * 设置单元格列名
	 * @param columnName 单元格列名
	 */
	public void setColumnName(String columnName) {		ColumnName = columnName; }
	
	/**
	 * 获取单元格格式
	 * @return 单元格格式
	 */
	public String getFormat() {		return Format; }
	
	/**
	 * 设置单元格格式
	 * @param format 单元格格式
	 */
	public void setFormat(String format) {		Format = format; }

	/**
	 * 获取行号
	 * @return 行号
	 */
	public int getRow() {		return Row; }
	
	/**
	 * 设置行号
	 * @param row 行号
	 */
	public void setRow(int row) {		Row = row; }
	
	/**
	 * 对齐方式
	 */
	protected int Align;
	/**
	 * 列号
	 */
	protected int Column;
	/**
	 * 列名
	 */
	protected String ColumnName;
	/**
	 * 格式
	 */
	protected String Format;
	/**
	 * 行号
	 */
	protected int Row;
}

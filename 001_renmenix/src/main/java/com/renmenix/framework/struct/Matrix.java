/*
 * Container of cells addressed by row and column, with operations to insert or append rows and
 * columns, fill a whole row or column, and read or write single cells.
 */
package com.renmenix.framework.struct;

public interface Matrix extends Container
{
    public int getColumnCount();

    public void insertColumn(int col,int num);

    public void appendColumn(int num);

    public int getRowCount();

    public void insertRow(int row,int num);

    public void appendRow(int num);

    public void fillColumnData(int col,Object value);

    public void fillRowData(int row,Object value);

    public void setCellData(int row,int col,Object value);

    public Object getCellData(int row,int col);
}

/*
 * Two-dimensional grid stored row-major in one flat Object array, so the cell at (col, row) sits
 * at row*columns + col in the layout that insertColumn and insertRow build. m_nSize tracks rows
 * times columns, while data.length and m_nCapacity leave spare room. Inserting rows or columns
 * rebuilds the array with old cells shifted, appendRow grows it in place, and checkRange validates
 * an index, growing storage for a row past the end when auto-increment is on. Subclasses supply
 * cell access, iteration, export and cloning, and both fill methods go through setCellData.
 */
package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;

public abstract class AbstractMatrix extends AbstractContainer implements Matrix, Cloneable, Serializable {

    /**
     * Flat row-major cell storage; its length can exceed m_nSize to leave room for growth.
     */
    protected Object[] data;

    protected int m_nColumnCount;

    protected int m_nRowCount;

    @Override
    public int getColumnCount(){
        return m_nColumnCount;
    }

    @Override
    public int getRowCount(){
        return m_nRowCount;
    }

    /**
     * The implicit super() call sets defaults that are overwritten here. Capacity starts one row
     * past the cells in use: 3 columns by 2 rows gives size 6 and capacity 9, while an empty
     * 0-by-0 matrix gets 128 slots.
     */
    protected AbstractMatrix(int initialCols,int initialRows,boolean autoIncrement){
        if( initialCols < 0 ){
            throw new IllegalArgumentException("The initialCols argument is less than ZERO.");
        }
        if( initialRows < 0 ){
            throw new IllegalArgumentException("The initialRows argument is less than ZERO.");
        }
        m_nHashCode = 0;
        m_bAutoIncrement = autoIncrement;
        m_nColumnCount = initialCols;
        m_nRowCount = initialRows;
        m_nSize = m_nColumnCount * m_nRowCount;
        m_nCapacity = m_nSize + m_nColumnCount;
        if( m_nCapacity == 0 ){
            m_nCapacity = 128;
        }
        data = new Object[m_nCapacity];
    }

    /**
     * Unlike the container default, this form turns auto-increment on.
     */
    protected AbstractMatrix(int initialCols,int initialRows){
        this(initialCols,initialRows,true);
    }

    protected AbstractMatrix(int initialCols){
        this(initialCols,0);
    }

    protected AbstractMatrix(){
        this(0,0);
    }

    /**
     * Nulls every slot and zeroes rows and size, but keeps the column count, so a cleared matrix
     * can take appended rows at once.
     */
    @Override
    public void clear(){
        for(int i=0;i < data.length;i++){
            data[i] = null;
        }
        m_nRowCount = 0;
        m_nSize = 0;
    }


    @Override
    public void ensureCapacity(int capacity){
        if( capacity < 0 ){
            throw new IllegalArgumentException("The capacity argument is less than or equals ZERO.");
        }


        int new_size = capacity;

        if( new_size > data.length ){
            int new_capacity = (data.length + 1)*2;

            if( new_capacity < new_size  ){
                new_capacity = new_size;
            }
            Object[] new_data = new Object[new_capacity];
            System.arraycopy(this.data,0,new_data,0,data.length);
            data = new_data;
            m_nCapacity = data.length;
        }
    }

    /**
     * Every column must already exist. A row past the end throws unless auto-increment is on; in
     * that case the array grows to hold rows 0..row (row 4 with 3 columns needs 15 slots), and
     * m_nRowCount and m_nSize stay unchanged.
     */
    protected void checkRange(int col,int row){
        if( col < 0 || col >= m_nColumnCount ){
            throw new ArrayIndexOutOfBoundsException(col);
        }
        if( row < 0 ){
            throw new ArrayIndexOutOfBoundsException(row);
        }
        else if( row >= m_nRowCount ){
            if( m_bAutoIncrement == false ){
                throw new ArrayIndexOutOfBoundsException(row);
            }
            else{
                ensureCapacity( (row+1)*m_nColumnCount);
            }
        }
    }

    @Override
    public void insertColumn(int nColBefore, int nCount) {
        // A position equal to the column count is allowed and means append.
        if( nColBefore < 0 || nColBefore > m_nColumnCount ){
            throw new ArrayIndexOutOfBoundsException(nColBefore);
        }
        if( nCount > 0 ){
            int new_cols = m_nColumnCount + nCount;
            // With no rows there are no cells to move, so only the column count changes.
            if( m_nRowCount > 0 ){
                int new_size = new_cols * m_nRowCount;
                Object[] old_data = data;
                // The new capacity leaves room for two more rows at the new width.
                m_nCapacity = new_size + new_cols*2;
                data = new Object[m_nCapacity];
                int index = 0;
                // Each old cell is copied into the wider layout, and cells at or past nColBefore
                // shift right by nCount, leaving the new columns null. Inserting one column before
                // column 1 in a 2-column matrix turns row [a, b] into [a, null, b].
                for(int r=0;r < m_nRowCount;r++){
                    for(int c=0;c < m_nColumnCount;c++){
                        if( c < nColBefore ){
                            data[ r * new_cols + c ] = old_data[index];
                        }
                        else{
                            data[ r * new_cols + c + nCount ] = old_data[index];
                        }
                        index++;
                    }
                }
                m_nSize = new_size;
            }
            m_nColumnCount = new_cols;
        }
    }

    @Override
    public void appendColumn(int nCount){
        insertColumn(m_nColumnCount,nCount);
    }

    @Override
    public void insertRow(int nRowBefore, int nCount) {
        // Only a negative position is rejected here.
        if( nRowBefore < 0 ){
            throw new ArrayIndexOutOfBoundsException(nRowBefore);
        }
        if( nCount > 0 ){
            int new_rows = m_nRowCount + nCount;
            if( m_nColumnCount > 0 ){
                int new_size = new_rows * m_nColumnCount;
                Object[] old_data = data;
                m_nCapacity = new_size + m_nColumnCount*2;
                data = new Object[m_nCapacity];
                // Rows before nRowBefore keep their offsets (count1 cells), and the remaining
                // count2 cells move down by nCount whole rows, leaving the inserted rows null.
                // With 2 columns and 3 rows, inserting one row before row 1 copies 2 cells in
                // place, then 4 cells to offset 4.
                int count1 = nRowBefore * m_nColumnCount;
                int count2 = m_nRowCount * m_nColumnCount - count1;
                System.arraycopy(old_data,0,data,0,count1);
                System.arraycopy(old_data,count1,data,count1+nCount*m_nColumnCount,count2);
                m_nSize = new_size;
            }
            m_nRowCount = new_rows;
        }
    }

    @Override
    public void appendRow(int nCount){
        // Unlike insertRow, this grows the existing array in place through ensureCapacity, so
        // existing cells keep their positions.
        if( nCount > 0 ){
            // With no columns, only the row count grows.
            if( m_nColumnCount > 0 ){
                int new_size = (m_nRowCount + nCount)*m_nColumnCount;
                ensureCapacity(new_size);
                m_nSize = new_size;
            }
            m_nRowCount += nCount;
        }
    }

    @Override
    public void fillColumnData(int nCol, Object value) {
        if( nCol < 0 || nCol >= m_nColumnCount ){
            throw new ArrayIndexOutOfBoundsException(nCol);
        }
        // Writes the value into each row of the column through the subclass's setCellData.
        for(int i=0;i < m_nRowCount;i++){
            setCellData(nCol,i,value);
        }
    }

    @Override
    public void fillRowData(int nRow, Object value) {
        if( nRow < 0 || nRow >= m_nRowCount ){
            throw new ArrayIndexOutOfBoundsException(nRow);
        }
        for(int i=0;i < m_nColumnCount;i++){
            setCellData(i,nRow,value);
        }
    }

    @Override
    public abstract void setCellData(int col, int row, Object value);

    @Override
    public abstract Object getCellData(int col, int row);

    @Override
    public abstract Iterator iterator();

    @Override
    public abstract Object[] toArray();

    @Override
    public abstract Object clone();

}

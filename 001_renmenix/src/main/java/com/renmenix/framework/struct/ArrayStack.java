/*
 * Stack held in an Object array, where m_iTop indexes the top element and stays one below m_nSize.
 * Push writes at m_iTop+1, and pop clears that slot and steps both counters back. When the stack
 * is full, push either throws or, with auto-increment, doubles the capacity through
 * ensureCapacity, which copies the elements into a new array. The inner iterator walks up from
 * index 0, so iteration, toArray, equals and toString all see the bottom element first and the top
 * last.
 */
package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 基于数组的堆栈容器，不支持多线程.
 *
 */


public class ArrayStack extends AbstractStack implements Stack, Cloneable, Serializable {

    /**
     * Slots 0..m_iTop hold elements; higher slots are null after construction, pop or clear.
     */
    protected Object[] m_pData;

    /**
     * -1 means empty.
     */
    protected int m_iTop;

    public ArrayStack(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
        m_pData = new Object[initialCapacity];
        m_iTop = -1;
    }

    public ArrayStack(int initialCapacity){
        this(initialCapacity,false);
    }

    public ArrayStack(){
        this(32);
    }

    @Override
    public void clear(){
        // Only slots below m_nSize can hold references, so clearing those is enough.
        for(int i=0; i < m_nSize; i++){
            m_pData[i] = null;
        }
        m_iTop = -1;
        m_nSize = 0;
    }

    @Override
    public void ensureCapacity(int capacity){
        super.ensureCapacity(capacity);
        // The new array has exactly the requested length, and super.ensureCapacity has already
        // rejected any length below the size, so the copy of m_nSize elements always fits.
        Object[] newData = new Object[capacity];
        if( m_nSize > 0 ){
            System.arraycopy(m_pData,0,newData,0,m_nSize);
        }
        m_pData = newData;
    }

    @Override
    public Iterator iterator(){
        return new ArrayStackIterator();
    }

    @Override
    public Object push(Object value){
        if( isFull() ){
            if( m_bAutoIncrement == false ){
                throw new FullStackException();
            }
            else{
                // With initial capacity zero, doubling would give zero, so the capacity grows to one instead.
                ensureCapacity(m_nCapacity > 0 ? m_nCapacity + m_nCapacity : 1);
            }
        }
        ++m_iTop;
        m_pData[m_iTop] = value;
        ++m_nSize;
        return value;
    }

    @Override
    public Object pop(){
        if( isEmpty() || m_iTop < 0 ){
            throw new EmptyStackException();
        }
        Object v = m_pData[m_iTop];
        // Nulling the vacated slot drops the stack's reference to the popped object.
        m_pData[m_iTop] = null;
        --m_iTop;
        --m_nSize;
        return v;
    }

    @Override
    public Object peek(){
        if( isEmpty() ){
            throw new EmptyStackException();
        }
        return m_pData[m_iTop];
    }

    @Override
    public Object[] toArray(){
        // Holds exactly the elements, bottom first, and is separate from the internal array.
        Object[] result = new Object[m_nSize];
        if( m_nSize > 0 ){
            System.arraycopy(m_pData,0,result,0,m_nSize);
        }
        return result;
    }

    @Override
    public Object clone(){
        // Same capacity and growth flag; the copy shares the element objects but not the array.
        ArrayStack q = new ArrayStack(m_nCapacity,m_bAutoIncrement);
        System.arraycopy(m_pData,0,q.m_pData,0,m_nSize);
        q.m_iTop = m_iTop;
        q.m_nSize = m_nSize;
        return q;
    }

    class ArrayStackIterator implements Iterator {

        protected int m_iIndex;

        public ArrayStackIterator(){
            m_iIndex = 0;
        }

        /**
         * 判断当前迭代器下一位置是否存在对象.
         * @return 如果下一个位置有对象则返回为true，否则返回为false.
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext(){
            // Reads the live m_nSize on each call rather than a size taken when iteration began.
            if( isEmpty() ){
                return false;
            }
            if( m_iIndex ==  m_nSize ){
                return false;
            }
            return true;
        }

        /**
         * 获取Iterator的下一个对象.
         * @return Object类型，下一个序列的对象.
         * @exception java.util.NoSuchElementException 如果当前迭代器没有下一个对象.
         * @see java.util.Iterator#next()
         */
        @Override
        public Object next(){
            if( hasNext() == true ){
                // Index 0 is the bottom, so the first element returned is the earliest pushed one
                // still held.
                Object o = m_pData[m_iIndex];
                ++m_iIndex;
                return o;
            }
            else{
                throw new NoSuchElementException();
            }
        }

        /**
         * 不支持移除操作.
         * @exception java.lang.UnsupportedOperationException
         * @see java.util.Iterator#remove()
         */
        @Override
        public void remove(){
            throw new UnsupportedOperationException();
        }

    }

}

/*
 * Queue kept in an ArrayList: enter appends at the end and dequeue removes index 0, so elements
 * leave in arrival order. The list does the storing, and m_nSize is copied from it after each
 * change. m_nCapacity only limits how many elements enter accepts before it throws or, with
 * auto-increment, doubles the limit.
 */
package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基于List的队列容器.
 *
 */


public class ArrayQueue extends AbstractQueue implements Queue, Cloneable, Serializable {

    /**
     * The list grows on its own; the initial capacity only sizes its first backing array.
     */
    protected List m_pData;

    public ArrayQueue(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
        m_pData = new ArrayList(initialCapacity);
    }

    public ArrayQueue(int initialCapacity){
        this(initialCapacity,false);
    }

    public ArrayQueue(){
        this(32);
    }

    @Override
    public void clear(){
        m_pData.clear();
        m_nSize = 0;
    }

    @Override
    public Iterator iterator(){
        return m_pData.iterator();
    }

    @Override
    public Object enter(Object value){
        if(isFull() ){
            if( m_bAutoIncrement == false ){
                throw new FullQueueException();
            }
            else{
                // Doubling only raises the recorded limit in the container base; the list resizes
                // itself when add needs room.
                ensureCapacity(m_nCapacity + m_nCapacity);
            }
        }
        m_pData.add(value);
        m_nSize = m_pData.size();
        return value;
    }

    @Override
    public Object dequeue(){
        if( m_pData.isEmpty() ){
            throw new EmptyQueueException();
        }
        Object v = m_pData.get(0);
        // Removing index 0 shifts every remaining element down one, so each dequeue costs time in
        // proportion to the queue length.
        m_pData.remove(0);
        m_nSize = m_pData.size();
        return v;
    }

    @Override
    public Object[] toArray(){
        return m_pData.toArray();
    }

    @Override
    public Object clone(){
        // The copy keeps this queue's capacity and auto-increment setting.
        ArrayQueue q = new ArrayQueue(m_nCapacity, m_bAutoIncrement);
        // The list copy is shallow: both queues share the element objects but can be changed
        // independently.
        q.m_pData = (ArrayList)((ArrayList)m_pData).clone();
        q.m_nSize = q.m_pData.size();
        return q;
    }

}

/*
 * Stores queued values in an array used as a ring: m_iHead marks the oldest value, m_iTail the
 * next free slot, and both wrap to zero at the array's end. enter writes at the tail and dequeue
 * reads at the head, each advancing modulo the array length, while the size count tracks how many
 * slots are in use. When the ring is full, enter either throws or, if auto-increment was
 * requested, calls ensureCapacity to copy the values into a larger array starting at index zero.
 */
package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class RingedQueue extends AbstractQueue implements Queue,Cloneable,Serializable
{
    /**
     * Walks from the head toward the tail, wrapping with the same modulo as dequeue, and stops
     * after as many values as the queue holds when hasNext is asked; it reads the queue's live
     * fields rather than a copy.
     */
    class RingedQueueIterator implements Iterator
    {

        public boolean hasNext()
        {
            if (isEmpty())
                return false;
            return m_nCount < m_nSize;
        }

        public Object next()
        {
            if (hasNext())
            {
                Object o = m_pData[m_iIndex];
                m_iIndex = (m_iIndex + 1) % m_pData.length;
                m_nCount++;
                return o;
            }
            else
            {
                throw new NoSuchElementException();
            }
        }

        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        protected int m_iIndex;
        protected int m_nCount;

        public RingedQueueIterator()
        {
            m_iIndex = m_iHead;
            m_nCount = 0;
        }
    }


    public RingedQueue(int initialCapacity,boolean autoIncrement)
    {
        super(initialCapacity,autoIncrement);
        m_pData = new Object[initialCapacity];
        // Resets head, tail and size so the new ring starts empty.
        clear();
    }

    public RingedQueue(int initialCapacity)
    {
        this(initialCapacity,false);
    }

    public RingedQueue()
    {
        this(32);
    }

    public void clear()
    {
        for (int i = 0; i < m_pData.length; i++)
            m_pData[i] = null;

        m_iHead = 0;
        m_iTail = 0;
        m_nSize = 0;
    }

    public Iterator iterator()
    {
        return new RingedQueueIterator();
    }

    public void ensureCapacity(int capacity)
    {
        super.ensureCapacity(capacity);
        Object newData[] = new Object[capacity];
        if (m_nSize > 0)
            // the elements are contiguous unless they wrap past the end of the array
            if (m_iHead + m_nSize <= m_pData.length)
                System.arraycopy(m_pData,m_iHead,newData,0,m_nSize);
            else
            {
                // Wrapped case: copies from head to the array end, then the part from index 0 up
                // to tail; for length 8, head 6 and size 4 this moves slots 6,7 then 0,1 into new
                // slots 0 to 3.
                System.arraycopy(m_pData,m_iHead,newData,0,m_pData.length - m_iHead);
                System.arraycopy(m_pData,0,newData,m_pData.length - m_iHead,m_iTail);
            }
        m_pData = newData;
        // The values now start at index 0, so head resets and tail points just past the last one.
        m_iHead = 0;
        m_iTail = m_nSize;
    }

    public Object enter(Object value)
    {
        if (isFull())
        {
            if (!m_bAutoIncrement)
                throw new FullQueueException();
            else
                ensureCapacity(m_nCapacity + m_nCapacity);
        }
        m_pData[m_iTail] = value;
        // Wraps to zero after the last slot: with length 4 and tail 3, the value goes in slot 3
        // and tail becomes 0.
        m_iTail = (m_iTail + 1) % m_pData.length;
        m_nSize++;
        return value;
    }

    public Object dequeue()
    {
        if (isEmpty())
            throw new EmptyQueueException();
        Object v = m_pData[m_iHead];
        // The slot is not cleared; it is only reused when a later enter reaches it.
        m_iHead = (m_iHead + 1) % m_pData.length;
        m_nSize--;
        return v;
    }

    public Object[] toArray()
    {
        Object result[] = new Object[m_nSize];
        if (m_nSize > 0)
        {
            // Same split as ensureCapacity: one copy when the values do not pass the array end,
            // otherwise two, so the result runs from the oldest value at index 0.
            if (m_iHead + m_nSize <= m_pData.length)
            {
                System.arraycopy(m_pData,m_iHead,result,0,m_nSize);
            }
            else
            {
                System.arraycopy(m_pData,m_iHead,result,0,m_pData.length - m_iHead);
                System.arraycopy(m_pData,0,result,m_pData.length - m_iHead,m_iTail);
            }
        }
        return result;
    }

    public Object clone()
    {
        // Copies the whole array and the three positions so the clone wraps at the same points; it
        // is built through the one-argument constructor, which passes false for auto-increment.
        RingedQueue q = new RingedQueue(m_pData.length);
        System.arraycopy(m_pData,0,q.m_pData,0,m_pData.length);
        q.m_iHead = m_iHead;
        q.m_iTail = m_iTail;
        q.m_nSize = m_nSize;
        return q;
    }

    protected Object m_pData[];
    protected int m_iHead;
    protected int m_iTail;
}

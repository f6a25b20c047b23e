/*
 * Keeps a list of objects next to the mutex inherited from SyncObject. add, set, get, size and
 * clear call the ArrayList directly and never take that lock, so callers wrap a group of calls in
 * lock() and unlock().
 */
package com.renmenix.framework.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SyncArrayList extends SyncObject
{
    protected List m_list; 

    public SyncArrayList()
    {
        super();
        m_list = new ArrayList();
    }

    public SyncArrayList(int capacity)
    {
        super();
        m_list = new ArrayList(capacity);
    }

    /**
     * Starts with the elements of c copied into a new ArrayList, in c's iteration order.
     */
    public SyncArrayList(Collection c)
    {
        super();
        m_list = new ArrayList(c);
    }

    public void add(Object o)
    {
        m_list.add(o);
    }
    
    public void set(int index, Object o)
    {
        m_list.set(index, o);
    }
    
    public Object get(int index)
    {
        return m_list.get(index);
    }
    
    public int size()
    {
        return m_list.size();
    }
    
    public void clear()
    {
        m_list.clear();
    }
}

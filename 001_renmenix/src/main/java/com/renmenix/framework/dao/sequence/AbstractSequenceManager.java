/*
 * Keeps Sequence objects in a map keyed by class name that subclasses fill from their own
 * getNextValue; lookups and the sorted list both read that shared map, so they only see what
 * subclasses have stored.
 */
package com.renmenix.framework.dao.sequence;

import com.renmenix.framework.vo.AbstractRdbVO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: AbstractSequenceManager.java</p>
 * <p>Description: 抽象序号管理器，按类名管理<code>Sequence</code>序号对象</p>
 */
public abstract class AbstractSequenceManager
    implements SequenceManager
{
    protected HashMap m_pSequenceMap;   // 以类名为key获得Sequence

    /**
     * 构造函数
     */
    public AbstractSequenceManager()
    {
        m_pSequenceMap = new HashMap();
    }

    /**
     * 根据指定类名获得Sequence
     *
     * @param className 类名
     * @return Sequence  找到时返回对应的对象，否则返回null
     */
    public Sequence getSequence(String className)
    {
        // A null name returns null straight away, so it never reaches the map lookup.
        if(className == null) return null;
        return (Sequence)m_pSequenceMap.get(className);
    }

    /**
     * 获得所有的Sequence
     *
     * @return List  返回已创建的所有Sequence（已排序）
     */
    public List getSequenceList()
    {
        List list = new ArrayList();
        Iterator i = m_pSequenceMap.keySet().iterator();
        while(i.hasNext())
        {
            Object key = i.next();
            Object value = m_pSequenceMap.get(key);
            list.add(value);
        }
        // Collections.sort uses the values' natural order, so every stored Sequence must be
        // mutually Comparable, or this throws ClassCastException.
        Collections.sort(list);
        return list;
    }

    /**
     * Subclasses choose the value source; the map is optional.
     */
    public abstract long getNextValue(Connection conn, AbstractRdbVO vo);
}

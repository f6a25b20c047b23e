/*
 * Stores each value under two independent keys by keeping two HashMaps, one for first keys and one
 * for second keys, and put writes the value into both. Lookups and key sets go to the map the key
 * belongs to. size, isEmpty, containsValue and values read only the first-key map, and clear
 * empties both maps. The maps use raw types, so keys and values are plain Objects.
 */
package com.renmenix.framework.lang;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class DoubleKeyHashMap
{

    public DoubleKeyHashMap(int initialCapacity, float loadFactor)
    {
        // Both maps get the same capacity and load factor, since each holds one entry per put.
        m_pKey1Map = new HashMap(initialCapacity, loadFactor);
        m_pKey2Map = new HashMap(initialCapacity, loadFactor);
    }

    public DoubleKeyHashMap(int initialCapacity)
    {
        this(initialCapacity, 0.75F);
    }

    public DoubleKeyHashMap()
    {
        this(4, 0.75F);
    }

    public int size()
    {
        // Counts entries in the first-key map only.
        return m_pKey1Map.size();
    }

    public boolean isEmpty()
    {
        if(m_pKey1Map.size() == 0)
            return true;
        return false;
    }

    public void clear()
    {
        m_pKey1Map.clear();
        m_pKey2Map.clear();
    }

    public boolean containsValue(Object value)
    {
        return m_pKey1Map.containsValue(value);
    }

    public boolean containsKey1(Object key1)
    {
        return m_pKey1Map.containsKey(key1);
    }

    public boolean containsKey2(Object key2)
    {
        return m_pKey2Map.containsKey(key2);
    }

    public Object getByKey1(Object key1)
    {
        return m_pKey1Map.get(key1);
    }

    public Object getByKey2(Object key2)
    {
        return m_pKey2Map.get(key2);
    }

    public Object put(Object key1, Object key2, Object value)
    {
        // Returns the value previously stored under key1. Whatever key2 held before is overwritten
        // and not returned.
        Object previous = m_pKey1Map.put(key1, value);
        m_pKey2Map.put(key2, value);
        return previous;
    }

    public Set key1Set()
    {
        return m_pKey1Map.keySet();
    }

    public Set key2Set()
    {
        return m_pKey2Map.keySet();
    }

    public Collection values()
    {
        return m_pKey1Map.values();
    }

    public String toString()
    {
        // Prints the first-key map, a CRLF line break, and then the second-key map.
        return (new StringBuffer()).append(m_pKey1Map).append("\r\n").append(m_pKey2Map).toString();
    }

    public static void main(String args[])
    {
        DoubleKeyHashMap map = new DoubleKeyHashMap();
        for(int i = 0; i < 20; i++)
        {
            // key1 is i * 100 + 10, so the lookups below for 510 and "KEY_5" both reach the value
            // stored at i = 5, "Value 5".
            Integer key1 = new Integer(i * 100 + 10);
            String key2 = (new StringBuffer()).append("KEY_").append(i).toString();
            map.put(key1, key2, (new StringBuffer()).append("Value ").append(i).toString());
        }

        Integer key1 = new Integer(510);
        String key2 = "KEY_5";
        System.out.println((new StringBuffer()).append("map.getByKey1(").append(key1).append(") = ").append(map.getByKey1(key1)).toString());
        System.out.println((new StringBuffer()).append("map.getByKey2(").append(key2).append(") = ").append(map.getByKey2(key2)).toString());
        System.out.println((new StringBuffer()).append("map.key1Set() = ").append(map.key1Set()).toString());
        System.out.println((new StringBuffer()).append("map.key2Set() = ").append(map.key2Set()).toString());
        System.out.println((new StringBuffer()).append("map.values() = ").append(map.values()).toString());
        System.out.println((new StringBuffer()).append("map.toString() = ").append(map).toString());
    }

    /**
     * The no-arg constructor passes the same 4 and 0.75 values as literals.
     */
    public static final int DEFAULT_INITIAL_CAPACITY = 4;
    public static final int MAXIMUM_CAPACITY = 0x40000000;
    public static final float DEFAULT_LOAD_FACTOR = 0.75F;
    protected HashMap m_pKey1Map;
    protected HashMap m_pKey2Map;
}

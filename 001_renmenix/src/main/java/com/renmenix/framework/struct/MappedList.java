package com.renmenix.framework.struct;

import com.renmenix.framework.NKException;
import com.renmenix.framework.NKObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A list associated with keys can be accessed by index or key
 */
public class MappedList extends NKObject implements Serializable
{
	/**
	 * Is utilized to create a listed map with the given initial capacity
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the list
	 */
	public MappedList(int initialCapacity)
	{
		m_pDataList = new ArrayList(initialCapacity);
		m_pKeyIndexMap = new HashMap(initialCapacity);
	}

	/**
	 * Is utilized to construct an empty list map
	 */
	public MappedList()
	{
		m_pDataList = new ArrayList();
		m_pKeyIndexMap = new HashMap();
	}

	/**
	 * Returns the number of elements of the list
	 * 
	 * @return the number of the elements of the list
	 */
	public int size()
	{
		return m_pDataList.size();
	}

	/**
	 * Checks whether the list is empty or not
	 * 
	 * @return true if the list is empty;otherwise return false
	 */
	public boolean isEmpty()
	{
		return m_pDataList.isEmpty();
	}

	/**
	 * Checks whether the list contains a given key-associated object
	 * 
	 * @param key
	 *            the key associated with the object checked
	 * @return true if the object exists;otherwise return false
	 */
	public boolean containsKey(Object key)
	{
		return m_pKeyIndexMap.containsKey(key);
	}

	/**
	 * Checks whether the list contains such an object or not
	 * 
	 * @param value
	 *            the object checked
	 * @return true if the object exists;otherwise return false
	 */
	public boolean containsValue(Object value)
	{
		// Value lookup is a linear scan of the list.
		return m_pDataList.contains(value);
	}

	/**
	 * Clears the list
	 */
	public void clear()
	{
		m_pDataList.clear();
		m_pKeyIndexMap.clear();
	}

	/**
	 * Returns the set of the keys associated with the objects in the list
	 * 
	 * @return the set of the keys associated with the objects in the list
	 */
	public Set keySet()
	{
		return m_pKeyIndexMap.keySet();
	}

	/**
	 * Returns the object associated with a given key
	 * 
	 * @param key
	 *            the key associated with the object got
	 * @return the object associated with a given key
	 */
	public Object get(Object key)
	{
		// Returns null both for a missing key and for a key stored with a null value.
		Integer index = (Integer)m_pKeyIndexMap.get(key);
		if(index != null)
			return m_pDataList.get(index.intValue());
		else
			return null;
	}

	/**
	 * Returns the index of the object associated with a given key
	 * 
	 * @param key
	 *            the key associated with the object got
	 * @return the index of the object associated with a given key
	 */
	public int getIndex(Object key)
	{
		// Returns -1 when the key is absent.
		Integer index = (Integer)m_pKeyIndexMap.get(key);
		if(index != null)
			return index.intValue();
		else
			return -1;
	}

	/**
	 * Returns the object with the given index
	 * 
	 * @param index
	 *            the index of the object got
	 * @return the object with the given index
	 */
	public Object get(int index)
	{
		return m_pDataList.get(index);
	}

	/**
	 * Is utilized to add an object with a given key
	 * 
	 * @param key
	 *            the key associated with the object added
	 * @param value
	 *            the object added
	 */
	public void add(Object key, Object value)
	{
		// Keys are unique; a duplicate key throws rather than replacing the old value.
		if(containsKey(key))
		{
			throw new NKException(new StringBuffer().append("Object '").append(value).append("' with key '").append(key).append("' has existed.").toString());
		}
		else
		{
			m_pDataList.add(value);
			// The new value sits at the last list position, so its index is size minus one; e.g.
			// adding to a list of 3 stores index 3.
			m_pKeyIndexMap.put(key, new Integer(m_pDataList.size() - 1));
		}
	}

	/**
	 * Is utilized to add an object with a given key and index to the list
	 * 
	 * @param index
	 *            the index the object added
	 * @param key
	 *            the key associated with the object added
	 * @param value
	 *            the object added
	 */
	public void add(int index, Object key, Object value)
	{
		if(containsKey(key))
		{
			throw new NKException(new StringBuffer().append("Object '").append(value).append("' with key '").append(key).append("' has existed.").toString());
		}
		else
		{
			// Every key whose index is at or past the insertion point shifts up by one; e.g.
			// inserting at 1 moves indexes 1 and 2 to 2 and 3. The new key is mapped only after
			// this loop so it is not shifted itself.
			m_pDataList.add(index, value);
			Object k;
			Integer idx;
			int idv;
			for(Iterator i = m_pKeyIndexMap.keySet().iterator(); i.hasNext();)
			{
				k = i.next();
				idx = (Integer)m_pKeyIndexMap.get(k);
				if(idx != null)
				{
					idv = idx.intValue();
					if(idv >= index)
					{
						idx = new Integer(idv + 1);
						m_pKeyIndexMap.put(k, idx);
					}
				}
			}
			m_pKeyIndexMap.put(key, new Integer(index));
		}
	}

	/**
	 * Is utilized to set an object associated with a given key
	 * 
	 * @param key
	 *            the key associated with the object set
	 * @param value
	 *            the new object set
	 */
	public void set(Object key, Object value)
	{
		// An unknown key is ignored silently, and no value is added.
		Integer index = (Integer)m_pKeyIndexMap.get(key);
		if(index != null)
		{
			int i = index.intValue();
			// The map and list must agree; an index outside the list means they have drifted
			// apart.
			if(i < 0 || i >= size())
				throw new NKException(new StringBuffer().append("Inner error: key '").append(key).append("' exists,but index '").append(i).append("' is out of range").toString());
			else
				m_pDataList.set(i, value);
		}
	}

	/**
	 * Is utilized to set an object with a given index
	 * 
	 * @param index
	 *            the index of the object set
	 * @param value
	 *            the new object set
	 */
	public void set(int index, Object value)
	{
		m_pDataList.set(index, value);
	}

	/**
	 * Removes the object associated with a given key
	 * 
	 * @param key
	 *            the key associated with the object removed
	 * @return the object removed
	 */
	public Object remove(Object key)
	{
		Integer index = (Integer)m_pKeyIndexMap.get(key);
		if(index != null)
		{
			int i = index.intValue();
			if(i < 0 || i >= size())
			{
				throw new NKException(new StringBuffer().append("Inner error: key '").append(key).append("' exists,but index '").append(i).append("' is out of range").toString());
			}
			else
			{
				Object value = m_pDataList.get(i);
				// After removal, every index above the removed one drops by one so keys keep
				// pointing at the same values.
				m_pDataList.remove(i);
				m_pKeyIndexMap.remove(key);
				Iterator it = m_pKeyIndexMap.keySet().iterator();
				Object k;
				Integer idx;
				int idv;
				while(it.hasNext())
				{
					k = it.next();
					idx = (Integer)m_pKeyIndexMap.get(k);
					if(idx != null)
					{
						idv = idx.intValue();
						if(idv > i)
						{
							idx = new Integer(idv - 1);
							m_pKeyIndexMap.put(k, idx);
						}
					}
				}

				return value;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Removes the object with a given index
	 * 
	 * @param index
	 *            the index of removed object
	 * @return the removed object
	 */
	public Object remove(int index)
	{
		// Throws from the list when the index is out of range, before the map is touched.
		Object value = m_pDataList.get(index);
		m_pDataList.remove(index);
		Object key = null;
		Iterator it = m_pKeyIndexMap.keySet().iterator();
		Object k;
		Integer idx;
		int idv;
		while(it.hasNext())
		{
			k = it.next();
			idx = (Integer)m_pKeyIndexMap.get(k);
			if(idx != null)
			{
				idv = idx.intValue();
				// The key at the removed index is remembered and dropped after the loop, so the
				// map is not changed by removal while its key set is iterated.
				if(idv == index)
					key = k;
				else if(idv > index)
				{
					idx = new Integer(idv - 1);
					m_pKeyIndexMap.put(k, idx);
				}
			}
		}
		// If no key pointed at the index, key stays null and removing null does nothing unless
		// null itself was used as a key.
		m_pKeyIndexMap.remove(key);
		return value;
	}

	/**
	 * Returns the objects of the list toward an array
	 * 
	 * @return the objects of the list toward an array
	 */
	public Object[] toArray()
	{
		return m_pDataList.toArray();
	}

	/**
	 * Translates objects of the list into a string
	 * 
	 * @return the string translated from objects of the list
	 */
	public String toString()
	{
		return m_pDataList.toString();
	}

	/**
	 * Returns the hash code of the list
	 * 
	 * @return the hash code of the list
	 */
	public int hashCode()
	{
		// Only the values take part in the hash; keys are ignored.
		return m_pDataList.hashCode();
	}

	protected List m_pDataList;
	protected Map m_pKeyIndexMap;
}

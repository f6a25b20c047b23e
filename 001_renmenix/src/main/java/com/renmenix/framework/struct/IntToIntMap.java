/*
 * Maps int keys to int values in a fixed array of slots using open addressing; the slot count is
 * set only in the constructor. GetIndex finds a key's slot or a free one, and SetAt, Lookup and
 * RemoveKey all go through it. A slot hash of -1 means empty and -2 means deleted, values HASH
 * cannot produce because it clears the sign bit.
 */
package com.renmenix.framework.struct;

public class IntToIntMap
{
// Construction
public IntToIntMap()
	{ this(7); }

public IntToIntMap(int iSize)
	{
	m_pHashMap = new IntHashMap[iSize];
	for(int i=0; i<iSize; i++)
		m_pHashMap[i] = new IntHashMap();
		
	m_nSize = iSize;
	RemoveAll();
	}

// Operations

// Lookup and add/remove new elements
public int HASH(int key)
		{ return (key & 0x7FFFFFFF); }
public void SetAt(int key, int value)
		{
		HMResult hr = GetIndex(key);
		int index = hr.value;
		m_pHashMap[index].hash = HASH(key);
		m_pHashMap[index].key = key;
		m_pHashMap[index].value = value;
		// The count rises only when GetIndex reported a new key, so overwriting an existing key
		// keeps it unchanged.
		if(!hr.existed)
		m_nCount++;
		}
public void RemoveAll()
		{
		for(int i = 0; i<m_nSize; i++)
		m_pHashMap[i].hash = -1;
		m_nCount = 0;
		}

public int GetCount()
		{ return m_nCount; }

public HMResult Lookup(int key)
		{
		HMResult hr = GetIndex(key);
		if(hr.existed)
		return new HMResult(true, m_pHashMap[hr.value].value);
		else
		return new HMResult(false, -1);
		}

public boolean IsEmpty()
		{
		if(m_nCount == 0)
		return true;
		else
		return false;
		}

public boolean RemoveKey(int key)
		{
		HMResult hr = GetIndex(key);
		if(hr.existed)
		{
		m_pHashMap[hr.value].hash = -2;// deleted marker keeps probe chains intact
		m_nCount--;
		}
		return hr.existed;
		}

/**
 * value holds a slot index when returned by GetIndex but a stored value when returned by Lookup.
 */
public class HMResult
{
public HMResult(boolean existed, int value)
	{ this.existed = existed; this.value = value; }

public boolean existed;
public int value;
}

public HMResult GetIndex(int key)
	{
	boolean existed = false;
	int hash = HASH(key);
	int index = hash % m_nSize;
	int start = index;
	int freeIndex = -1;
	if((m_pHashMap[index].hash == hash)//found it?
		&&(m_pHashMap[index].key == key))//really?
	{
		return new HMResult(true, index);
	}
	
	if(m_pHashMap[index].hash != -1)//conflict?
	{
		if(m_pHashMap[index].hash == -2)
			freeIndex = index;
		//resolve via rehash
		int disp = m_nSize - index;
		if(index == 0)
			disp = 1;
		do
		{
			index -= disp;//new index for rehash
			if(index < 0)
				index += m_nSize;

			if((m_pHashMap[index].hash == hash)
				&&(m_pHashMap[index].key == key))
			{
				return new HMResult(true, index);
			}
			if((freeIndex < 0)&&(m_pHashMap[index].hash == -2))
				freeIndex = index;
		}while((m_pHashMap[index].hash != -1)&&(index != start));//resolve
	}
	// On a miss the first deleted slot seen is reused; otherwise the slot where probing stopped is
	// returned.
	if(freeIndex >= 0)
		index = freeIndex;
	return new HMResult(false, index);
	}

	// Implementation
protected class IntHashMap
	{
	public int key;
	public int value;
	public int hash;
	};

IntHashMap m_pHashMap[];
int m_nSize;// number of slots avail.
int m_nCount;// actual number of elements
}

package com.renmenix.framework.struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

// 带扩展属性的 ArrayList 对象。
public class ExArrayList extends ArrayList
{
	/**
	 * Created lazily on first setAttribute so lists without attributes carry no map.
	 */
	protected HashMap m_pAttributes = null;
	
	/**
	 * Constructs an empty list with the specified initial capacity.
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the list
	 * @exception IllegalArgumentException
	 *                if the specified initial capacity is negative
	 */
	public ExArrayList(int initialCapacity)
	{
		super( initialCapacity );
	}

	/**
	 * Constructs an empty list with an initial capacity of ten.
	 */
	public ExArrayList()
	{
		super();
	}

	/**
	 * Constructs a list containing the elements of the specified collection, in
	 * the order they are returned by the collection's iterator.
	 * 
	 * @param c
	 *            the collection whose elements are to be placed into this list
	 */
	public ExArrayList( Collection c )
	{
		super( c );
	}
	
	/**
	 * A repeated key replaces the earlier value, as HashMap.put does.
	 */
	public void setAttribute( Object key, Object value )
	{
		if( m_pAttributes == null )
			m_pAttributes = new HashMap<Object,Object>();
		
		m_pAttributes.put( key, value );
		
		return;
	}
	public Object getAttribute( Object key )
	{
		// Before any attribute is set every key reads as null, the same as an absent key.
		if( m_pAttributes == null )
			return null;
		
		return m_pAttributes.get( key );
	}
}

package com.renmenix.framework.struct;

import java.util.Iterator;

/**
 * <p>
 * A class represents a pool whose memory blocks are organized with a
 * linked structure. Its operations are not implemented yet.
 * </p>
 * 
 * @see AbstractPool, FixedPool, DynamicPool
 */
 
public class LinkedPool extends AbstractPool
{
	/**
	 * The constructor specifying the pool initial capacity and the
	 * parameter of growth capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the pool.
	 * @param autoIncrement
	 *            The parameter specifying if the pool increases its
	 *            capacity automatically when the capacity is not
	 *            enough to hold a new block of memory.
	 * @see FixedPool
	 * @see DynamicPool
	 */
		 
	public LinkedPool(int initialCapacity, boolean autoIncrement)
	{ super(initialCapacity, autoIncrement); }
	
	/**
	 * The constructor specifying the pool initial capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the pool.
	 * @see com.renmenix.framework.struct.FixedPool
	 * @see com.renmenix.framework.struct.DynamicPool
	 */
	 
	public LinkedPool(int initialCapacity)
	{ this(initialCapacity, false); }
	
	/** Default constructor. */
	
	public LinkedPool()
	{ this(32); }

	/**
	 * Not implemented.
	 * 
	 * @return Always <tt>null</tt>.
	 */

	public Iterator iterator()
	{ return null; }

	/**
	 * Not implemented.
	 * 
	 * @return Always <tt>null</tt>.
	 */
	 	 
	public Object[] toArray()
	{ return null; }

	/**
	 * Not implemented.
	 * 
	 * @return Always <tt>null</tt>.
	 */
	
	public Object allocate()
	{ return null; }

	/**
	 * Not implemented.
	 * 
	 * @param value
	 *            The value to be released.
	 * @return Always <tt>false</tt>.
	 */
	
	public boolean release(Object value)
	{ return false; }

	/**
	 * Not implemented.
	 * 
	 * @return Always <tt>null</tt>.
	 */	 		

	public Object clone()
	{ return null; }
}

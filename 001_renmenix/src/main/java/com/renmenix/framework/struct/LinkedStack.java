package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * A class implements a <tt>Stack</tt> interface which implements a
 * first-in-last-out (FILO) stack, the kernel structure of which is
 * a linked list.
 * </p>
 * 
 * <p>
 * A stack is not safe-thread, if you use a stack in a multi-threading
 * environment, you must do some manipulations to protect the data
 * in the stack.
 * </p>
 * 
 * @see Stack, AbstractStack
 */

public class LinkedStack extends AbstractStack
	implements Stack, Cloneable, Serializable
{
	/** The top of the stack. */

	protected LinkedStackElement m_pTop;
	
	/**
	 * The constructor specifying the stack initial capacity and the
	 * parameter of growth capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the stack.
	 * @param autoIncrement
	 *            The parameter specifying if the stack increases its
	 *            capacity automatically when the stack is full of elements.
	 */
		 
	public LinkedStack(int initialCapacity, boolean autoIncrement)
	{
		super(initialCapacity, autoIncrement);
		clear();
	}
	
	/**
	 * The constructor specifying the stack initial capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the stack.
	 */
	 
	public LinkedStack(int initialCapacity)
	{ this(initialCapacity, false);	}
	
	/** Default constructor. */
	
	public LinkedStack()
	{ this(32);	}

	/** Makes the stack empty. */

	public void clear()
	{
		m_pTop = null;
		m_nSize = 0;
	}

	/**
	 * Returns an iterator over the elements in this container, in proper
	 * sequence.
	 * 
	 * @return An iterator over the elements in this container, in proper
	 *         sequence.
	 */

	public Iterator iterator()
	{ return new LinkedStackIterator(); }

	/**
	 * Pushes an element into this container.
	 * 
	 * @param value The data of the element to be put into this container.
	 * @return The data of the element.
	 * @see FullStackException
	 */

	public Object push(Object value)
	{
		// Like the queue, the stack is linked; capacity only decides when to throw or, with auto
		// increment, double.
		if(isFull())
		{
			if(!m_bAutoIncrement)
				throw new FullStackException();
			else
				ensureCapacity(m_nCapacity+m_nCapacity);
		}

		LinkedStackElement e = new LinkedStackElement();
		e.value = value;
		// The new element links to the old top, so pop returns elements in reverse order of push.
		e.next = m_pTop;
		m_pTop = e;
		
		m_nSize++;
		return value;
	}
	
	/**
	 * Returns and removes the top of this stack.
	 * 
	 * @return The top of this stack.
	 */

	public Object pop()
	{
		if(isEmpty() || m_pTop == null)
			throw new EmptyStackException();
			
		Object v = m_pTop.value;
		// The popped element's link is left as is; only the top reference moves.
		m_pTop = m_pTop.next;

		m_nSize--;
		return v;
	}
	
	/**
	 * Returns the object at the top of this stack.
	 * 
	 * @return The object at the top of this stack.
	 * @see EmptyStackException
	 */

	public Object peek()
	{
		if(isEmpty() || m_pTop == null)
			throw new EmptyStackException();
			
		return m_pTop.value;
	}

	/** 
	 * Returns an array containing all of the elements in this
	 * stack (sequence by order).
	 * 
	 * @return An array containing all of the elements in this stack.
	 */
	 	 
	public Object[] toArray()
	{
		Object[] result = new Object[m_nSize];

		if(m_nSize > 0)
		{	int i = m_nSize - 1;
			for(LinkedStackElement e=m_pTop; e!=null; e=e.next)
			{	result[i] = e.value;
				i--;
			}
			
			return result;
		}
		else
			return result;
	}
	
	/**
	 * Creates and returns a copy of this stack.
	 * 
	 * @return A copy of this stack.
	 */
	 		
	public Object clone()
	{
		LinkedStack q = new LinkedStack(m_nCapacity, m_bAutoIncrement);
		Object[] values = toArray();
		// Pushing the values bottom to top rebuilds the same order in the copy; the values are
		// shared, not copied.
		for(int i=0; i<values.length; i++)
			q.push(values[i]);
		return q;
	}

	/** An element stored in the linked stack. */
		 	
	class LinkedStackElement
	{
		/** The data and the link to the next element. */
		
		protected Object value;
		protected LinkedStackElement next;
		
		/** Default constructor. */
		
		public LinkedStackElement()
		{
			value = null;
			next = null;
		}
	}

	class LinkedStackIterator implements Iterator
	{
		/** Elements to check. */
		 
		protected Object[] values;
		
		/** The index for the next element. */
		
		protected int m_iIndex;

		public LinkedStackIterator()
		{
			// Takes a snapshot, so iteration runs bottom to top and later pushes or pops are not
			// seen.
			values = LinkedStack.this.toArray();
			m_iIndex = 0;
		}

		/**
		 * Returns <tt>true</tt> if this container has more elements.
		 * 
		 * @return <tt>true</tt> if this container has more elements.
		 */

		public boolean hasNext()
		{
			// Though it uses a snapshot, the iterator stops as soon as the live stack is empty.
			if(LinkedStack.this.isEmpty())
				return false;

			if(LinkedStack.this.m_pTop == null)
				return false;
				
			if(m_iIndex < values.length)
				return true;
	
			return false;
		}

		/**
		 * Returns the next element in this container.
		 * 
		 * @return The element which the current position index points.
		 * @see NoSuchElementException
		 */

		public Object next()
		{
			if(hasNext())
			{
				Object o = values[m_iIndex];
				m_iIndex++;
				return o;
			}
			else
				throw new NoSuchElementException();
		}
		
		/** Not implemented.*/

		public void remove()
		{
			throw new UnsupportedOperationException();			
		}
	}
}

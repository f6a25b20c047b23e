package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * A class implements a <tt>Queue</tt> interface which implements a
 * first-in-first-out (FIFO) queue, the kernel structure of which is
 * a linked list.
 * </p>
 * 
 * <p>
 * A queue is not safe-thread, if you use a queue in a multi-threading
 * environment, you must do some manipulations to protect the data
 * in the queue.
 * </p>
 * 
 * @see Queue, AbstractQueue, ArrayQueue
 */

public class LinkedQueue extends AbstractQueue
	implements Queue, Cloneable, Serializable
{
	/** The head of the queue. */

	protected LinkedQueueElement m_pHead;
	
	/** The tail of the queue. */
	
	protected LinkedQueueElement m_pTail;
	
	/**
	 * The constructor specifying the queue initial capacity and the
	 * parameter of growth capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the queue.
	 * @param autoIncrement
	 *            The parameter specifying if the queue increases its
	 *            capacity automatically when the queue is full of elements.
	 */
		 
	public LinkedQueue(int initialCapacity, boolean autoIncrement)
	{
		super(initialCapacity, autoIncrement);
		// Head, tail and size start empty; enter relies on a null head to mean the queue is empty.
		clear();
	}
	
	/**
	 * The constructor specifying the queue initial capacity.
	 * 
	 * @param initialCapacity
	 *            The initial number of elements can be contained in
	 *            the queue.
	 */
	 
	public LinkedQueue(int initialCapacity)
	{ this(initialCapacity, false);	}
	
	/** Default constructor. */
	
	public LinkedQueue()
	{ this(32);	}

	/** Makes the queue empty. */

	public void clear()
	{
		m_pHead = null;
		m_pTail = null;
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
	{ return new LinkedQueueIterator(); }

	/**
	 * Enters an element into this container.
	 * 
	 * @param value The data of the element to be put into this container.
	 * @return The data of the element.
	 * @see FullQueueException
	 */

	public Object enter(Object value)
	{
		// The queue is linked and has no real limit; capacity only decides when to throw or, with
		// auto increment, double.
		if(isFull())
		{
			if(!m_bAutoIncrement)
				throw new FullQueueException();
			else
				ensureCapacity(m_nCapacity+m_nCapacity);
		}

		LinkedQueueElement e = new LinkedQueueElement();
		e.value = value;
		e.next = null;
		
		// The first element becomes both head and tail; later ones are linked after the tail.
		if(m_pHead == null)
			m_pHead = e;
		else
			m_pTail.next = e;
		m_pTail = e;
		
		m_nSize++;
		return value;
	}
	
	/**
	 * Returns and removes the top of this queue.
	 * 
	 * @return The top of this queue.
	 */

	public Object dequeue()
	{
		// Both the count and the head are checked, so an empty queue throws instead of
		// dereferencing null.
		if(isEmpty() || m_pHead == null)
			throw new EmptyQueueException();
			
		Object v = m_pHead.value;
		m_pHead = m_pHead.next;
		// When the last element leaves, the tail is cleared too, so the next enter starts again at
		// the head.
		if(m_pHead == null)
			m_pTail = null;
		
		m_nSize--;
		return v;
	}

	/** 
	 * Returns an array containing all of the elements in this
	 * queue (sequence by order).
	 * 
	 * @return An array containing all of the elements in this queue.
	 */
	 	 
	public Object[] toArray()
	{
		Object[] result = new Object[m_nSize];

		if(m_nSize > 0)
		{	int i = 0;
			// Walks from head to tail, so index 0 is the oldest element.
			for(LinkedQueueElement e=m_pHead; e!=null; e=e.next)
			{	result[i] = e.value;
				i++;
			}
			return result;
		}
		else
			return result;
	}
	
	/**
	 * Creates and returns a copy of this queue.
	 * 
	 * @return A copy of this queue.
	 */
	 		
	public Object clone()
	{
		LinkedQueue q = new LinkedQueue(m_nCapacity, m_bAutoIncrement);
		// Entering the elements head to tail keeps their order in the copy; the values are shared,
		// not copied.
		for(LinkedQueueElement e=m_pHead; e!=null; e=e.next)
			q.enter(e.value);
		return q;
	}

	/** An element stored in the linked queue. */
		 	
	class LinkedQueueElement
	{
		/** The data and the link to the next element. */
		
		protected Object value;
		protected LinkedQueueElement next;
		
		/** Default constructor. */
		
		public LinkedQueueElement()
		{
			value = null;
			next = null;
		}
	}

	class LinkedQueueIterator implements Iterator
	{
		/** Linked queue element. */
		 
		protected LinkedQueueElement m_pIndex;

		/**
		 * The iterator reads the live list, so later enter or dequeue calls can change what it
		 * returns.
		 */
		public LinkedQueueIterator()
		{ m_pIndex = LinkedQueue.this.m_pHead; }

		/**
		 * Returns <tt>true</tt> if this container has more elements.
		 * 
		 * @return <tt>true</tt> if this container has more elements.
		 */

		public boolean hasNext()
		{
			// After clear the iterator stops even if it still points at an old element.
			if(LinkedQueue.this.isEmpty())
				return false;

			if(m_pIndex != null)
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
				Object o = m_pIndex.value;
				m_pIndex = m_pIndex.next;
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

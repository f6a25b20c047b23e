package com.renmenix.framework.struct;

/**
 * <p>
 * An exception class representing that the queue is full of elements.
 * </p>
 */

public class FullQueueException extends ContainerException
{
	/** Default constructor. */
	 
	public FullQueueException()
	{ super("The queue is full."); }

	/**
	 * Constructor with description of the exception.
	 * 
	 * @param msg
	 *            The description of the exception to be thrown.
	 */

	public FullQueueException(String msg)
	{ super(msg); }
}

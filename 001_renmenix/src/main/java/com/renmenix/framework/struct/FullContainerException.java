package com.renmenix.framework.struct;

/**
 * An exception class representing that the container has been
 * full of elements.
 */

public class FullContainerException extends ContainerException
{
	/** Default constructor. */

	public FullContainerException()
	{ super("The container is full."); }

	/**
	 * Constructor with description of the exception.
	 * 
	 * @param msg
	 *            The description of the exception to be thrown.
	 */

	public FullContainerException(String msg)
	{ super(msg); }
}

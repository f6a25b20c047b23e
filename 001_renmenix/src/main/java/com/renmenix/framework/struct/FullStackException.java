package com.renmenix.framework.struct;

import com.renmenix.framework.NKException;

/**
 * <p>
 * An exception class representing that the stack is full of elements.
 * </p>
 */

public class FullStackException extends NKException
{
	/** Default constructor. */
	 
	public FullStackException()
	{ super("The stack is full."); }

	/**
	 * Constructor with description of the exception.
	 * 
	 * @param msg
	 *            The description of the exception to be thrown.
	 */

	public FullStackException(String msg)
	{ super(msg); }
}

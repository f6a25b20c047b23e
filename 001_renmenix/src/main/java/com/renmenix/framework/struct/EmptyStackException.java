package com.renmenix.framework.struct;

import com.renmenix.framework.NKException;

/**
 * 当试图从一个空栈中存取元素时，就会引发此异常。
 */
public class EmptyStackException extends NKException
{
	/**
	 * 构造函数，提供默认异常消息。
	 */
	public EmptyStackException()
	{
		// Extends NKException directly, so catching ContainerException does not catch this one.
		super("The stack is empty.");
	}

	/**
	 * 异常类构造函数
	 * @param msg 异常消息
	 * @see NKException#NKException(String) 
	 */
	public EmptyStackException(String msg)
	{
		super(msg);
	}
}

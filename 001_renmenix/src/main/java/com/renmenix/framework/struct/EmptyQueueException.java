package com.renmenix.framework.struct;

/**
 * 当试图从一个空队列中存取元素时，就会引发此异常。
 */
public class EmptyQueueException extends ContainerException
{
	/**
	 * 构造函数，提供默认异常消息。
	 */
	public EmptyQueueException()
	{
		// Default message used when no context is given.
		super("The queue is empty.");
	}

	/**
	 * 异常类构造函数
	 * @param msg 异常消息
	 * @see NKException#NKException(String) 
	 */
	public EmptyQueueException(String msg)
	{
		super(msg);
	}
}

package com.renmenix.framework.struct;

/**
 * 当试图从一个空容器中存取元素时，就会引发此异常。
 */
public class EmptyContainerException extends ContainerException
{
	/**
	 * 构造函数，提供默认异常消息。
	 */
	public EmptyContainerException()
	{
		// Default message used when no context is given.
		super("The container is empty.");
	}

	/**
	 * 异常类构造函数
	 * @param msg 异常消息
	 * @see NKException#NKException(String) 
	 */
	public EmptyContainerException(String msg)
	{
		super(msg);
	}
}

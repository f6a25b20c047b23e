/*
 * Gives the container classes one exception type under NKException, built with or without a
 * message.
 */
package com.renmenix.framework.struct;

import com.renmenix.framework.NKException;

/**
 * 用来统一标识所有继承类存取数据时出现的异常。
 */
public class ContainerException extends NKException
{
	/**
	 * 构造函数
	 */
	public ContainerException()
	{
		super();
	}
	
	/**
	 * 构造函数
	 * @param msg 异常消息
	 */
	public ContainerException(String msg)
	{
		super(msg);
	}
}

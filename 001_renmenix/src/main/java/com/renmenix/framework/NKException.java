/*
 * Unchecked exception type with an optional detail message.
 */
package com.renmenix.framework;

public class NKException extends RuntimeException
{
	public NKException(){
	}

	public NKException( String msg )
	{
		super(msg);
	}


}

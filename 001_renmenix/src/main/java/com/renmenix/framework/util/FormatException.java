/*
 * Subclass of NKException with no state, only the two constructors.
 */
package com.renmenix.framework.util;

import com.renmenix.framework.NKException;

public class FormatException extends NKException{
	public FormatException(){
		super();
	}
	public FormatException(String msg){
		super(msg);
	}
}

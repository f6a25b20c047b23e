/*
 * Prints "[DEBUG]"-prefixed messages to standard output only while NKFrameworkContext reports
 * debug mode.
 */
package com.renmenix.framework.util;

import com.renmenix.framework.runtime.NKFrameworkContext;

/**
 * 调试输出类
 */
public class Debug {
	public static void println(Object msg){
		if(NKFrameworkContext.isDebug()){
			System.out.println("[DEBUG]"+msg);
		}
	}
}

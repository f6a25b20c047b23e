/*
 * Base class whose trace prints a message to standard output only in debug mode.
 */
package com.renmenix.framework;

import com.renmenix.framework.runtime.NKFrameworkContext;

/**
 * NKObject: 框架的基类
 */
abstract public class NKObject 
{
	public void trace( Object msg ) {
		if( NKFrameworkContext.isDebug() )
			System.out.println( msg.toString() );
	}
}

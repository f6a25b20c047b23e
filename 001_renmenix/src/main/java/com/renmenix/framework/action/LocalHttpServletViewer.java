/*
 * Runs a servlet from the command line: the single argument names a servlet class, optionally
 * followed by a query string. The class is instantiated, initialised, served once with local
 * request and response objects, and then destroyed.
 */
package com.renmenix.framework.action;

import com.renmenix.framework.runtime.service.NKFrameworkNavigator;
import com.renmenix.framework.util.ClassUtil;

import javax.servlet.http.HttpServlet;

/**
 * LocalHttpServletViewer: 本地HttpServlet类运行工具
 */
public class LocalHttpServletViewer
{
	public static void main(String args[])
	{
		if( args.length==0 ) {
			System.out.println("Usage: java "+LocalHttpServletViewer.class.getName()+" servlet_class_with_url");
			System.out.println("e.g. : java "+LocalHttpServletViewer.class.getName()+" "+NKFrameworkNavigator.class.getName()+"?action=Index");
			return;
		}
		
		String url = args[0], class_name, query_string = null;
		
		class_name = url;
		int p = url.indexOf('?');
		// p>0 needs a class name before the question mark, e.g. a.b.Foo?action=Index gives class
		// a.b.Foo and query action=Index; a leading ? leaves the whole argument as the class name.
		if( p>0 ) {
			class_name = url.substring(0, p);
			query_string = url.substring(p+1);
		}
		
		try {
			Class servlet_class = Class.forName(class_name);
			HttpServlet servlet = (HttpServlet) ClassUtil.createObject(servlet_class);
			// For a.b.Foo this yields Foo; with no dot p is -1 and the whole name is kept.
			p = class_name.lastIndexOf('.');
            String servlet_name = class_name.substring(p + 1);
			LocalHttpServletRequest request = new LocalHttpServletRequest(query_string);
			LocalHttpServletResponse response = new LocalHttpServletResponse(servlet_name);
            servlet.init();
            servlet.service(request, response);
            servlet.destroy();
			System.out.println("OK!");
		} catch(Exception e) {
			System.out.println("Failed!");
			e.printStackTrace();
		}
	}
}

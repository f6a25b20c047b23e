/*
 * Loads the CT_COUNTRY code table and prints it as XML for an HTML tree view, placing each row
 * under the key formed by its code minus its last four characters.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.view.FullHtmlTreeView;

public class CodeJSP
{
	public static void main(String args[])
	{
		CodeBO bo = new CodeBO();

		DataGrid grid = bo.list("CT_COUNTRY");
		FullHtmlTreeView view = new FullHtmlTreeView();
		
		view.setRoot("CODE", null, "国家代码表","","","");
		for(int i = 0; i< grid.getRowCount(); i++)
		{
			// Column 0 is taken as the code and column 1 as the name.
			String code = (String)grid.getCellData(0, i);
			String name = (String)grid.getCellData(1, i);
			String key = "CODE" + code;
			// Removing the last four characters gives the parent key: code 0101 gives key CODE0101
			// with parent CODE, and code 010101 gives parent CODE01.
			String parent = key.substring(0, key.length()-4);
			view.add(parent,key,code,name,"","#","main");
			

		}
		System.out.println("<?xml version='1.0' encoding='GBK'?>");
		System.out.println("<?xml:stylesheet type='text/xsl' href='xsl/tree.xsl'?>");
		System.out.println(view.toXML());
	}
}

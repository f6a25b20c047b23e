/*
 * Font type for the graph package that adds only constructors and toHtml to NKFont. The shorter
 * constructors turn off bold, italic, underline and strike-through, and the no-argument one uses a
 * fixed family at size 16.
 */
package com.renmenix.framework.tool.graph;

import com.renmenix.framework.view.NKFont;

public class Font extends NKFont{

    public Font(String name, double size, boolean bold, boolean italic, boolean underline, boolean strike_through) {
    	super(name,size,bold,italic,underline,strike_through);
	}

	public Font(String name, double size) {
		this(name,size,false,false,false,false);
	}
	public Font() {
		this("宋体",16);
	}

	public String toHtml()
    {
        StringBuffer html= new StringBuffer();
        html.append(new StringBuffer("font-family:").append(getName()).append(";").toString());
        html.append(new StringBuffer("font-size:").append(getSize()).append("px;").toString());
        return html.toString();
    }
}

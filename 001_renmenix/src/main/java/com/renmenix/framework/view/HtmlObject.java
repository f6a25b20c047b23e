package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

/**
 * 表格中放置HTML对象
*/
public class HtmlObject extends NKObject
{
	/**
	 * Html文本内容
	 */
	protected StringBuffer html = new StringBuffer();
	
	/**
	 * 创建一个HTML对象
	 * @param html HTML内容
	 */
	public HtmlObject(String html)
	{
		// A null argument is appended as the text "null". The content is later emitted without
		// escaping.
		this.html.append(html);
	}
	
	/**
	 * 创建一个HTML对象
	 */
	public HtmlObject()
	{
		
	}

	/**
	 * 重设HTML内容
	 * @param html 新的HTML内容
	 */	
	public void setHtml(String html)	{	this.html = new StringBuffer(html);	}
	/**
	 * 获取HTML内容
	 * @return HTML内容
	 */
	public String getHtml()				{ 	return html.toString();	}
	/**
	 * 添加一段HTML内容
	 * @param html 要添加的HTML内容
	 */
	public void appendHtml(String html)	{	this.html.append(html);	}
	/**
	 * @return HTML内容
	 */
	public String toString()			{	return html.toString();	}
}

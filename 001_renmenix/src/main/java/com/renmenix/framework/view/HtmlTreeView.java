/*
 * Base for trees rendered as HTML. It holds whether nodes show check boxes and an ImageList of
 * keyed icon paths, and leaves producing the markup to toHtml in subclasses. getImagePath
 * separately resolves image ids through the framework's resource registry.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.NKResource;

/**
 * 字符界面的树形控件
*/
public abstract class HtmlTreeView extends AbstractTreeView
{	
	/**
	 * Each constant's value is the same text as its name.
	 */
	public static final String TVI_0111 = "TVI_0111";
	public static final String TVI_0110 = "TVI_0110";
	public static final String TVI_1010 = "TVI_1010";
	public static final String TVI_1011 = "TVI_1011";
	public static final String TVI_1111 = "TVI_1111";
	public static final String TVI_1110 = "TVI_1110";
	public static final String TVI_0000 = "TVI_0000";
	public static final String TVI_0100 = "TVI_0100";
	public static final String TVI_0010 = "TVI_0010";
	public static final String TVI_1000 = "TVI_1000";
	public static final String TVI_1100 = "TVI_1100";
	public static final String TVI_0011 = "TVI_0011";
	public static final String TVI_VLINE= "TVI_VLINE";
	public static final String TVI_BLANK= "TVI_BLANK";
	
	protected boolean m_CheckBoxes;
	protected ImageList m_ImageList = new ImageList();

	/**
	 * Returns the path of the resource registered under the id, or null when the framework has
	 * none. It does not consult m_ImageList.
	 */
	protected String getImagePath(String image_id)
	{
		NKResource res = NKFrameworkContext.getResource(image_id);
		if (res != null)
			return res.getPath();
		return null;
	}

	public boolean hasCheckBoxes() { return m_CheckBoxes; }
	public void setCheckBoxes(boolean show) { m_CheckBoxes = show; }
	public ImageList getImageList() { return m_ImageList; }

	public HtmlTreeView()
	{
		m_CheckBoxes = false;
	}

	/** 
	 * 取树形控件的HTML文本
	 * @return HTML文本
	 */
	public abstract String toHtml();
}

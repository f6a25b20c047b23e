package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 树型控件列表图标对象，存放所有树型控件的图标资源
*/
public class ImageList extends NKObject 
{
	/**
	 * 存放列表图标对象的对象表
	 */
	protected Map m_images = new HashMap();
	
	/**
	 * 获取图标数目
	 * @return 图标的数目
	 */
	public int size()
	{
		return m_images.size();
	}
	
	/**
	 * 添加图标
	 * @param key 与该图标关联的关键字
	 * @param path 图标文件的路径
	 */
	public void addImage(String key,String path)
	{
		// Entries are keyed by key, so adding an existing key replaces the earlier image.
		ListImage image = new ListImage();
		image.key = key;
		image.path = path;
		m_images.put(key,image);
	}
	
	/**
	 * 返回图标文件的路径
	 * @param key 与该图标关联的关键字
	 * @return 图标文件的路径
	 */
	public String getImagePath(String key)
	{
		// An unknown key gives null.
		ListImage image = (ListImage) m_images.get(key);
		if (image != null)
			return image.path;
		else
			return null;
	}
	
	/**
	 * 树形目录中的图标数据结构
	 */
	protected class ListImage
	{
		/**
		 * 关键字
		 */
		public String key;
		/**
		 * 文件路径
		 */
		public String path;
	}
}

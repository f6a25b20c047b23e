package com.renmenix.framework.view;

/**
 * 列表框表项自定义绘制
*/
public interface OwnerDrawListView
{
	/**
	 * 当需要进行自定义绘制时，由框架来调用，自定义绘制事件处理
	 * @param nItem 将要进行绘制的表项
	 */
	void onDrawItem(ListItem nItem);
}

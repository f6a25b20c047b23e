/*
 * Holds four optional strings for a graph element: tooltip text, click script, link and link
 * target. clear resets all four to null so one instance can be reused between elements.
 */
package com.renmenix.framework.tool.graph;

/**
 * 图元的附加属性：提示文字、点击脚本、链接及目标窗口，未设置时为null。
 */
public class Attribute
{
    private String title;
    private String onClick;
    private String href;
    private String target;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getOnClick()
    {
        return onClick;
    }

    public void setOnClick(String onClick)
    {
        this.onClick = onClick;
    }

    public String getHRef()
    {
        return href;
    }

    public String getTarget()
    {
        return target;
    }

    public void clear()
    {
        title = null;
        onClick = null;
        href = null;
        target = null;
    }
}

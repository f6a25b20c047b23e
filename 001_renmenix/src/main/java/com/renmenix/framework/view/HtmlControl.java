/*
 * The base class for HTML form controls. It holds a name, an inline style, a style class and a map
 * of extra attributes. The map keeps insertion order, so setting an existing attribute again
 * replaces its value but keeps its first position.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HtmlControl: HTML表单控件的基类，保存名称、样式和其他属性
 */
public class HtmlControl extends NKObject
{
  protected String Name = null;
  protected String Style = null;
  protected String StyleClass = null;
  private Map m_attributes = new LinkedHashMap();

  public void setName(String name)
  {
    Name = name;
  }

  public void setStyle(String style)
  {
    Style = style;
  }

  public void setStyleClass(String styleClass)
  {
    StyleClass = styleClass;
  }

  public void setAttribute(String name, String value)
  {
    m_attributes.put(name, value);
  }

  public Object getAttribute(String name)
  {
    return m_attributes.get(name);
  }

  /**
   * @return 按加入顺序排列的属性名，没有属性时返回空数组
   */
  public String[] getAttributeNames()
  {
    // The cast holds because toArray is given a String array to fill.
    return (String[]) m_attributes.keySet().toArray(new String[0]);
  }
}

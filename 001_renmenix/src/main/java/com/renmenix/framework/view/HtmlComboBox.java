/*
 * Renders a select element from a two-column grid in which column 0 holds option values and column
 * 1 holds display text. An optional empty first option is added. The option whose value equals
 * Value is marked selected.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.util.XmlUtil;

public class HtmlComboBox extends HtmlControl
{
  protected DataGrid data;

  /**
   * When true, an empty option comes first and is selected if Value is null or empty.
   */
  protected boolean Nullable = true;

  protected String Value;

  public void setValue(String value)
  {
     Value = value;
  }

  public String getValue()
  {
     return Value;
  }

  public boolean isNullable()
  {
    return Nullable;
  }

  public void setNullable(boolean nullable)
  {
    Nullable = nullable;
  }

  public HtmlComboBox()
  {
    data = new BasicDataGrid(2);
    data.setColumnCaption(0, "ID");
    data.setColumnCaption(1, "Text");
  }

  /**
   * The caller's grid is used as given, and toHtml reads only its columns 0 and 1.
   */
  public HtmlComboBox(DataGrid grid)
  {
    data = grid;
  }

  /**
   * Writes into the row at index getRowCount(), just past the last one. setCellData takes the
   * column first, then the row.
   */
  public void addItem(String id, String text)
  {
    int   row;
    row = data.getRowCount();
    data.setCellData(0, row, id);
    data.setCellData(1, row, text);
  }

  /**
   * Name, class, style and the extra attributes are written as given, while option values and
   * texts go through escapeXml. Selection is an exact, case-sensitive match of the unescaped value
   * against Value, so more than one row can be selected if values repeat.
   */
  public String toHtml()
  {
    StringBuffer   sb;

    int          i;
    String       value;
    String       text;
    String[]     attrs;
    String       name;

    sb = new StringBuffer();

    sb.append("<select ");

    if(Name != null) {
      sb.append(new StringBuffer("name='").append(Name).append("' ").toString());
    }

    if(StyleClass != null) {
      sb.append(new StringBuffer("class='").append(StyleClass).append("' ").toString());
    }

    if(Style != null) {
      sb.append(new StringBuffer("style='").append(Style).append("' ").toString());
    }

    attrs = getAttributeNames();
    for(i=0; i<attrs.length; i++)
    {
      name = attrs[i];
      value = (String) getAttribute(name);
      sb.append(new StringBuffer(String.valueOf(name)).append("='").append(value).append("' ").toString());
    }

    sb.append(">\r\n");

    if(Nullable)
    {
      sb.append("\t<option value=''");
      if(Value == null || Value.length() == 0)
      {
        sb.append(" selected");
      }
      sb.append("></option>\r\n");
    }

    for(i=0; i<data.getRowCount(); i++)
    {
      // String.valueOf turns a null cell into the text "null" rather than null.
      value = String.valueOf(data.getCellData(0, i));
      text = String.valueOf(data.getCellData(1, i));
      sb.append(new StringBuffer("\t<option value='").append(XmlUtil.escapeXml(value)).append("'").toString());

      if(value != null && value.equals(Value))
      {
        sb.append(" selected");
      }
      sb.append(">");
      sb.append(XmlUtil.escapeXml(text));
      sb.append("</option>\r\n");
    }

    sb.append("</select>\r\n");

    return sb.toString();
  }

  /**
   * Demo: two items with "male" preselected, plus the empty option since Nullable is true.
   */
  public static void main(String[] args)
  {
    HtmlComboBox   combo = new HtmlComboBox();
    combo.setName("MyTestCombo");
    combo.setNullable(true);

    combo.setStyle("font-size:10.5pt");
    combo.setStyleClass("MyStyleClass");

    combo.setAttribute("features", "bmust=0,datatype=0,minlength=0,maxlength=8,showtitle=性别");

    combo.setValue("male");
    combo.addItem("male", "男");
    combo.addItem("female", "女");

    System.out.println(combo.toHtml());
  }
}

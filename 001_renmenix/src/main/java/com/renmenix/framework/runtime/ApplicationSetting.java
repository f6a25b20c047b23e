/*
 * Holds one application entry from the configuration: id, name, package, pool name and named
 * parameters, each holding one or more string values. Values can be added one at a time, replaced
 * in bulk from multiline text, or read back as CRLF-joined text. toXML writes an application
 * element, using ConnectionPoolSetting.element for the scalar fields and NKResource.escape for the
 * parameters. Entries sort by name.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序配置项：nkframework.xml中的&lt;application&gt;，以名称排序。
 * 每个参数可以有多个值。
 */
public class ApplicationSetting implements Comparable
{
    private String ID;
    private String Name;
    private String Package;
    private String PoolName;
    /**
     * 参数名 -> 值列表（List of String），保持加入的顺序。
     */
    private Map m_pParameters = new LinkedHashMap();

    public String getID()
    {
        return ID;
    }

    public void setID(String id)
    {
        ID = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getPackage()
    {
        return Package;
    }

    public void setPackage(String pkg)
    {
        Package = pkg;
    }

    public String getPoolName()
    {
        return PoolName;
    }

    public void setPoolName(String poolName)
    {
        PoolName = poolName;
    }

    /**
     * 为参数加入一个值。
     */
    public void addParameter(String name, String value)
    {
        // Duplicates are kept, so adding "a" twice stores two entries. A null value is stored too,
        // and toXML later writes it as empty text.
        List values = (List)m_pParameters.get(name);
        if (values == null)
        {
            values = new ArrayList();
            m_pParameters.put(name, values);
        }
        values.add(value);
    }

    public String[] getParameterNames()
    {
        // Names come back in first-insertion order. A name that is removed and added again moves
        // to the end.
        return (String[])m_pParameters.keySet().toArray(new String[0]);
    }

    /**
     * 获得参数的全部值，每行一个（以回车换行分隔）。
     * @return 参数不存在时返回<code>null</code>。
     */
    public String getParameterValues(String name)
    {
        List values = (List)m_pParameters.get(name);
        if (values == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.size(); i++)
        {
            // The separator goes only between values, so ["x", "y"] becomes "x\r\ny" with no
            // trailing break, and a single value comes back unchanged.
            if (i > 0)
            {
                sb.append("\r\n");
            }
            sb.append(values.get(i));
        }
        return sb.toString();
    }

    /**
     * 以多行文本设置参数的值，每个非空行为一个值。
     */
    public void setParameterValues(String name, String text)
    {
        // Removing first makes this a replace. Because blank lines are skipped, text with no
        // non-empty line leaves the name absent, so every stored list holds at least one value.
        m_pParameters.remove(name);
        // The pattern accepts both CRLF and LF line endings, so text from getParameterValues
        // splits back into the same values. Example: "a\r\n\r\nb" yields "a" and "b". A line of
        // spaces counts as non-empty and is kept.
        String[] lines = text == null ? new String[0] : text.split("\r?\n");
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].length() > 0)
            {
                addParameter(name, lines[i]);
            }
        }
    }

    public void removeParameter(String name)
    {
        m_pParameters.remove(name);
    }

    public int getParameterCount()
    {
        return m_pParameters.size();
    }

    public int compareTo(Object o)
    {
        // A null name compares as the text "null". An object of another type throws
        // ClassCastException.
        return String.valueOf(Name).compareTo(String.valueOf(((ApplicationSetting)o).Name));
    }

    /**
     * 输出为配置文件中的&lt;application&gt;元素。
     * @param indentTabs 缩进的制表符个数。
     */
    public String toXML(int indentTabs)
    {
        // Nested lines are indented further: fields and the parameters element one tab deeper,
        // each parameter two tabs deeper.
        String tabs = StringUtil.repeat('\t', indentTabs);
        StringBuffer sb = new StringBuffer();
        sb.append(tabs).append("<application>\r\n");
        sb.append(ConnectionPoolSetting.element(tabs, "id", ID));
        sb.append(ConnectionPoolSetting.element(tabs, "name", Name));
        sb.append(ConnectionPoolSetting.element(tabs, "package", Package));
        sb.append(ConnectionPoolSetting.element(tabs, "pool_name", PoolName));
        sb.append(tabs).append("\t<parameters>\r\n");
        String[] names = getParameterNames();
        for (int i = 0; i < names.length; i++)
        {
            List values = (List)m_pParameters.get(names[i]);
            for (int j = 0; j < values.size(); j++)
            {
                // Each value becomes its own parameter element repeating the name attribute, so a
                // name with two values produces two lines.
                sb.append(tabs).append("\t\t<parameter name=\"").append(NKResource.escape(names[i])).append("\">")
                    .append(NKResource.escape((String)values.get(j))).append("</parameter>\r\n");
            }
        }
        sb.append(tabs).append("\t</parameters>\r\n");
        sb.append(tabs).append("</application>");
        return sb.toString();
    }
}

/*
 * Holds one resource entry (id, type and path), sorted by id, and writes it as a single
 * self-closing resource element. Its static escape method is the shared XML-escaping helper the
 * other setting classes use for their text values.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.util.XmlUtil;

/**
 * 资源项：nkframework.xml中的&lt;resource&gt;，以ID排序。
 */
public class NKResource implements Comparable
{
    private String ID;
    private String Type;
    private String Path;

    public String getID()
    {
        return ID;
    }

    public void setID(String id)
    {
        ID = id;
    }

    public String getType()
    {
        return Type;
    }

    public void setType(String type)
    {
        Type = type;
    }

    public String getPath()
    {
        return Path;
    }

    public void setPath(String path)
    {
        Path = path;
    }

    public int compareTo(Object o)
    {
        return String.valueOf(ID).compareTo(String.valueOf(((NKResource)o).ID));
    }

    /**
     * 输出为配置文件中的&lt;resource&gt;元素。
     * @param indentTabs 缩进的制表符个数。
     */
    public String toXML(int indentTabs)
    {
        // All three fields go into attributes on one line with no trailing line break. A null
        // field becomes an empty attribute such as path="".
        return new StringBuffer(StringUtil.repeat('\t', indentTabs))
            .append("<resource id=\"").append(escape(ID))
            .append("\" type=\"").append(escape(Type))
            .append("\" path=\"").append(escape(Path)).append("\"/>").toString();
    }

    static String escape(String value)
    {
        // Null becomes "", so callers can write unset fields without checking them first. Any
        // other text goes through XmlUtil.escapeXml.
        return value == null ? "" : XmlUtil.escapeXml(value);
    }
}

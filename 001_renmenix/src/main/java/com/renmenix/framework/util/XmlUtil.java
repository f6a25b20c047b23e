/*
 * Parses an XML stream into a DOM and reads values from it. Each lookup walks only the direct
 * children of a node, matches element names exactly, and answers null or an empty list when
 * nothing is found. getSubNodeByTagName and getSubNodeValueByTagName build on
 * getSubNodesByTagName. escapeXml prepares text for writing back into XML.
 */
package com.renmenix.framework.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XmlUtil: XML文档的解析与读取工具
 */
public class XmlUtil
{
    /**
     * 以指定的编码解析XML流，并关闭此流。
     * @return 解析失败时返回<code>null</code>。
     */
    public static Document parseXml(InputStream in, String encoding)
    {
        // Any failure, whether an unknown encoding name or malformed XML, ends in the same null,
        // so callers cannot tell the causes apart.
        try
        {
            // Decoding through a Reader means the given encoding is used in place of any encoding
            // named in the XML declaration.
            InputSource source = new InputSource(new InputStreamReader(in, encoding));
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            // The close runs on success and on failure alike. Its own errors are ignored so they
            // cannot replace the result.
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 获得第一个指定名称的子元素，未找到时返回<code>null</code>。
     */
    public static Node getSubNodeByTagName(Node parent, String tag)
    {
        List nodes = getSubNodesByTagName(parent, tag);
        return nodes.size() == 0 ? null : (Node)nodes.get(0);
    }

    /**
     * 按顺序获得全部指定名称的子元素，从不返回<code>null</code>。
     */
    public static List getSubNodesByTagName(Node parent, String tag)
    {
        List list = new ArrayList();
        if (parent == null)
        {
            return list;
        }
        // Only direct children are scanned, not deeper descendants, and the type check skips text
        // and comment nodes. Names must match exactly, including any prefix, so "ns:item" does not
        // match "item".
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag))
            {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * 获得指定名称的子元素的文本（去掉首尾空白），未找到时返回<code>null</code>。
     */
    public static String getSubNodeValueByTagName(Node parent, String tag)
    {
        Node node = getSubNodeByTagName(parent, tag);
        // Only this lookup trims the text. getTextContent includes the text of nested elements as
        // well.
        return node == null ? null : getNodeValue(node).trim();
    }

    /**
     * 获得元素的属性值，未找到时返回<code>null</code>。
     */
    public static String getNodeAttributeValue(Node node, String name)
    {
        // A null node, or a node that has no attribute map, yields null instead of throwing.
        NamedNodeMap attrs = node == null ? null : node.getAttributes();
        Node attr = attrs == null ? null : attrs.getNamedItem(name);
        return attr == null ? null : attr.getNodeValue();
    }

    /**
     * 获得元素的文本内容。
     */
    public static String getNodeValue(Node node)
    {
        // Unlike the other lookups, this one requires a non-null node.
        return node.getTextContent();
    }

    /**
     * 转义XML中的特殊字符 &amp; &lt; &gt; &quot; &apos;。
     */
    public static String escapeXml(String str)
    {
        if (str == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every other character is copied unchanged, so "a<b & 'c'" becomes "a&lt;b &amp;
                // &apos;c&apos;".
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

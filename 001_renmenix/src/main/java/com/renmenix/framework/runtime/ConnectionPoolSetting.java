/*
 * Holds one database connection pool entry: driver, URL, credentials and charset, plus integer and
 * boolean settings for connection testing, pool size and timeouts. toXML writes it as a pool
 * element with one child per field in a fixed order. The static element helper that builds each
 * child line is also used by ApplicationSetting. Entries sort by name.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.util.StringUtil;

/**
 * 数据库连接池配置项：nkframework.xml中的&lt;pool&gt;，以名称排序。
 */
public class ConnectionPoolSetting implements Comparable
{
    private String Name;
    private String Charset;
    private String Driver;
    private String URL;
    private String UserName;
    private String Password;
    /**
     * No range is enforced here; zero and negative values are stored and written as given.
     */
    private int TestConnectionInterval;
    private boolean TestConnectionBeforeUse;
    private int MaxConnections;
    private int TimeOut;
    private int QueryTimeOut;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getCharset()
    {
        return Charset;
    }

    public void setCharset(String charset)
    {
        Charset = charset;
    }

    public String getDriver()
    {
        return Driver;
    }

    public void setDriver(String driver)
    {
        Driver = driver;
    }

    public String getURL()
    {
        return URL;
    }

    public void setURL(String url)
    {
        URL = url;
    }

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String userName)
    {
        UserName = userName;
    }

    public String getPassword()
    {
        return Password;
    }

    public void setPassword(String password)
    {
        Password = password;
    }

    public int getTestConnectionInterval()
    {
        return TestConnectionInterval;
    }

    public void setTestConnectionInterval(int interval)
    {
        TestConnectionInterval = interval;
    }

    public boolean isTestConnectionBeforeUse()
    {
        return TestConnectionBeforeUse;
    }

    public void setTestConnectionBeforeUse(boolean test)
    {
        TestConnectionBeforeUse = test;
    }

    public int getMaxConnections()
    {
        return MaxConnections;
    }

    public void setMaxConnections(int maxConnections)
    {
        MaxConnections = maxConnections;
    }

    public int getTimeOut()
    {
        return TimeOut;
    }

    public void setTimeOut(int timeOut)
    {
        TimeOut = timeOut;
    }

    public int getQueryTimeOut()
    {
        return QueryTimeOut;
    }

    public void setQueryTimeOut(int queryTimeOut)
    {
        QueryTimeOut = queryTimeOut;
    }

    public int compareTo(Object o)
    {
        // A null name compares as the text "null". An object of another type throws
        // ClassCastException.
        return String.valueOf(Name).compareTo(String.valueOf(((ConnectionPoolSetting)o).Name));
    }

    /**
     * 输出为配置文件中的&lt;pool&gt;元素。
     * @param indentTabs 缩进的制表符个数。
     */
    public String toXML(int indentTabs)
    {
        // The pool tags sit at the given indent, and element puts each child one tab deeper.
        String tabs = StringUtil.repeat('\t', indentTabs);
        StringBuffer sb = new StringBuffer();
        sb.append(tabs).append("<pool>\r\n");
        sb.append(element(tabs, "name", Name));
        sb.append(element(tabs, "charset", Charset));
        sb.append(element(tabs, "driver", Driver));
        sb.append(element(tabs, "url", URL));
        sb.append(element(tabs, "username", UserName));
        sb.append(element(tabs, "password", Password));
        // The numeric and boolean fields go through String.valueOf, so unset fields are written as
        // "0" and "false" rather than left out.
        sb.append(element(tabs, "test_interval", String.valueOf(TestConnectionInterval)));
        sb.append(element(tabs, "test_before_use", String.valueOf(TestConnectionBeforeUse)));
        sb.append(element(tabs, "maxconn", String.valueOf(MaxConnections)));
        sb.append(element(tabs, "timeout", String.valueOf(TimeOut)));
        sb.append(element(tabs, "query_timeout", String.valueOf(QueryTimeOut)));
        sb.append(tabs).append("</pool>");
        return sb.toString();
    }

    static String element(String tabs, String tag, String value)
    {
        // Builds the tabs, one more tab, then the tag holding the escaped value, then CRLF. A null
        // value gives an empty element such as "<url></url>" because NKResource.escape maps null
        // to "". The tag itself is not escaped, and every caller shown passes a literal tag name.
        return new StringBuffer(tabs).append("\t<").append(tag).append(">")
            .append(NKResource.escape(value))
            .append("</").append(tag).append(">\r\n").toString();
    }
}

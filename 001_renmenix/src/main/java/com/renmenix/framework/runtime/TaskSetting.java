/*
 * Holds one scheduled task entry: id, name, implementing class, an optional host pattern, a start
 * time and interval, and single-valued named parameters. Task reads the start time and interval to
 * schedule itself. canRunOnLocalHost checks the host pattern against this machine. toXML writes
 * the entry as a task element with attributes and parameter children, and entries sort by id.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定时任务配置项：nkframework.xml中的&lt;task&gt;，以ID排序。
 */
public class TaskSetting implements Comparable
{
    private String ID;
    private String Name;
    private String ClassName;
    private String RunOnHost;
    /**
     * 启动时间，格式为"HH:MM"。
     */
    private String StartTime;
    /**
     * 执行间隔（分钟），0表示不执行。
     */
    private int Interval;
    /**
     * Maps each name to one string in insertion order. Setting an existing name replaces its value
     * and keeps its position.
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

    public String getClassName()
    {
        return ClassName;
    }

    public void setClassName(String className)
    {
        ClassName = className;
    }

    public String getRunOnHost()
    {
        return RunOnHost;
    }

    public void setRunOnHost(String runOnHost)
    {
        RunOnHost = runOnHost;
    }

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    public int getInterval()
    {
        return Interval;
    }

    public void setInterval(int interval)
    {
        Interval = interval;
    }

    public void setParameter(String name, String value)
    {
        m_pParameters.put(name, value);
    }

    public String getParameter(String name)
    {
        return (String)m_pParameters.get(name);
    }

    public String[] getParameterNames()
    {
        return (String[])m_pParameters.keySet().toArray(new String[0]);
    }

    public int getParameterCount()
    {
        return m_pParameters.size();
    }

    public void removeParameter(String name)
    {
        m_pParameters.remove(name);
    }

    /**
     * 本任务是否可在本机运行：未指定主机时可以，否则须与本机的名称或地址相符（可含一个'*'）。
     */
    public boolean canRunOnLocalHost()
    {
        // A null, empty or whitespace-only host means the task may run on any host.
        if (RunOnHost == null || RunOnHost.trim().length() == 0)
        {
            return true;
        }
        try
        {
            // Both the local host name and its address are tried against the trimmed pattern, so
            // matching either one is enough.
            java.net.InetAddress host = java.net.InetAddress.getLocalHost();
            return StringUtil.match(host.getHostName(), RunOnHost.trim())
                || StringUtil.match(host.getHostAddress(), RunOnHost.trim());
        }
        catch (java.net.UnknownHostException e)
        {
            // If the local host cannot be resolved, the task is treated as not runnable here.
            return false;
        }
    }

    public int compareTo(Object o)
    {
        // A null id compares as the text "null". An object of another type throws
        // ClassCastException.
        return String.valueOf(ID).compareTo(String.valueOf(((TaskSetting)o).ID));
    }

    /**
     * 输出为配置文件中的&lt;task&gt;元素。
     * @param indentTabs 缩进的制表符个数。
     */
    public String toXML(int indentTabs)
    {
        String tabs = StringUtil.repeat('\t', indentTabs);
        StringBuffer sb = new StringBuffer();
        // All scalar fields go into attributes on the opening tag. Null text fields become empty
        // attributes, and the interval is written as a number.
        sb.append(tabs).append("<task id=\"").append(NKResource.escape(ID))
            .append("\" name=\"").append(NKResource.escape(Name))
            .append("\" class=\"").append(NKResource.escape(ClassName))
            .append("\" run_on_host=\"").append(NKResource.escape(RunOnHost))
            .append("\" start_time=\"").append(NKResource.escape(StartTime))
            .append("\" interval=\"").append(Interval).append("\">\r\n");
        String[] names = getParameterNames();
        for (int i = 0; i < names.length; i++)
        {
            // Each parameter is a self-closing element with name and value attributes, one tab
            // deeper than the task tag, unlike ApplicationSetting, which puts values in element
            // text.
            sb.append(tabs).append("\t<parameter name=\"").append(NKResource.escape(names[i]))
                .append("\" value=\"").append(NKResource.escape(getParameter(names[i]))).append("\"/>\r\n");
        }
        sb.append(tabs).append("</task>");
        return sb.toString();
    }
}

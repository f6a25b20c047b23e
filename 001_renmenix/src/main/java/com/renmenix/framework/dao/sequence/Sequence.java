/*
 * Holds one entity class's sequence data: the table and column it numbers, the step, the current
 * value and when it was last accessed. Instances sort by class name through compareTo.
 */
package com.renmenix.framework.dao.sequence;

import java.util.Date;

/**
 * <p>Title: Sequence.java</p>
 * <p>Description: 序号对象，记录一个实体类所对应表字段的当前序号，以类名排序</p>
 */
public class Sequence
    implements Comparable
{
    private String className;
    private String name;
    private String tableName;
    private String fieldName;
    private long increment;
    /**
     * A plain field; nothing in this class advances it by the increment.
     */
    private long value;
    private Date lastAccessTime;

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public long getIncrement()
    {
        return increment;
    }

    public void setIncrement(long increment)
    {
        this.increment = increment;
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        this.value = value;
    }

    public void setLastAccessTime(Date lastAccessTime)
    {
        this.lastAccessTime = lastAccessTime;
    }

    public int compareTo(Object o)
    {
        // String.valueOf turns a null class name into "null", so an unset name sorts as that text
        // instead of throwing. Passing an object that is not a Sequence throws ClassCastException.
        return String.valueOf(className).compareTo(String.valueOf(((Sequence)o).className));
    }
}

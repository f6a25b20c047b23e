package com.renmenix.framework.dao;

import com.renmenix.framework.NKObject;

import java.util.HashMap;

/**
 * 执行SQL语句及设定参数的封装类. 当SQL语句设定后,可通过setValue方法按参数位置号设置参数值.
 */
public class PreparedSQL extends NKObject {
    /**
     * SQL语句.
     */
    protected String m_sql;

    /**
     * SQL语句参数, 以参数位置号为键.
     */
    protected HashMap m_values;

    /**
     * 设定SQL语句.
     * 
     * @param sql
     *            SQL语句.
     */
    public void setSQL(String sql) {
        // Parameters already set are kept when the SQL is replaced.
        m_sql = sql;
    }

    /**
     * 取SQL语句.
     * 
     * @return java.lang.String SQL语句.
     */
    public String getSQL() {
        return m_sql;
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, Object value) {
        // The index is not checked against the SQL; setting the same index again replaces the
        // earlier value.
        m_values.put(new Integer(parameterIndex), value);
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, boolean value) {
        m_values.put(new Integer(parameterIndex), new Boolean(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, byte value) {
        m_values.put(new Integer(parameterIndex), new Byte(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, char value) {
        m_values.put(new Integer(parameterIndex), new Character(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, short value) {
        // The primitive overloads box the value, so the stored wrapper type follows the overload
        // chosen: setValue(1, (short) 5) stores a Short.
        m_values.put(new Integer(parameterIndex), new Short(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, int value) {
        m_values.put(new Integer(parameterIndex), new Integer(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, long value) {
        m_values.put(new Integer(parameterIndex), new Long(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, float value) {
        m_values.put(new Integer(parameterIndex), new Float(value));
    }

    /**
     * 设定SQL语句的参数值.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @param value
     *            参数值.
     */
    public void setValue(int parameterIndex, double value) {
        m_values.put(new Integer(parameterIndex), new Double(value));
    }

    /**
     * 获取SQL语句中指定参数位置号的参数的值. 如果值不存在,返回null.
     * 
     * @param parameterIndex
     *            参数位置号.
     * @return java.lang.Object 参数位置号所指的参数的值.
     */
    public Object getValue(int parameterIndex) {
        // Returns null both for an index never set and for one set to null.
        return m_values.get(new Integer(parameterIndex));
    }

    /**
     * 取SQL语句的参数个数.
     * 
     * @return int 参数个数.
     */
    public int getParameterCount() {
        // Counts the distinct indexes set, not the placeholders in the SQL. Setting indexes 1 and
        // 3 gives 2.
        return m_values.size();
    }

    /**
     * 初始化构造函数!
     * 
     * @param sql
     *            SQL字符串.
     */
    public PreparedSQL(String sql) {
        setSQL(sql);
        // The map is created after setSQL runs, so an override of setSQL must not use m_values.
        m_values = new HashMap();
    }

    /**
     * 清除SQL和参数内容.
     */
    public void clear() {
        m_sql = null;
        // The map is emptied rather than replaced, so the object can be reused through setSQL and
        // setValue.
        m_values.clear();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Prints "[SQL]", the SQL, CRLF and the parameter map. After clear() the SQL part reads
        // "null".
        return new StringBuffer("[SQL]").append(m_sql).append("\r\n").append(
                m_values).toString();
    }

    /**
     * 默认构造函数
     */
    public PreparedSQL() {
        // Starts with a null SQL and an empty parameter map.
        this(null);
    }
}

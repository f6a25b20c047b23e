package com.renmenix.framework.dao;

/*
 * 数据过滤量. 提供数据库查询(Select)和更新(Update)操作的数据过滤量描述方法.
 */
public interface Filter {
    /**
     * 添加过滤量.
     * 
     * @param fieldName
     *            数据库字段名.
     * @param comparator
     *            条件判断符(必须为简单的SQL-Where条件判断符).
     * @param value
     *            字段值.
     */
    public void add(String fieldName, String comparator, String value);

    /**
     * 取指定的字段过滤参数实体.
     * 
     * @param index
     *            位数.
     * @return String 字段名或null.
     */
    public String getFieldName(int index);

    /**
     * 取指定的字段过滤参数实体.
     * 
     * @param index
     *            位数.
     * @return String 判断符或null.
     */
    public String getComparator(int index);

    /**
     * 取指定的字段过滤参数实体.
     * 
     * @param index
     *            位数.
     * @return String 字段值或null.
     */
    public String getValue(int index);

    /**
     * 取指定的字段过滤参数实体.
     * 
     * @param index
     *            位数.
     * @return String 过滤实体或null.
     */
    public String get(int index);

    /**
     * 删除指定的字段过滤参数实体.
     * 
     * @param index
     *            位数.
     */
    public void remove(int index);

    /**
     * 删除所有字段描述内容.
     */
    public void clear();

    /**
     * 取当前条件集合的过滤字段个数.
     * 
     * @return int 过滤字段个数.
     */
    public int size();

    /**
     * 将过滤量内容转换为合符标准SQL-WHERE语句字符串.
     * 
     * @return String SQL-WHERE字符串.
     */
    public String toFilterString();
}

package com.renmenix.framework.struct;

import java.util.Iterator;

/**
 * 容器接口。
 */
public interface Container
{
	public boolean isEmpty();
	/**
	 * Implementations may always return false when capacity grows on demand.
	 */
	public boolean isFull();
	
	/**
	 * 获取容器对象当前已有的元素个数
	 */
	public int size();
	
	/**
	 * 获取容器最大容量。根据容器的具体实现，本方法返回的结果可能是实际的最大
	 * 容量，也可能是初始化容量。
	 */
	public int capacity();
	
	/**
	 * 将容器对象调整到指定容量。根据容器的具体实现，本方法不一定要按照指定的
	 * 新容量配置内存，仅为其提供一个参考计算容量的依据。
	 */
	public void ensureCapacity(int capacity);
	
	/**
	 * 清空容器对象。
	 */
	public void clear();

	/**
	 * 检测给定的对象是否在当前容器对象中
	 */
	public boolean contains(Object o);
	
	/**
	 * 判断当前容器对象与给定的对象是否相等，容器对象中的每一个元素的值也相等
	 */
	public boolean equals(Object cont);

	/**
	 * Should agree with equals(Object): equal containers return the same value.
	 */
	public int hashCode();
	
	/**
	 * 获取基于容器对象的迭代器
	 */
	public Iterator iterator();
	
	/**
	 * 将此容器对象转换为一个 Object 数组，可能使用原有数据对象引用赋值，也可能
	 * 不适用原有数据引用，需要根据容器的具体实现来决定。
	 */
	public Object[] toArray();
	
	/**
	 * 设置扩展属性值
	 * @param key 索引
	 * @param value 属性值
	 */
	public void setAttribute( Object key, Object value );
	/**
	 * 获取扩展属性值
	 * @param key 扩展索引
	 * @return 属性值
	 */
	public Object getAttribute( Object key );
}

/*
 * Provides a shared status dump for any Container. It walks the iterator, probes contains with two
 * values derived from the capacity, and prints both the toArray and the toString views, so the
 * three views can be compared by eye.
 */
package com.renmenix.test.framework.struct;

import com.renmenix.framework.struct.Container;

import java.util.Iterator;

public class TestContainer {

	/**
	 * 检测容器的当前状态
	 * @param q 被测试容器
	 */
	
	public static void showStatus(Container q) {
		
		// 测试iterator()接口方法
		
		System.out.println("====测试迭代器======================================");
		StringBuffer it = new StringBuffer();
		// Builds the text through string concatenation, so a null element prints as "null".
		Iterator e = q.iterator();
		while (e.hasNext()) {
			it.append(e.next()+" ");
		}
		System.out.println("iterator()={"+it.toString()+"}");
		
		// 测试contains()接口方法
		
		System.out.println("====测试包含操作====================================");
		// For the queue test with capacity 10, this probes 5 and 19; 19 is larger than every value
		// that test enters (0 to 11).
		System.out.println("contains("+(q.capacity() - 5)+")="+
		                   q.contains(new Integer(q.capacity() - 5)));
		System.out.println("contains("+(q.capacity() + 9)+")="+
		                   q.contains(new Integer(q.capacity() + 9)));
		
		// 测试toArray()接口方法
		
		System.out.println("====测试toArray()操作====================================");
		Object values[] = q.toArray();
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<values.length; i++) {
			// Writes a separator only before elements after the first, so no trailing comma
			// appears.
			if (i > 0) sb.append(", ");
			sb.append(values[i]);
		}
		System.out.println("toArray()=\r\n["+sb.toString()+"]");
		
		// 测试toString()接口方法
		
		System.out.println("====测试toString()操作====================================");
		System.out.println("测试toString()=\r\n"+q.toString());
	}
}

/*
 * Chooses a Queue implementation from the command line, fills it two elements past its capacity,
 * then dequeues more elements than it holds. It prints size, emptiness, fullness and hashCode
 * after each operation. FullQueueException and EmptyQueueException are caught and printed so the
 * run continues through the overflow and underflow cases.
 */
package com.renmenix.test.framework.struct;

import com.renmenix.framework.struct.ArrayQueue;
import com.renmenix.framework.struct.EmptyQueueException;
import com.renmenix.framework.struct.FullQueueException;
import com.renmenix.framework.struct.LinkedQueue;
import com.renmenix.framework.struct.Queue;
import com.renmenix.framework.struct.RingedQueue;

public class TestQueue {

	public static void main(String[] args) {
		
		int c = 10;
		boolean increment = false;
		if (args.length > 1) {
			// Boolean.valueOf returns true only for the text "true" in any letter case; any other
			// text leaves growth disabled.
			increment = Boolean.valueOf(args[1]).booleanValue();
		} 
		Queue q = null;
		if (args.length != 0) {
			if (args[0].equals("ArrayQueue")) {
				q = new ArrayQueue(c, increment);
			} else if (args[0].equals("LinkedQueue")) {
				q = new LinkedQueue(c, increment);
			} else if (args[0].equals("RingedQueue")) {
				q = new RingedQueue(c, increment);
			}
		}
		
		// Falls back to ArrayQueue when no argument is given or the name matches none of the three
		// implementations.
		if (q == null) {
			q = new ArrayQueue(c, increment);
		}
		
		System.out.println("已创建队列" +q.getClass().getName()+":容量="+c+
				"\t自动增长="+increment);
		
		// 测试入队操作
		
		System.out.println("====测试入队操作====================================");
		System.out.println("初始状态:size="+q.size()+
				           "\tisEmpty()="+q.isEmpty()+
				           "\tisFull()="+q.isFull());
		// Runs c+2 times, so two entries go beyond the initial capacity and exercise either growth
		// or the full-queue exception.
		for (int i=0; i<c+2; i++) {
			try {
				q.enter(new Integer(i));
			} catch (FullQueueException ex) {
				System.out.println(ex);
			}
			System.out.println(i+"入队后:size="+q.size()+
			           "\tisEmpty()="+q.isEmpty()+
			           "\tisFull()="+q.isFull()+
			           "\thashCode()="+q.hashCode());
		}
		
		// 检查当前其他状态
		
		TestContainer.showStatus(q);
		
		// 测试出队操作

		System.out.println("====测试出队操作====================================");
		System.out.println("当前状态:size="+q.size()+
		           "\tisEmpty()="+q.isEmpty()+
		           "\tisFull()="+q.isFull());
		
		for (int i=0; i<4; i++) {
			// Resets v on each pass so that a failed dequeue prints null instead of the previous
			// value.
			Object v = null;
			try {
				v = q.dequeue();
			} catch (EmptyQueueException ex) {
				System.out.println(ex);
			}
			System.out.println(v+"出队后:size="+q.size()+
			           "\tisEmpty()="+q.isEmpty()+
			           "\tisFull()="+q.isFull()+
			           "\thashCode()="+q.hashCode());
		}
		
		// 检查当前其他状态
		
		TestContainer.showStatus(q);
		
		// 测试全部出队操作

		System.out.println("====测试全部出队====================================");
		
		// q.capacity() is evaluated again on each pass; with capacity still 10 and 10 elements
		// stored, the 4 earlier dequeues plus 8 here make 12, which is two more than the queue
		// holds.
		for (int i=0; i<q.capacity()-2; i++) {
			Object v = null;
			try {
				v = q.dequeue();
			} catch (EmptyQueueException ex) {
				System.out.println(ex);
			}
			System.out.println(v+"出队后:size="+q.size()+
			           "\tisEmpty()="+q.isEmpty()+
			           "\tisFull()="+q.isFull()+
			           "\thashCode()="+q.hashCode());
		}
		// 检查当前其他状态
		
		TestContainer.showStatus(q);
	}
}

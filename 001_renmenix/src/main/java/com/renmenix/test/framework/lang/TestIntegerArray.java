/*
 * Exercises IntegerArray by calling its append, sort, set, insert, delete, get, indexOf and
 * replace methods in a fixed order on one shared instance, printing length, capacity and contents
 * after each step. It asserts nothing, so each result is checked by reading the console output.
 * Each step works on the state left by the one before it, so reordering or removing a call changes
 * every later printed result.
 */
package com.renmenix.test.framework.lang;

import com.renmenix.framework.lang.IntegerArray;

public class TestIntegerArray {
	
	/**
	 * Prints the element count next to the allocated capacity, so growth after appends and inserts
	 * shows in the output.
	 */
	public static void showStatus(IntegerArray a) {
		System.out.println("当前状态:length = " + a.length() + "\tcapacity() = " + a.capacity());
	}
	
	public static void main(String args[]) {
		IntegerArray a = new IntegerArray(8);
		System.out.println("创建初始长度为 " + a.capacity() + " 的IntegerArray.");
		showStatus(a);
		
		// 测试append()方法的功能
		System.out.println("=======测试append功能======================");
		System.out.println("#添加10个整数...");
		for (int i=0; i<10; i++) {
			// The formula gives a mix of negative and positive values because Java's % keeps the
			// sign of the dividend: i=0 gives (-4*5-10)%31 = -30, i=4 gives -10 and i=9 gives
			// 60%31 = 29.
			a.append(((i-4)*(i+5)-10)%31);
		}
		showStatus(a);
		System.out.println("toString() = " + a.toString());
		System.out.println("#添加整数数组[23,65,-134]...");
		// Appending three values to the ten from the loop takes the element count past the initial
		// capacity of 8.
		a.append(new int[] {23,65,-134});
		showStatus(a);
		System.out.println("toString() = " + a.toString());
		
		// 测试sort()方法的功能
		System.out.println("=======测试排序功能======================");
		System.out.println("#先按照升序排序(调用quickSort)...");
		// According to the printed labels, false asks for ascending order and true for descending
		// order.
		a.sort(false);
		System.out.println("升序结果 = " + a.toString());
		System.out.println("#接着立即按照降序排序(调用reverse)...");
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());
		System.out.println("#将[0]改为10000再按降序排序(不必重排)...");
		// Index 0 holds the largest element after the descending sort, and the largest value
		// appended so far is 65, so writing 10000 there keeps the array in descending order.
		a.set(0, 10000);
		System.out.println("修 改 后 = " + a.toString());
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());
		System.out.println("#将[10]改为-10000再按降序排序(需重排)...");
		// At this point the array holds 13 elements sorted in descending order, so writing -10000
		// at index 10 places it above the two larger values at 11 and 12 and breaks the order.
		a.set(10, -10000);
		System.out.println("修 改 后 = " + a.toString());
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());
		System.out.println("#追加-20000再按降序排序(不需重排)...");
		// -20000 is smaller than every value already held, so appending it at the end keeps the
		// descending order.
		a.append(-20000);
		System.out.println("修 改 后 = " + a.toString());		
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());
		System.out.println("#升序排列...");
		a.sort(false);
		System.out.println("升序结果 = " + a.toString());
		System.out.println("#在位置[1]插入-15000再按升序排序(不需重排)...");
		// After the ascending sort, index 0 holds -20000, so inserting -15000 at index 1 places it
		// just before -10000 and keeps the order.
		a.insert(1,-15000);
		System.out.println("修 改 后 = " + a.toString());		
		a.sort(false);
		System.out.println("升序结果 = " + a.toString());
		System.out.println("#在位置[1]插入-35000再按升序排序(不需重排)...");
		a.insert(1,-35000);
		System.out.println("修 改 后 = " + a.toString());		
		a.sort(false);
		System.out.println("升序结果 = " + a.toString());		
		System.out.println("#删除[4-12]后按照降序排列(调用reserve)...");
		a.delete(4,12);
		System.out.println("修 改 后 = " + a.toString());		
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());
		showStatus(a);
		System.out.println("#在位置[4]前插入[-100,1234]按照降序排列(调用reserve)...");
		// Inserts two values in one call before index 4; the capacity is printed before and after
		// so any growth can be seen.
		a.insert(4,new int[] {-100,1234});
		System.out.println("修 改 后 = " + a.toString());
		showStatus(a);
		a.sort(true);
		System.out.println("降序结果 = " + a.toString());		
		
		// 测试get()方法的功能
		System.out.println("=======测试get()功能======================");
		int t1 = a.get(5);
		int t2 = a.get(9);
		System.out.println("[5] = " +t1+"\t[9]="+t2);
		
		// 测试indexOf()方法的功能
		System.out.println("=======测试indexOf()功能======================");
		System.out.println("indexOf(-10000)="+a.indexOf(-10000));
		System.out.println("indexOf(-1)="+a.indexOf(-1));
		System.out.println("indexOf([29, 26, 23])="+a.indexOf(new int[] {29, 26, 23}));
		System.out.println("indexOf([-10000, -15000, -20000, -35000])="+a.indexOf(new int[] {-10000, -15000, -20000, -35000}));
		System.out.println("indexOf([26,-100])="+a.indexOf(new int[] {26,-100}));
		
		// 测试replace()方法的功能
		System.out.println("=======测试replace()功能======================");
		a.replace(23,50);
		System.out.println("replace(23,50)后:"+a.toString());
		// The four-argument form passes an explicit range from 0 to the current length, which
		// covers the whole array.
		a.replace(new int[] {1234,29},new int[] {-100,-10000},0,a.length());
		System.out.println("replace([1234,29],[-100,-10000])后:"+a.toString());
		// The replacement has three elements against a two-element pattern, which tests a
		// replacement whose length differs from the pattern.
		a.replace(new int[] {-100,-10000},new int[] {1000,10000,1003});
		System.out.println("replace(-100,-10000],[1000,10000,1003])后:"+a.toString());
	}	
}

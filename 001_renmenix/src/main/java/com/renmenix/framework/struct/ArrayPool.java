/*
 * Pool subclass built on the pool base; its constructors forward capacity and growth flag,
 * defaulting to 32 slots that do not grow, and its idle and active counters stay at zero.
 */
package com.renmenix.framework.struct;

import java.util.Iterator;

/**
 * 尚未实现的池容器，各方法均返回空值.
 *
 */


public class ArrayPool extends AbstractPool{
	
	public ArrayPool(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
    }

    public ArrayPool(int initialCapacity){
        this(initialCapacity,false);
    }

    public ArrayPool(){
        this(32);
    }

	public Iterator iterator() {
		return null;
	}

	public Object[] toArray() {
		return null;
	}

	public Object allocate() {
		return null;
	}

	public boolean release(Object value) {
		return false;
	}

	public Object clone() {
		return null;
	}
}

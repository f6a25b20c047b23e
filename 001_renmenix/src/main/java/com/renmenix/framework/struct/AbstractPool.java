/*
 * Base for object pools that hand out objects with allocate and take them back with release. It
 * adds idle and active counters to the container bookkeeping. Both counters start at zero and are
 * only read here, so subclasses must update them as objects move between the two states.
 */
package com.renmenix.framework.struct;

import java.io.Serializable;
import java.util.Iterator;

public abstract class AbstractPool extends AbstractContainer implements Pool, Serializable, Cloneable {

    protected int m_nIdelCount;

    protected int m_nActiveCount;

    public AbstractPool(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
        m_nIdelCount = 0;
        m_nActiveCount = 0;
    }

    public AbstractPool(int initialCapacity){
        this(initialCapacity,false);
    }

    public AbstractPool(){
        this(32);
    }

    @Override
    public abstract Iterator iterator();

    @Override
    public abstract Object[] toArray();

    @Override
    public abstract Object allocate();

    @Override
    public abstract boolean release(Object value);

    @Override
    public int getIdleCount(){
        return m_nIdelCount;
    }

    @Override
    public int getActiveCount(){
        return m_nActiveCount;
    }

    @Override
    public abstract Object clone();

}

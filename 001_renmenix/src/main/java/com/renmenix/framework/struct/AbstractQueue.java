/*
 * Base for queue containers whose subclasses implement enter and dequeue; the constructors forward
 * capacity and growth flag, defaulting to 32 slots that do not grow.
 */
package com.renmenix.framework.struct;

public abstract class AbstractQueue extends AbstractContainer implements Queue {

    protected AbstractQueue(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
    }

    protected AbstractQueue(int initialCapacity){
        this(initialCapacity,false);
    }

    protected AbstractQueue(){
        this(32);
    }

    @Override
    public abstract Object enter(Object value);

    @Override
    public abstract Object dequeue();

}

/*
 * Base for stack containers whose subclasses implement push, pop and peek; the constructors
 * forward capacity and growth flag, defaulting to 32 slots that do not grow.
 */
package com.renmenix.framework.struct;

public abstract class AbstractStack extends AbstractContainer implements Stack {

    protected AbstractStack(int initialCapacity,boolean autoIncrement){
        super(initialCapacity,autoIncrement);
    }

    protected AbstractStack(int initialCapacity){
        this(initialCapacity,false);
    }

    protected AbstractStack(){
        this(32);
    }

    @Override
    public abstract Object push(Object value);

    @Override
    public abstract Object pop();

    @Override
    public abstract Object peek();

}

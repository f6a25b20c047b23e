/*
 * Container handing out objects and taking them back, with idle and active counts.
 */
package com.renmenix.framework.struct;

public interface Pool extends Container
{
    public Object allocate();

    public boolean release(Object x);

    public int getIdleCount();

    public int getActiveCount();
}

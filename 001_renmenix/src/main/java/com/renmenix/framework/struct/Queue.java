/*
 * Container with enter to add a value and dequeue to take one out.
 */
package com.renmenix.framework.struct;

public interface Queue extends Container
{
    public Object enter(Object value);

    public Object dequeue();
}

/*
 * Container with push, pop and peek operations for values.
 */
package com.renmenix.framework.struct;

public interface Stack extends Container
{
    public Object push(Object value);
    
    public Object pop();
    
    public Object peek();
}

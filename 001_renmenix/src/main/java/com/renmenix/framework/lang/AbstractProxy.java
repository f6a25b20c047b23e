/*
 * Holds the object passed at construction and returns it from getRealObject; subclasses can reach
 * the protected field directly.
 */
package com.renmenix.framework.lang;

/**
 * Proxy
 */
public abstract class AbstractProxy
{
    protected Object real_object;

    /**
     * @return the wrapped real object
     */
    public Object getRealObject()
    { return this.real_object; }

    public AbstractProxy(Object real_object)
    { this.real_object = real_object; }

}

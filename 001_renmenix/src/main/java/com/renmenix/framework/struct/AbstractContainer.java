/*
 * Shared bookkeeping for the container types: subclasses supply iterator() and toArray(). The
 * size, capacity and growth flag kept here drive isEmpty and isFull, while contains, equals,
 * hashCode and toString all walk iterator() element by element. Subclasses must keep m_nSize in
 * step with their own storage, because isEmpty and isFull read only the counters. A map created on
 * first use lets callers attach any key/value data to a container.
 */
package com.renmenix.framework.struct;

import com.renmenix.framework.NKObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractContainer extends NKObject implements Container {

    /**
     * Number of elements held; subclasses update it on every add and remove.
     */
    protected int m_nSize;

    /**
     * Limit that isFull compares against; subclasses raise it through ensureCapacity when
     * m_bAutoIncrement is set.
     */
    protected int m_nCapacity;

    protected boolean m_bAutoIncrement;

    /**
     * Written by hashCode on each call.
     */
    protected int m_nHashCode;

    /**
     * Stays null until the first setAttribute call, so getAttribute returns null for every key
     * before then.
     */
    protected Map m_pAttributes;

    /**
     * Zero is accepted as a capacity and gives a container that is full from the start; only
     * negative values are rejected.
     */
    protected AbstractContainer(int initialCapacity,boolean autoIncrement){
        if(initialCapacity < 0){
            throw new IllegalArgumentException("The initialCapacity argument is less than ZERO.");
        }
        m_nCapacity = initialCapacity;
        m_bAutoIncrement = autoIncrement;
        m_nSize = 0;
        m_nHashCode = 0;
        m_pAttributes = null;
    }

    protected AbstractContainer(int initialCapacity){
        this(initialCapacity,false);
    }

    /**
     * Default of 32 slots with growth turned off.
     */
    protected AbstractContainer(){
        this(32);
    }

    @Override
    public boolean isEmpty(){
        if( m_nSize == 0 ){
            return true;
        }
        return false;
    }

    @Override
    public boolean isFull(){
        if( m_nSize  >= m_nCapacity ){
            return true;
        }
        return false;
    }

    @Override
    public int capacity(){
        return m_nCapacity;
    }

    @Override
    public void ensureCapacity(int capacity){
        // Only the recorded limit changes here; ArrayStack calls this for the checks and then
        // resizes its own array. With 3 elements held, a request for 2 throws and a request for 3
        // succeeds.
        if( capacity <= 0 ){
            throw new IllegalArgumentException("The capacity argument is less than or equals ZERO.");
        }
        if( capacity < m_nSize ){
            throw new IllegalArgumentException("The capacity argument is less than the size of this container.");
        }
        m_nCapacity = capacity;
    }

    @Override
    public int size(){
        return m_nSize;
    }

    @Override
    public void clear(){
        // Only the counter is reset; subclasses with storage override this to drop their
        // references.
        m_nSize = 0;
    }

    @Override
    public boolean contains(Object value){
        // Linear scan: a null argument matches only a null element, and any other value decides
        // the match with its own equals.
        Iterator i = iterator();
        while(i.hasNext()){
            Object o = i.next();
            if( value == null ){
                if( o == null ){
                    return true;
                }
            }
            else{
                if( value.equals(o) ){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o){
        // Compares element by element in iteration order, so two different container types holding
        // the same sequence are equal.
        if(o == this){
            return true;
        }
        if( (o instanceof Container) == false ){
            return false;
        }
        AbstractContainer that = (AbstractContainer)o;
        Iterator i1 = iterator();
        Iterator i2 = that.iterator();
        while(i1.hasNext() && i2.hasNext() ){
            Object o1 = i1.next();
            Object o2 = i2.next();
            if( o1 != null ){
                if( o1.equals(o2)  == false ){
                    return false;
                }
            }
            else{
                if (o2 != null){
                    return false;
                }
            }
        }
        // A sequence that is a prefix of the other is unequal: [a] against [a, b] leaves i2 with
        // an element.
        return (!i1.hasNext() && !i2.hasNext());
    }

    @Override
    public int hashCode(){
        // Recomputed on every call, since the elements can change.
        int hashCode =  1;
        Iterator i = iterator();
        while(i.hasNext()){
            Object o = i.next();
            // Same fold as java.util.List.hashCode, so it agrees with the sequence-based equals:
            // for [A, null] the result is 31*(31*1 + A.hashCode()) + 0.
            hashCode = 31 *hashCode + (o== null ? 0 : o.hashCode());
        }
        m_nHashCode = hashCode;
        return m_nHashCode;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        Iterator i = iterator();
        while(i.hasNext()){
            Object o = i.next();
            // Past the opening bracket the buffer is longer than one character only once an
            // element has been written, so the separator goes before every element except the
            // first.
            if( sb.length() > 1 ){
                sb.append(", ");
            }
            // A container that holds itself prints "this" instead of recursing forever.
            if( o == this ){
                sb.append("this");
            }
            else{
                sb.append( o == null ? "null" : o.toString() );
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void setAttribute(Object key, Object value) {
        if( m_pAttributes == null ){
            m_pAttributes = new HashMap();
        }
        m_pAttributes.put(key,value);
    }

    @Override
    public Object getAttribute(Object key) {
        if( m_pAttributes == null ){
            return null;
        }
        return m_pAttributes.get(key);
    }

    @Override
    public abstract Iterator iterator();

    @Override
    public abstract Object[] toArray();

}

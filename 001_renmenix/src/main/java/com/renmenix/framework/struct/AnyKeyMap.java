/*
 * HashMap that takes primitive keys directly. Each overload boxes its boolean, byte, char, short,
 * int, long, float or double argument and forwards it to the matching Object-keyed HashMap method.
 * Because keys match by equals on the wrapper, the primitive type matters as much as the value.
 */
package com.renmenix.framework.struct;

import java.util.HashMap;
import java.util.Map;

public class AnyKeyMap extends HashMap {

    public AnyKeyMap(){
        super();
    }

    public AnyKeyMap(int initialCapacity){
        super(initialCapacity);
    }

    public AnyKeyMap(int initialCapacity,float loadFactor){
        super(initialCapacity,loadFactor);
    }

    public AnyKeyMap(Map m){
        super(m);
    }

    /**
     * Passing the wrapper selects HashMap's containsKey(Object), because overload resolution first
     * tries matches without unboxing, so this overload does not call itself.
     */
    public boolean containsKey(boolean key){
        return containsKey(new Boolean(key));
    }

    public boolean containsKey(byte key){
        return containsKey(new Byte(key));
    }

    public boolean containsKey(char key){
        return containsKey(new Character(key));
    }

    public boolean containsKey(short key){
        return containsKey(new Short(key));
    }

    /**
     * An int key does not match a key stored as a Long or Short: put(5, v) followed by get(5L)
     * looks up Long 5 and returns null.
     */
    public boolean containsKey(int key){
        return containsKey(new Integer(key));
    }

    public boolean containsKey(long key){
        return containsKey(new Long(key));
    }

    /**
     * Float keys match through Float.equals, which compares bit patterns: 0.0f and -0.0f are
     * separate keys, and NaN finds itself.
     */
    public boolean containsKey(float key){
        return containsKey(new Float(key));
    }

    public boolean containsKey(double key){
        return containsKey(new Double(key));
    }

    public Object get(boolean key){
        return get(new Boolean(key));
    }

    public Object get(byte key){
        return get(new Byte(key));
    }

    public Object get(char key){
        return get(new Character(key));
    }

    public Object get(short key){
        return get(new Short(key));
    }

    public Object get(int key){
        return get(new Integer(key));
    }

    public Object get(long key){
        return get(new Long(key));
    }

    public Object get(float key){
        return get(new Float(key));
    }

    public Object get(double key){
        return get(new Double(key));
    }

    /**
     * As with HashMap.put, returns the previous value, or null when the key was absent or mapped
     * to null.
     */
    public Object put(boolean key,Object value){
        return put(new Boolean(key),value);
    }

    public Object put(byte key,Object value){
        return put(new Byte(key),value);
    }

    public Object put(char key,Object value){
        return put(new Character(key),value);
    }

    public Object put(short key,Object value){
        return put(new Short(key),value);
    }

    public Object put(int key,Object value){
        return put(new Integer(key),value);
    }

    public Object put(long key,Object value){
        return put(new Long(key),value);
    }

    public Object put(float key,Object value){
        return put(new Float(key),value);
    }

    public Object put(double key,Object value){
        return put(new Double(key),value);
    }

    /**
     * Returns the removed value, or null when nothing was mapped.
     */
    public Object remove(boolean key){
        return remove(new Boolean(key));
    }

    public Object remove(byte key){
        return remove(new Byte(key));
    }

    public Object remove(char key){
        return remove(new Character(key));
    }

    public Object remove(short key){
        return remove(new Short(key));
    }

    public Object remove(int key){
        return remove(new Integer(key));
    }

    public Object remove(long key){
        return remove(new Long(key));
    }

    public Object remove(float key){
        return remove(new Float(key));
    }

    public Object remove(double key){
        return remove(new Double(key));
    }

}

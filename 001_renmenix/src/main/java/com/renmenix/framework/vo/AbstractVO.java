/*
 * Base for value objects. It marks a "null" primitive with the minimum value of its type and
 * offers isNull checks for those markers and for boxed values. It also carries a lazily created
 * map of named attributes whose keys are stored upper-cased, so get and set by name ignore case.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class
AbstractVO extends NKObject {

    /**
     * {Byte.MIN_VALUE, Short.MIN_VALUE, Character.MIN_VALUE, Integer.MIN_VALUE,
     * Long.MIN_VALUE, Float.MIN_VALUE, Double.MIN_VALUE}
     */
    public  static  final byte   NULL_BYTE = Byte.MIN_VALUE;
    public  static  final short  NULL_SHORT = Short.MIN_VALUE;
    public  static  final char   NULL_CHAR = Character.MIN_VALUE;
    public  static  final int    NULL_INTEGER = Integer.MIN_VALUE;
    public  static  final long   NULL_LONG = Long.MIN_VALUE;
    public  static  final float  NULL_FLOAT = Float.MIN_VALUE;
    public  static  final double NULL_DOUBLE = Double.MIN_VALUE;

    public static boolean isNull(byte value) {
        if (value == Byte.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(short value) {
        if (value == Short.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(char value) {
        if (value == Character.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(int value) {
        if (value == Integer.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(long value) {
        if (value == Long.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(float value) {
        if (value == Float.MIN_VALUE) return true;
        return false;
    }
    public static boolean isNull(double value) {
        if (value == Double.MIN_VALUE) return true;
        return false;
    }
    /**
     * Byte, Character, Integer, Long, Float and Double values are unwrapped and checked against
     * the same markers as the primitive overloads; for example an Integer holding
     * Integer.MIN_VALUE counts as null. Any non-null type not tested here gives false.
     */
    public static boolean isNull(Object value) {
        if (value==null) return true;
        if (value instanceof Boolean) {
            return !((Boolean)value).booleanValue();
        }else if (value instanceof Byte) {
            return isNull(((Byte)value).byteValue());
        } else if (value instanceof Character) {
            return isNull(((Character)value).charValue());
        } else if (value instanceof Integer) {
            return isNull(((Integer)value).intValue());
        } else if (value instanceof Long) {
            return isNull(((Long)value).longValue());
        } else if (value instanceof Float) {
            return isNull(((Float)value).floatValue());
        } else if (value instanceof Double) {
            return isNull(((Double)value).doubleValue());
        }
        return false;
    }
    /**
     * Created on the first setAttribute call; every key is the upper-cased attribute name.
     */
    protected Map attributes = null;

    public Object getAttribute(String name) {
        // A lookup of "name" finds a value stored under "Name", since both sides are upper-cased.
        if (attributes == null || name==null) return null;
        return attributes.get(name.toUpperCase());
    }
    public void setAttribute(String name, Object value) {
        if (attributes == null) {
            attributes = new HashMap();
        }
        // A null name is dropped without error, though the map is still created.
        if (name!=null) attributes.put(name.toUpperCase(), value);
    }
    /**
     * Names come back upper-cased and in the map's iteration order, not the order they were set;
     * the array is sized from the map, so it is filled exactly.
     */
    public String[] getAttributeNames() {
        if (attributes == null) return new String[0];
        String names[] = new String[attributes.size()];
        int i=0;
        Iterator it = attributes.keySet().iterator();
        while (it.hasNext()) {
            names[i] = (String)it.next();
            i++;
        }
        return names;
    }
    public int getAttributeCount() {
        if (attributes == null) return 0;
        return attributes.size();
    }

    public AbstractVO() {
    }
}

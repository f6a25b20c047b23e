/*
 * Describes a named value with its declared type, and records at construction whether the value is
 * an array and how long it is. isPrimitiveType counts primitives, their wrapper classes, String
 * and java.util.Date as simple types.
 */
package com.renmenix.framework.tool.test;

import java.lang.reflect.Array;

public class Variable {

    protected String name;
    protected Class type;
    protected Object value;
    /**
     * Holds -1 when the value is not an array.
     */
    protected int ArrayLength;

    public Variable() {
        this(null, null, null);
    }

    public Variable(Class type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
        try {
            // Any exception, such as one raised for a null value or a non-array value, leaves the
            // length at -1.
            ArrayLength = Array.getLength(value);
        } catch (Exception ex) {
            ArrayLength = -1;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * ArrayLength is set only in the constructor, so isArray and getArrayLength keep describing
     * the value passed there.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isArray() {
        // An empty array has length 0, so it still counts as an array.
        if (ArrayLength >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getArrayLength() {
        return ArrayLength;
    }

    /**
     * Filled on first use by isPrimitiveType and reused by later calls.
     */
    static Class classBoolean;
    static Class classByte;
    static Class classCharacter;
    static Class classShort;
    static Class classInteger;
    static Class classLong;
    static Class classFloat;
    static Class classDouble;
    static Class classString;
    static Class classDate;

    /**
     * type must be non-null, because its isPrimitive method is called first.
     */
    public static boolean isPrimitiveType(Class type) {
        if (type.isPrimitive())
            return true;
        // Each check stores the class on first use and then compares it by equality. For example,
        // int.class returns early at the isPrimitive test, while Integer.class matches here.
        if (type.equals(classBoolean ==null?(classBoolean = java.lang.Boolean.class):classBoolean))
            return true;
        if (type.equals(classByte ==null?(classByte = java.lang.Byte.class):classByte))
                return true;
        if (type.equals(classCharacter ==null?(classCharacter = java.lang.Character.class):classCharacter))
                return true;
        if (type.equals(classShort ==null?(classShort = java.lang.Short.class):classShort))
                return true;
        if (type.equals(classInteger ==null?(classInteger = java.lang.Integer.class):classInteger))
                return true;
        if (type.equals(classLong ==null?(classLong = java.lang.Long.class):classLong))
                return true;
        if (type.equals(classFloat ==null?(classFloat = java.lang.Float.class):classFloat))
                return true;
        if (type.equals(classDouble ==null?(classDouble = java.lang.Double.class):classDouble))
                return true;
        if (type.equals(classString ==null?(classString = java.lang.String.class):classString))
                return true;
        if (type.equals(classDate ==null?(classDate = java.util.Date.class):classDate))
                return true;
        return false;
    }

}

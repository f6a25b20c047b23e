/*
 * Sorts reflected methods by name only, so overloaded methods compare as equal.
 */
package com.renmenix.framework.tool.test;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Orders methods by name.
 */
public class MethodComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return ((Method) o1).getName().compareTo(((Method) o2).getName());
    }
}

/*
 * Sorts reflected fields alphabetically by name, case-sensitive through String.compareTo.
 */
package com.renmenix.framework.tool.test;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders fields by name.
 */
public class FieldComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return ((Field) o1).getName().compareTo(((Field) o2).getName());
    }
}

/*
 * An exception for the test tool that carries only its message up to NKException.
 */
package com.renmenix.framework.tool.test;

import com.renmenix.framework.NKException;

public class TestException extends NKException {
    public TestException(String s) {
        super(s);
    }
}

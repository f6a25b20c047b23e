/*
 * Swaps standard input for the given text and standard output for a buffer, then calls the class's
 * static main by reflection. Both streams are restored before the captured text is returned.
 */
package com.renmenix.framework.runtime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs a program's main with the given standard input and returns what it printed.
 */
public class MainCapture
{
    public static String run(String input, Class program, String... args) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // UTF-8 is used on both sides, so the input and the returned text do not depend on the
        // platform's default charset.
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try
        {
            // The cast to Object passes the array as the single main argument instead of spreading
            // it as varargs. An exception thrown by main arrives wrapped in
            // InvocationTargetException.
            program.getMethod("main", String[].class).invoke(null, (Object) args);
        }
        finally
        {
            // The streams are restored in finally so that a failing main cannot leave them
            // redirected for later tests.
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }
}

package com.renmenix.framework.tool.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

/**
 * Runs a program's main with the given standard input and returns what it printed.
 */
public class MainCapture
{
    public static String run(String input, Callable<?> main) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try
        {
            main.call();
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString("UTF-8");
    }
}

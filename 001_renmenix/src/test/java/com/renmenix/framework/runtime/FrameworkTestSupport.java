package com.renmenix.framework.runtime;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the framework once per test run from the shipped nkframework.xml, copied to
 * target/conf (where NKFrameworkContext looks: classes/../conf) with its database moved to a fresh
 * target/testdata.
 */
public class FrameworkTestSupport
{
    private static boolean started = false;

    public static synchronized void start() throws Exception
    {
        // Several test classes call this, and only the first call starts the framework.
        if (started)
        {
            return;
        }
        File data = new File("target/testdata");
        File[] old = data.listFiles();
        // Clears old files so each run starts with fresh database files. listFiles returns null
        // when the directory does not exist yet.
        for (int i = 0; old != null && i < old.length; i++)
        {
            old[i].delete();
        }
        // These paths resolve against the working directory, which must contain 001_renmenix.
        // Using GBK for both reading and writing keeps the text unchanged.
        String xml = new String(Files.readAllBytes(Paths.get("001_renmenix/src/main/webapp/WEB-INF/conf/nkframework.xml")), "GBK");
        Path conf = Paths.get("target/conf/nkframework.xml");
        Files.createDirectories(conf.getParent());
        Files.write(conf, xml.replace("./data/", "./target/testdata/").getBytes("GBK"));
        NKFrameworkContext.startup();
        // Set only after startup returns, so a failed startup is tried again by the next caller.
        started = true;
    }
}

/*
 * Declares five severity-level methods, debug through fatal, each recording a message together
 * with the acting user and a class name.
 */
package com.renmenix.framework.runtime;

/**
 * 业务日志：按级别记录用户在某个类中的操作。
 */
public interface Logger
{
    public void debug(String user, String className, String msg);

    public void info(String user, String className, String msg);

    public void warning(String user, String className, String msg);

    public void error(String user, String className, String msg);

    public void fatal(String user, String className, String msg);
}

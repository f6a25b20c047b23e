/*
 * Runs a single Task.run on a new thread named "Task-" followed by the task's id.
 */
package com.renmenix.framework.runtime;

/**
 * 执行一次任务的线程。
 */
public class TaskThread extends Thread
{
    private Task m_pTask;

    public TaskThread(Task task)
    {
        super("Task-" + task.getID());
        m_pTask = task;
    }

    public void run()
    {
        m_pTask.run();
    }
}

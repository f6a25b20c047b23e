/*
 * Polls its task list once a second on its own thread and starts a new TaskThread for each task
 * that is not running and whose next start time has arrived. setRunning(false) ends the loop after
 * the current pass. An interrupt during the sleep ends it immediately.
 */
package com.renmenix.framework.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时任务管理器：每秒检查一次，到时的任务在其自己的线程中执行。
 */
public class TaskManager extends Thread
{
    private volatile boolean m_bRunning = true;
    private List m_pTaskList = new ArrayList();

    public TaskManager()
    {
        super("TaskManager");
    }

    public void setRunning(boolean running)
    {
        m_bRunning = running;
    }

    public List getTaskList()
    {
        return m_pTaskList;
    }

    public void addTask(Task task)
    {
        m_pTaskList.add(task);
    }

    /**
     * @return 指定ID的任务，未找到时返回<code>null</code>。
     */
    public Task getTask(String id)
    {
        for (int i = 0; i < m_pTaskList.size(); i++)
        {
            Task task = (Task)m_pTaskList.get(i);
            // Returns the first matching task in the order the tasks were added.
            if (task.getID().equals(id))
            {
                return task;
            }
        }
        return null;
    }

    public void run()
    {
        while (m_bRunning)
        {
            long now = System.currentTimeMillis();
            // Iterating a snapshot array keeps each pass working over a fixed set of tasks.
            Object[] tasks = m_pTaskList.toArray();
            for (int i = 0; i < tasks.length; i++)
            {
                Task task = (Task)tasks[i];
                long next = task.getNextStartTime();
                // A next time of 0 means the interval is zero or less, so such tasks are never
                // started from here.
                if (!task.isRunning() && next > 0 && next <= now)
                {
                    new TaskThread(task).start();
                }
            }
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}

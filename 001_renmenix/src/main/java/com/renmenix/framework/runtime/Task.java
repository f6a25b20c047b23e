/*
 * Base for scheduled jobs. Subclasses supply execute, and run wraps it to record the start time,
 * duration, success and timestamped log lines. getNextStartTime works out the next due time from
 * the TaskSetting's start time and interval, and TaskManager polls it. setSetting must be called
 * before getID, getName, getNextStartTime or toString, since they all read the setting.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.util.StringUtil;

import java.util.Calendar;

/**
 * 定时任务：子类实现{@link #execute()}，由任务管理器按配置的启动时间与间隔执行，
 * 或由控制台立即执行。
 */
public abstract class Task extends NKObject
{
    /**
     * Null until setSetting is called.
     */
    protected TaskSetting m_pSetting;
    /**
     * The object's creation time, used as the scheduling origin until the first run.
     */
    private long m_nAddTime = System.currentTimeMillis();
    private long m_nLastStartTime = 0;
    private long m_nLastExecuteTime = 0;
    private boolean m_bSuccess = false;
    /**
     * Volatile because TaskManager reads it on its own thread while a TaskThread writes it.
     */
    private volatile boolean m_bRunning = false;
    /**
     * Accumulates lines across runs; nothing here trims it.
     */
    private StringBuffer m_pLog = new StringBuffer();

    /**
     * 执行任务。
     * @return 成功时返回<code>true</code>。
     */
    public abstract boolean execute();

    public void setSetting(TaskSetting setting)
    {
        m_pSetting = setting;
    }

    public String getID()
    {
        return m_pSetting.getID();
    }

    public String getName()
    {
        return m_pSetting.getName();
    }

    /**
     * @return 上次启动的时间（毫秒），从未执行时为0。
     */
    public long getLastStartTime()
    {
        return m_nLastStartTime;
    }

    /**
     * @return 上次执行所用的时间（毫秒）。
     */
    public long getLastExecuteTime()
    {
        return m_nLastExecuteTime;
    }

    public boolean success()
    {
        return m_bSuccess;
    }

    public boolean isRunning()
    {
        return m_bRunning;
    }

    public String getLogMessage()
    {
        return m_pLog.toString();
    }

    /**
     * 按启动时间（HH:MM）与间隔（分钟）计算下次启动的时间：当天启动时间前后每隔一个间隔为一个启动点，
     * 取上次启动之后（从未执行时为加入之时起）的第一个启动点。
     * @return 下次启动的时间（毫秒），间隔为0时返回0（不执行）。
     */
    public long getNextStartTime()
    {
        // Multiplying by a long converts minutes to milliseconds without int overflow.
        long interval = m_pSetting.getInterval() * 60000L;
        if (interval <= 0)
        {
            return 0;
        }
        // Adding 1 ms puts a slot exactly at the last start out of range, so the result comes
        // strictly after that start.
        long from = m_nLastStartTime > 0 ? m_nLastStartTime + 1 : m_nAddTime;
        Calendar base = Calendar.getInstance();
        base.setTimeInMillis(from);
        // Clearing the time fields puts base at midnight on the day of from. With no valid start
        // time, the slots are anchored there.
        base.set(Calendar.HOUR_OF_DAY, 0);
        base.set(Calendar.MINUTE, 0);
        base.set(Calendar.SECOND, 0);
        base.set(Calendar.MILLISECOND, 0);
        String start = m_pSetting.getStartTime();
        // One- or two-digit hours and minutes are accepted, so "7:5" means 07:05. "07:05:00" does
        // not match and leaves the anchor at midnight.
        if (start != null && start.matches("\\d{1,2}:\\d{1,2}"))
        {
            int p = start.indexOf(':');
            base.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start.substring(0, p)));
            base.set(Calendar.MINUTE, Integer.parseInt(start.substring(p + 1)));
        }
        // Picks the first slot at or after from, and it may lie before base. Example: interval 60,
        // start "08:30", from 10:15. base minus from is -105 min, floorDiv gives -2, so slots is 2
        // and the result is 10:30. With from at 07:00, the difference is +90 min, floorDiv gives
        // 1, slots is -1, and the result is 07:30.
        long slots = -Math.floorDiv(base.getTimeInMillis() - from, interval);
        return base.getTimeInMillis() + slots * interval;
    }

    /**
     * 执行一次任务，记录启动时间、用时、结果和日志。
     */
    public void run()
    {
        // isRunning reports true from here until the end of this method.
        m_bRunning = true;
        // Recording the start before execute also moves getNextStartTime past the current slot.
        m_nLastStartTime = System.currentTimeMillis();
        log("Started.");
        try
        {
            m_bSuccess = execute();
        }
        catch (Throwable e)
        {
            m_bSuccess = false;
            log("Exception: " + e);
        }
        m_nLastExecuteTime = System.currentTimeMillis() - m_nLastStartTime;
        log((m_bSuccess ? "Succeeded" : "Failed") + " in " + m_nLastExecuteTime + " ms.");
        m_bRunning = false;
    }

    private void log(String msg)
    {
        m_pLog.append("[" + StringUtil.now() + "] " + msg + "\r\n");
    }

    public String toString()
    {
        // Formats the last start time, so a task that never ran shows the time for 0 ms, the
        // epoch, in the local zone.
        return "Task <" + getName() + "> (" + getID() + ", " + getClass().getName() + ") started at "
            + StringUtil.format(new java.util.Date(m_nLastStartTime), "yyyy-MM-dd HH:mm:ss");
    }
}

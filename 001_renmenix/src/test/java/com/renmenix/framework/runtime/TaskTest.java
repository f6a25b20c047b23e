/*
 * Unit checks of Task scheduling and run bookkeeping. They use TaskSetting objects built in memory
 * and need no framework startup.
 */
package com.renmenix.framework.runtime;

import static org.junit.Assert.*;

import com.renmenix.test.framework.app.TestTask;

import java.util.Calendar;

import org.junit.Test;

public class TaskTest
{
    /**
     * Builds a setting with a fixed id and name, so each test varies only the start time and the
     * interval.
     */
    private static TaskSetting setting(String start, int interval)
    {
        TaskSetting s = new TaskSetting();
        s.setID("t");
        s.setName("T");
        s.setStartTime(start);
        s.setInterval(interval);
        return s;
    }

    @Test
    public void nextStartFollowsStartTimeAndInterval() throws Exception
    {
        Task task = new TestTask();
        task.setSetting(setting("00:05", 60));
        // With start "00:05" and interval 60, the next start falls on minute 5, second 0, within
        // the coming hour. The assertion allows one second of slack before the current time.
        long next = task.getNextStartTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(next);
        assertEquals(5, c.get(Calendar.MINUTE));
        assertEquals(0, c.get(Calendar.SECOND));
        assertTrue(next >= System.currentTimeMillis() - 1000 && next <= System.currentTimeMillis() + 3600000);

        // Calling run directly executes the task on this thread, so its result and log are ready
        // on the next line.
        new TaskThread(task).run();
        assertTrue(task.success());
        assertTrue(task.getNextStartTime() > task.getLastStartTime());
        assertTrue(task.getLogMessage().contains("Succeeded"));

        // An interval of 0 makes getNextStartTime return 0.
        task.setSetting(setting("00:05", 0));
        assertEquals(0, task.getNextStartTime());
    }

    @Test
    public void runOnHostMatchesThisHost() throws Exception
    {
        TaskSetting s = setting("00:00", 1);
        assertTrue(s.canRunOnLocalHost());
        // The pattern is the first letter of the host name followed by "*", which must still match
        // this host.
        s.setRunOnHost(java.net.InetAddress.getLocalHost().getHostName().substring(0, 1) + "*");
        assertTrue(s.canRunOnLocalHost());
        s.setRunOnHost("no-such-host");
        assertFalse(s.canRunOnLocalHost());
    }

    @Test
    public void failedTaskIsRecorded()
    {
        // execute throws instead of returning. run must catch the exception, record failure, clear
        // the running flag and put the message in the log.
        Task task = new Task()
        {
            public boolean execute()
            {
                throw new IllegalStateException("boom");
            }
        };
        // A null start time must be accepted for a task that is run directly.
        task.setSetting(setting(null, 1));
        task.run();
        assertFalse(task.success());
        assertFalse(task.isRunning());
        assertTrue(task.getLogMessage().contains("boom"));
    }
}

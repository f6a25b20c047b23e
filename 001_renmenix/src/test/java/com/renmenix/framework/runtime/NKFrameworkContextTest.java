/*
 * Checks the framework started from the test configuration. Both pools must answer a query, and
 * settings edited in memory must come back unchanged after saveAs and a restart. Both tests share
 * one framework started once per run by FrameworkTestSupport. The second test therefore removes
 * the entries it added and saves again, leaving the configuration file as it found it.
 */
package com.renmenix.framework.runtime;

import static org.junit.Assert.*;

import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.test.framework.app.TestTask;
import com.renmenix.test.framework.app.UserVO;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class NKFrameworkContextTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        FrameworkTestSupport.start();
    }

    @Test
    public void startupBuildsPoolsApplicationAndTask() throws Exception
    {
        assertTrue(NKFrameworkContext.isLoaded());
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        // Both pool names must be defined in the configuration that FrameworkTestSupport copies.
        for (String pool : new String[] {"platform", "nkframework"})
        {
            Connection conn = factory.getConnection(pool);
            // The query relies on the pool's database accepting a SELECT from DUAL.
            ResultSet rs = conn.createStatement().executeQuery("SELECT 1 FROM DUAL");
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            conn.close();
        }
        assertEquals("platform", NKFrameworkContext.getApplicationSetting(UserVO.class).getPoolName());
        assertNotNull(NKFrameworkContext.getResource("TVI_VLINE"));
        Task task = NKFrameworkContext.getTaskManager().getTask("test");
        assertTrue(task instanceof TestTask);
        assertTrue(NKFrameworkContext.getTaskManager().isAlive());
        // The startup log must show that startup ran to its end.
        assertTrue(NKFrameworkContext.getStartupLog().contains("READY!"));
    }

    @Test
    public void savedSettingsLoadBackTheSame() throws Exception
    {
        ApplicationSetting app = NKFrameworkContext.getApplicationSetting("test");
        // The value holds CR LF, an ampersand and angle brackets, so the round trip also checks
        // how saving escapes them and how loading restores them.
        app.setParameterValues("hosts", "alpha\r\nbeta & <gamma>");
        TaskSetting task = NKFrameworkContext.getTaskSetting("test");
        task.setParameter("mode", "quick \"run\"");
        NKResource res = new NKResource();
        res.setID("LOGO");
        res.setType("image");
        res.setPath("%CONTEXT_PATH%/images/logo.gif");
        NKFrameworkContext.setResource(res);
        try
        {
            // The whole XML is compared before the save and after the reload. Any setting that the
            // save or startup drops or alters shows up as a difference.
            String before = NKFrameworkContext.toXML();
            NKFrameworkContext.saveAs(NKFrameworkContext.getConfigFileName());
            // startup rebuilds the settings objects, so assertNotSame confirms that the values
            // checked below were read back from the file.
            NKFrameworkContext.startup();
            assertEquals(before, NKFrameworkContext.toXML());
            assertNotSame(app, NKFrameworkContext.getApplicationSetting("test"));
            assertEquals("alpha\r\nbeta & <gamma>", NKFrameworkContext.getApplicationSetting("test").getParameterValues("hosts"));
            assertEquals("quick \"run\"", NKFrameworkContext.getTaskSetting("test").getParameter("mode"));
            // The two pools and the 60-unit test interval come from the shipped configuration.
            assertEquals(2, NKFrameworkContext.getConnectionPoolSettings().length);
            assertEquals(60, NKFrameworkContext.getConnectionPoolSetting("platform").getTestConnectionInterval());
            assertEquals("%CONTEXT_PATH%/images/logo.gif", NKFrameworkContext.getResource("LOGO").getPath());
        }
        finally
        {
            // The added entries are removed and saved in finally, so later tests and runs see the
            // original content even after a failed assertion.
            NKFrameworkContext.getApplicationSetting("test").removeParameter("hosts");
            NKFrameworkContext.getTaskSetting("test").removeParameter("mode");
            NKFrameworkContext.removeResource("LOGO");
            NKFrameworkContext.save();
        }
    }
}

/*
 * Drives the NKFrameworkNavigator console in-process and checks what it writes to System.out,
 * where a redirect appears as a line like CONF. get sends a query as an admin user, and run sends
 * a request as it stands, for the missing-user and wrong-user cases. Every test shares the
 * framework started once by FrameworkTestSupport. So each test removes the resources, pools,
 * applications and tasks it adds, and the environment test restores its settings in finally.
 */
package com.renmenix.framework.runtime.service;

import static org.junit.Assert.*;

import com.renmenix.framework.action.AbstractActionServlet;
import com.renmenix.framework.action.LocalHttpServletRequest;
import com.renmenix.framework.action.LocalHttpServletResponse;
import com.renmenix.framework.action.LocalHttpServletViewer;
import com.renmenix.framework.runtime.FrameworkTestSupport;
import com.renmenix.framework.runtime.MainCapture;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.Task;
import com.renmenix.framework.runtime.User;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's jobs, each through NKFrameworkNavigator.service as the servlet container calls it.
 */
public class NKFrameworkNavigatorTest
{
    /**
     * This is printed when an action ends by redirecting back to the Conf page. Many save and
     * remove actions are checked by this line alone.
     */
    private static final String CONF = "[NKFrameworkNavigator] Redirect: NKFrameworkNavigator?action=Conf";

    @BeforeClass
    public static void start() throws Exception
    {
        FrameworkTestSupport.start();
    }

    /** Standard output while the navigator serves the query (the page, or its redirect), as admin. */
    private static String get(String query) throws Exception
    {
        // The query has the form "action=Index". Passing null builds a request with no action
        // parameter.
        LocalHttpServletRequest request = new LocalHttpServletRequest(query);
        // The admin user in the session lets admin-only actions such as Conf run.
        request.getSession().setAttribute(AbstractActionServlet.USER_SESSION_NAME, new User("admin"));
        return run(request);
    }

    private static String run(LocalHttpServletRequest request) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The navigator's page goes to System.out, so the stream is captured here and restored in
        // finally, even when service throws.
        System.setOut(new PrintStream(buf, true));
        try
        {
            new NKFrameworkNavigator().service(request, new LocalHttpServletResponse("NKFrameworkNavigator"));
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    /** The page holds the text as this platform's writer encodes it. */
    private static void has(String page, String text)
    {
        // The expected text goes through the default charset, the same one used to capture and
        // decode the page, so Chinese text compares alike on any platform.
        assertTrue(page, page.contains(new String(text.getBytes())));
    }

    @Test
    public void indexAndErrorPages() throws Exception
    {
        assertTrue(get("action=Index").contains("<a href='NKFrameworkNavigator?action=Pool'>"));
        // A request with no action parameter must give the missing-action page, not an exception.
        has(get(null), "<p>未设置请求的action参数.</p>");
        has(get("action=Nothing"), "<p>未设置Action对象.</p>");
        has(get("action=RestartPool"), "<p>该版本不支持此功能!</p>");
        has(get("action=ViewTaskLog&task_id=none"), "<p>指定的任务编号不存在:none</p>");
    }

    @Test
    public void confIsForAdminOnly() throws Exception
    {
        assertTrue(get("action=Conf").contains("name='pool_class' value='com.renmenix.framework.dao.pool.NKConnectionPool'"));
        LocalHttpServletRequest request = new LocalHttpServletRequest("action=Conf");
        // With no user in the session, Conf is refused. The same request is then refused again for
        // the non-admin user "bob".
        has(run(request), "只有系统管理员用户(admin)才能使用此功能!");
        request.getSession().setAttribute(AbstractActionServlet.USER_SESSION_NAME, new User("bob"));
        has(run(request), "只有系统管理员用户(admin)才能使用此功能!");
    }

    @Test
    public void resourcesAndPoolSettings() throws Exception
    {
        assertTrue(get("action=ShowResource&type=add").contains("name='res_path' value=''"));
        // The path is URL-encoded: %25 decodes to % and %2F to /, so the stored path is
        // "%CONTEXT_PATH%/logo.gif".
        assertTrue(get("action=SaveResource&id=LOGO&res_type=image&res_path=%25CONTEXT_PATH%25%2Flogo.gif").contains(CONF));
        assertTrue(get("action=ShowResource&type=edit&id=LOGO").contains("value='%CONTEXT_PATH%/logo.gif'"));
        get("action=SaveResource&id=LOGO&res_type=icon&res_path=logo.png");
        // A second SaveResource with the same id replaces the type and path instead of adding an
        // entry.
        assertEquals("logo.png", NKFrameworkContext.getResource("LOGO").getPath());
        assertTrue(get("action=RemoveResource&id=LOGO").contains(CONF));
        assertNull(NKFrameworkContext.getResource("LOGO"));

        assertTrue(get("action=ShowPool&type=add").contains("name='pool_name' value='[New Connection Pool]'"));
        get("action=SavePool&pool_name=extra&driver=org.h2.Driver&url=jdbc:h2:mem:x&user_name=sa&size=0&test_before_use=true");
        // The pool was saved with size 0, yet the edit form shows 10, so a size of 0 is replaced
        // by 10.
        assertTrue(get("action=ShowPool&type=edit&pool_name=extra").contains("name='size' value='10'"));
        get("action=SavePool&pool_name=extra&driver=org.h2.Driver&url=jdbc:h2:mem:y&size=3");
        // A second SavePool with the same name updates the URL and the maximum number of
        // connections in place.
        assertEquals("jdbc:h2:mem:y", NKFrameworkContext.getConnectionPoolSetting("extra").getURL());
        assertEquals(3, NKFrameworkContext.getConnectionPoolSetting("extra").getMaxConnections());
        get("action=RemovePool&pool_name=extra");
        assertNull(NKFrameworkContext.getConnectionPoolSetting("extra"));
    }

    @Test
    public void applicationsAndTheirParameters() throws Exception
    {
        get("action=SaveApp&id=crm&name=CRM&package=com.example.crm&pool_name=nkframework");
        get("action=SaveApp&id=crm&name=CRM2&package=com.example.crm&pool_name=platform");
        // A second SaveApp with the same id overwrites the pool name.
        assertEquals("platform", NKFrameworkContext.getApplicationSetting("crm").getPoolName());
        assertTrue(get("action=ShowAppParam&type=add&id=crm").contains("action='NKFrameworkNavigator?action=SaveAppParam&id=crm'"));
        // %0D%0A decodes to CR LF. After the parameter is saved, the navigator redirects to the
        // application's edit page.
        String back = get("action=SaveAppParam&id=crm&name=hosts&value=alpha%0D%0Abeta");
        assertTrue(back.contains("Redirect: NKFrameworkNavigator?action=ShowApp&type=edit&id=crm"));
        // The line break appears as <br> in the parameter table and raw in the textarea.
        assertTrue(get("action=ShowApp&type=edit&id=crm").contains("<td width='65%'>alpha<br>beta</td>"));
        assertTrue(get("action=ShowAppParam&type=edit&id=crm&name=hosts").contains(">alpha\r\nbeta</textarea>"));
        get("action=RemoveAppParam&id=crm&name=hosts");
        assertEquals(0, NKFrameworkContext.getApplicationSetting("crm").getParameterCount());
        get("action=RemoveApp&id=crm");
        assertNull(NKFrameworkContext.getApplicationSetting("crm"));
    }

    @Test
    public void tasksAndTheirParameters() throws Exception
    {
        assertTrue(get("action=ShowTask&type=add").contains("name='run_on_host' value=''"));
        get("action=SaveTask&id=t2&name=Second&class_name=com.renmenix.test.framework.app.TestTask&run_on_host=&start_time=01:30&interval=5");
        get("action=SaveTask&id=t2&name=Second&class_name=com.renmenix.test.framework.app.TestTask&run_on_host=&start_time=02:00&interval=x");
        // An interval of "x" is not a number and is stored as 0.
        assertEquals(0, NKFrameworkContext.getTaskSetting("t2").getInterval());
        get("action=SaveTaskParam&id=t2&name=mode&value=quick");
        assertTrue(get("action=ShowTaskParam&type=edit&id=t2&name=mode").contains("name='value' value='quick'"));
        assertTrue(get("action=ShowTask&type=edit&id=t2").contains("RemoveTaskParam&id=t2&name=mode"));
        get("action=RemoveTaskParam&id=t2&name=mode");
        assertFalse(get("action=ShowTask&type=edit&id=t2").contains("&name=mode"));
        // The second get confirms that the Conf page no longer links to t2.
        assertTrue(get("action=RemoveTask&id=t2").contains(CONF) && !get("action=Conf").contains("id=t2'"));
    }

    @Test
    public void setEnvSaveRestartAndViewLog() throws Exception
    {
        // This query carries every SetEnv field. The finally reuses it with debug set to false.
        String env = "action=SetEnv&java_charset=GBK&java_version=1.8&factory_class=com.renmenix.framework.dao.pool.NKConnectionFactory"
            + "&pool_class=com.renmenix.framework.dao.pool.NKConnectionPool&sequence_class=com.renmenix.framework.dao.sequence.CacheSequenceManager";
        // The finally turns debug off and removes LOGO, then saves and restarts, so the shared
        // framework and its file return to their former state.
        try
        {
            assertTrue(get(env + "&framework_debug=true").contains(CONF));
            get("action=SaveResource&id=LOGO&res_type=image&res_path=logo.gif");
            // After an unsaved change, the Conf page title carries a "*". Save then clears
            // isModified.
            has(get("action=Conf"), "参数配置*");
            assertTrue(get("action=Save").contains(CONF));
            assertFalse(NKFrameworkContext.isModified());
            // Restart reloads from the saved file. Debug mode and LOGO survive it only because
            // Save wrote them.
            assertTrue(get("action=Restart").contains("Redirect: NKFrameworkNavigator?action=ViewLog"));
            assertTrue(NKFrameworkContext.isDebug());
            assertEquals("logo.gif", NKFrameworkContext.getResource("LOGO").getPath());
            String log = get("action=ViewLog");
            // The log page uses &nbsp; for spaces. The count of 17 includes the LOGO resource
            // added above.
            assertTrue(log.contains("debug&nbsp;opened.") && log.contains("17&nbsp;resource(s)&nbsp;loaded.") && log.contains("READY!"));
        }
        finally
        {
            get(env + "&framework_debug=false");
            get("action=RemoveResource&id=LOGO");
            get("action=Save");
            get("action=Restart");
        }
    }

    @Test
    public void poolMonitoring() throws Exception
    {
        String pools = get("action=Pool");
        assertTrue(pools.contains("MonitorPool&pool_name=nkframework'>nkframework") && pools.contains("MonitorPool&pool_name=platform'>platform"));
        String monitor = get("action=MonitorPool&pool_name=platform");
        // The monitor page refreshes itself by requesting RefreshPool through XMLHttpRequest.
        assertTrue(monitor.contains("new XMLHttpRequest()") && monitor.contains("\"NKFrameworkNavigator?action=RefreshPool&pool_name=platform\""));
        // Splitting on this marker gives one part more than the number of in-use slots, so the
        // difference between two counts equals the change in busy slots.
        String inUse = "bgcolor='" + NKFrameworkStyle.PS_INUSE + "'>#";
        int before = get("action=RefreshPool&pool_name=nkframework").split(inUse).length;
        // Holding one connection must mark exactly one more slot as in use, and closing it must
        // return the count to its earlier value.
        Connection conn = NKFrameworkContext.getConnectionFactory().getConnection("nkframework");
        String slots = get("action=RefreshPool&pool_name=nkframework");
        assertTrue(slots.contains(">#9<br>") && slots.contains("bgcolor='" + NKFrameworkStyle.PS_INUSE + "'>#"));
        assertEquals(before + 1, slots.split(inUse).length);
        conn.close();
        assertEquals(before, get("action=RefreshPool&pool_name=nkframework").split(inUse).length);
    }

    @Test
    public void executeTaskThenItsLogAndTimes() throws Exception
    {
        Task task = NKFrameworkContext.getTaskManager().getTask("test");
        long before = System.currentTimeMillis();
        // ExecuteTask redirects to the task list at once, while the task runs apart from the
        // request.
        assertTrue(get("action=ExecuteTask&task_id=test").contains("Redirect: NKFrameworkNavigator?action=Task"));
        // The loop waits up to 50 × 100 ms, or 5 seconds, until the task has both started after
        // `before` and finished.
        for (int i = 0; i < 50 && (task.getLastStartTime() < before || task.isRunning()); i++)
            Thread.sleep(100);
        assertTrue(get("action=ViewTaskLog&task_id=test").contains("Succeeded&nbsp;in"));
        String list = get("action=Task");
        assertTrue(list.contains("ViewTaskLog&task_id=test'>TestTask</a>"));
        // The times in the list are matched by formatting them with the same TaskAction.hhmmss.
        has(list, new TaskAction().hhmmss(task.getLastStartTime()));
        has(list, new TaskAction().hhmmss(task.getNextStartTime()));
    }

    @Test
    public void offlineViewerPrintsThePage() throws Exception
    {
        // The viewer's main takes the servlet class name plus a query string and prints the page.
        // Standard input is empty.
        String out = MainCapture.run("", LocalHttpServletViewer.class, NKFrameworkNavigator.class.getName() + "?action=Index");
        assertTrue(out, out.contains("NKFrameworkNavigator?action=ViewLog") && out.contains("OK!"));
    }
}

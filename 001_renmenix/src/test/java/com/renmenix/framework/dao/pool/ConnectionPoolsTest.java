/*
 * Exercises the connection pool classes with the "platform" pool setting and the shared connection
 * factory from NKFrameworkContext. The first test registers each pool class under a temporary name
 * with ISO-8859-1 as database charset and GBK as Java charset. It writes and reads a user through
 * the DAO, then reads the same row through the platform pool to see the stored text. The other
 * tests cover a pool whose database is missing, nested requests on a DLConnectionPool, and the
 * count limit of a DBConnectionPool. Each test ends by releasing the pools it created.
 */
package com.renmenix.framework.dao.pool;

import static org.junit.Assert.*;

import com.renmenix.framework.NKException;
import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.runtime.ConnectionPoolSetting;
import com.renmenix.framework.runtime.FrameworkTestSupport;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.test.framework.app.NKFrameWorkDAO;
import com.renmenix.test.framework.app.UserVO;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionPoolsTest
{
    /**
     * Runs once before all tests of the class, so every test shares the context it starts.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        FrameworkTestSupport.start();
    }

    /**
     * Each pool_class, with a database charset other than Java's, carries the DAO's prepared and
     * plain statements and results through its charset wrappers.
     */
    @Test
    public void eachPoolClassCarriesTheDaoCalls() throws Exception
    {
        ConnectionPoolSetting s = NKFrameworkContext.getConnectionPoolSetting("platform");
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        // Instances come from newInstance, so each class needs a public no-argument constructor;
        // the loop index makes the names latin0, latin1 and latin2 differ per pass.
        Class[] classes = {NKConnectionPool.class, DLConnectionPool.class, DirectConnectionPool.class};
        for (int i = 0; i < classes.length; i++)
        {
            ConnectionPool pool = (ConnectionPool)classes[i].newInstance();
            pool.create("latin" + i, s.getDriver(), s.getURL(), s.getUserName(), s.getPassword(), 2);
            // Both charsets are set after create but before the pool is registered and before any
            // connection is taken from it.
            pool.setDatabaseCharset("ISO-8859-1");
            pool.setJavaCharset("GBK");
            factory.addConnectionPool(pool);

            NKFrameWorkDAO dao = new NKFrameWorkDAO("latin" + i);
            dao.open();
            UserVO vo = new UserVO();
            vo.setLoginID("pool" + i);
            vo.setUserName("连接池");
            // Assigns the UserID that the select key below relies on.
            dao.setNextID(vo);
            assertEquals(1, dao.insert(vo));
            // The suffix is appended in plain SQL text, so the statement path goes through the
            // charset wrappers as well as the prepared insert.
            dao.execute("UPDATE SYS_USER_T SET UserName = UserName || '二' WHERE LoginID = 'pool" + i + "'");
            UserVO key = new UserVO();
            key.setUserID(vo.getUserID());
            assertEquals("连接池二", ((UserVO)dao.select(key)).getUserName());
            dao.close();

            BasicDataGrid raw = new BasicDataGrid(1);
            NKFrameWorkDAO platform = new NKFrameWorkDAO("platform");
            platform.open();
            platform.select("SELECT UserName FROM SYS_USER_T WHERE UserID = " + vo.getUserID(), raw);
            platform.close();
            // The platform pool applies no charset conversion here, so it returns the stored form:
            // the GBK bytes of the four characters, two per character, read back as eight
            // ISO-8859-1 characters, one per byte.
            assertEquals(new String("连接池二".getBytes("GBK"), "ISO-8859-1"), raw.getCellData(0, 0));

            // removeConnectionPool returns the pool it unregisters, which is then released so the
            // next pass starts without it.
            factory.removeConnectionPool("latin" + i).releaseAll();
        }
    }

    /** A pool whose database cannot be reached fails every request instead of blocking the next one. */
    @Test(timeout = 20000)
    public void failedConnectLeavesThePoolUsable() throws Exception
    {
        ConnectionPoolSetting s = NKFrameworkContext.getConnectionPoolSetting("platform");
        NKConnectionPool pool = new NKConnectionPool();
        // IFEXISTS=TRUE stops H2 from creating the missing database, so every connect attempt
        // fails.
        pool.create("missing", s.getDriver(), "jdbc:h2:./target/testdata/missing;IFEXISTS=TRUE", null, null, 2);
        pool.setTimeOut(2);
        // The second request runs after the first one has failed; the test's 20 second timeout
        // catches a pool that would wait on it instead of failing.
        for (int i = 0; i < 2; i++)
        {
            try
            {
                pool.getConnection();
                fail();
            }
            catch (DAOException e)
            {
            }
        }
        pool.releaseAll();
    }

    /** A thread's nested request shares its connection, which stays taken until the outer one is closed. */
    @Test
    public void dlPoolKeepsANestedConnectionFromOtherThreads() throws Exception
    {
        ConnectionPoolSetting s = NKFrameworkContext.getConnectionPoolSetting("platform");
        final DLConnectionPool pool = new DLConnectionPool();
        // Created with 1 as its last argument, so only one connection is available to lend.
        pool.create("dl", s.getDriver(), s.getURL(), s.getUserName(), s.getPassword(), 1);
        Connection outer = pool.getConnection();
        // The same thread's second request gets the shared connection, and closing it must not
        // hand it back while outer is still open.
        pool.getConnection().close();
        final Connection[] other = new Connection[1];
        // A one-element array carries the result out of the lambda, since captured locals must be
        // effectively final; null is expected because the only connection is still held.
        Thread t = new Thread(() -> other[0] = pool.getConnection());
        t.start();
        t.join();
        assertNull(other[0]);
        outer.close();
        pool.releaseAll();
    }

    /** maxCount bounds the open connections, and a connection closed twice is lent out once. */
    @Test
    public void dbPoolKeepsItsLimitAndLendsEachConnectionOnce() throws Exception
    {
        ConnectionPoolSetting s = NKFrameworkContext.getConnectionPoolSetting("platform");
        DBConnectionPool pool = new DBConnectionPool("db", s.getDriver(), s.getURL(), s.getUserName(), s.getPassword(), 1);
        // A short time-out makes the over-limit request fail with NKException instead of waiting.
        pool.setTimeOut(100);
        Connection first = pool.getConnection();
        try
        {
            pool.getConnection();
            fail();
        }
        catch (NKException e)
        {
        }
        first.close();
        // Closed twice on purpose; the request after the next one must still fail, which shows the
        // double close freed only one slot.
        first.close();
        Connection again = pool.getConnection();
        try
        {
            pool.getConnection();
            fail();
        }
        catch (NKException e)
        {
        }
        // The connection lent again still works before it goes back to the pool.
        again.createStatement().close();
        again.close();
        pool.release();
    }
}

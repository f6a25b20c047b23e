/*
 * A thread that runs a test query on one connection every interval seconds until exit() clears its
 * flag. It creates the statement on the first pass and reuses it afterwards. The first exception
 * from sleep, statement creation or the query prints the error and ends the thread.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.runtime.NKFrameworkContext;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

public class AutoTestConnectionThread extends Thread {
    protected boolean running;
    protected String testSQL;
    protected int interval;
    protected Connection conn;
    protected Statement stmt;

    public AutoTestConnectionThread(Connection conn, String testSQL, int interval) {
        super();
        this.conn = conn;
        this.testSQL = testSQL;
        this.interval = interval;
        stmt = null;
    }

    public AutoTestConnectionThread(Connection conn, String testSQL) {
        // Uses a 10-second interval when none is given.
        this(conn, testSQL, 10);
    }

    public void run() {
        // The flag is set here, not in the constructor, so an exit() made before start() is
        // overridden once the thread runs.
        running = true;
        try {
            while (running) {
                // The 1000L multiplier keeps the product in long arithmetic, so an interval of 10
                // gives 10000 ms with no int overflow.
                Thread.sleep(interval * 1000L);
                // exit() while asleep: the pool has closed the connection, nothing to test
                if (!running) break;
                if (stmt == null) {
                    stmt = conn.createStatement();
                }
                stmt.executeQuery(testSQL);
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("[").append(new Date())
                                                    .append("]AutoTestConnectionThread FAILED:").append(e).toString());
            e.printStackTrace();
        }
    }

    public void exit() {
        running = false;
    }

    /**
     * Starts a tester on the connection named "platform" with the 10-second default.
     */
    public static void main(String[] args) {
        String sql = "SELECT 1 FROM DUAL";
        Connection conn = NKFrameworkContext.getConnectionFactory().getConnection(
                "platform");
        AutoTestConnectionThread test = new AutoTestConnectionThread(conn, sql);
        test.start();
    }
}

/*
 * Opens a new JDBC connection on every request, through a driver loaded by reflection in create,
 * and closes it on release, so nothing is kept between calls. Name, driver and URL must be
 * non-null. The maximum count is stored but not consulted in this class. The count methods always
 * report zero, and getConnectionStates returns null.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKException;

import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

public class DirectConnectionPool extends AbstractConnectionPool
{
	private Driver m_driver;
	public int getCreatedCount() { return 0; }
	public int getAvailableCount() { return 0; }
	public int getInuseCount() { return 0; } 

	public void create( String name
					  , String dbDriver
					  , String dbURL
					  , String dbUserID
					  , String dbPassword
					  , int maxConnectionCount )
	{
		if (name == null || dbDriver == null || dbURL == null)
		{
			throw new NKException(
				"Pool Name,JDBC Driver or Connection URL is null.");
		}

		this.name = name;
		this.dbDriver  = dbDriver;

		// Creating the driver instance eagerly means a missing driver class surfaces in create as
		// an NKException, not later at connect time.
		try {
			Class driverClass = Class.forName(dbDriver);
			Driver driver = (Driver)driverClass.newInstance();
			m_driver = driver;
		}
    	catch (Exception e)
    	{
    		throw new NKException("JDBC Driver '"
    			+ dbDriver + "' NOT FOUND:"+e);
    	}
    	
		this.dbURL     = dbURL;
		this.dbUserID  = dbUserID;
		this.dbPassword= dbPassword;
		
		callbackTime   = 10 * 60;
		requestCount   = 0;

		if (maxConnectionCount <= 0)
			maxConnectionCount = 10;
		this.maxCount  = maxConnectionCount;
	}

	/**
	 * User and password go into the Properties only when they are non-null. Any connect error is
	 * printed and returned as null.
	 */
	protected Connection createConnection()
	{
		try {
			Connection conn = null;
			Properties info = new Properties();
			if (dbUserID != null) info.put("user", dbUserID);
			if (dbPassword != null) info.put("password", dbPassword);
			conn = m_driver.connect(dbURL, info);
			return conn;
		}
		catch (Exception e)
		{
			System.out.println("["+name+"]"+
				"FAILED to create connection:\r\n"+e);
			return null;
		}
	}

	public Connection getConnection()
	{
		// Wraps back to zero at Long.MAX_VALUE, so the request counter never overflows.
		if (requestCount == Long.MAX_VALUE) requestCount = 0;
		requestCount ++;
		try {
			Connection conn = createConnection();
			// A null connection means createConnection already printed the cause; this adds the
			// user and URL that were used.
			if (conn == null)
			{
				System.out.println("["+name+"]"+
					"FAILED to create connection:");
				System.out.println("\tUserName   = "+dbUserID);
				// the password itself is never written to the console
				System.out.println("\tPassword   = "+(dbPassword == null ? null : "******"));
				System.out.println("\tURL        = "+dbURL);
				return null;
			}
			else
			{
				// Each call wraps a brand-new connection; there is no reuse between calls.
				return new _Connection(conn);
			}
		}
		catch (Exception e)
		{
			trace("["+name+"]"+
				"FAILED to get connection:"+e);
			e.printStackTrace();
			return null;
		}
	}
	
	public void releaseConnection(Connection conn)
	{
		closeConnection(conn);
	}
	
	/**
	 * Nothing is kept in the pool, so there is nothing to release.
	 */
	public void releaseAll() {}
	
	public Object[] getConnectionStates()
	{
		return null;
	}
}

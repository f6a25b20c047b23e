/*
 * Takes connections from a JNDI DataSource looked up under the pool's name. Driver and URL are
 * still required to be non-null and are stored, but they are not used to connect. Each connection
 * is wrapped in a _Connection and closed on release. The count methods always report zero.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKException;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DSConnectionPool extends AbstractConnectionPool
{
	protected Context context = null;
	protected DataSource data_source = null;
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

		this.name      = name;

		this.dbDriver  = dbDriver;
		this.dbURL     = dbURL;
		this.dbUserID  = dbUserID;
		this.dbPassword= dbPassword;
		
		callbackTime   = 10 * 60;
		requestCount   = 0;

		// Zero or less falls back to 10; the stored count is not used to limit requests here.
		if (maxConnectionCount <= 0)
			maxConnectionCount = 10;
		this.maxCount  = maxConnectionCount;
		
		try {
			context = new InitialContext();
			data_source = (DataSource)context.lookup( this.name );
			if ( data_source == null ) throw new NKException(
					"Can't find data source:"+this.name);
		}
		catch (Exception e)
		{
			throw new NKException( e.toString() );
		}
	}

	public Connection getConnection()
	{
		// Resets before reaching Long.MAX_VALUE so the increment cannot overflow.
		if (requestCount == Long.MAX_VALUE) requestCount = 0;
		requestCount ++;
		try {
			if (data_source != null)
			{
				Connection conn = data_source.getConnection();
				_Connection _conn = new _Connection(conn);
				return _conn;
			}
			else
			{
				System.out.println("sorry!data source is null:"+name);
				return null;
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
	
	public void releaseAll()
	{
		// Dropping the DataSource makes later getConnection calls print a message and return null.
		data_source = null;
	}
	
	public Object[] getConnectionStates()
	{
		return null;
	}
}

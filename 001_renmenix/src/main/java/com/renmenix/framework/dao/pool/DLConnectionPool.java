/*
 * Keeps a fixed array of connection slots, each tied to the name of the thread that last used it,
 * and opens the real JDBC connection for a slot only on its first use. create loads the driver and
 * fills the slots with empty wrappers; getConnection and releaseConnection then go through
 * _DLSyncPool while holding its lock. A thread that asks again while it already holds a slot gets
 * the same wrapper back, with a nested-use count raised. Closing a wrapper returns it to the pool
 * rather than closing the database connection; only clear closes the real connections.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.concurrent.SyncObject;
import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class DLConnectionPool extends AbstractConnectionPool
{
	/**
	 * Fixed at false, so the log file is never opened and log is never reached unless this
	 * initializer is changed.
	 */
	private boolean m_debug = false;
	private OutputStream m_logger;
	private Driver m_driver;
	protected void log(String msg)
	{
		try { m_logger.write(msg.getBytes()); }
		catch (IOException e) { }
	}
	
	protected _DLSyncPool m_pool = null;
	
	/**
	 * These figures come from capacity alone: every slot counts as created and in use, and none as
	 * available, whatever the slots hold.
	 */
	public int getCreatedCount() { return maxCount; }
	public int getAvailableCount() { return 0; }
	public int getInuseCount() { return maxCount; } 

	/**
	 * Uses the driver instance loaded in create, so create must run first. User and password go in
	 * only when they are non-null. Any failure is printed and turned into null, which allocate
	 * treats as "could not open".
	 */
	protected Connection createRealConnection()
	{
		try {
			Properties info = new Properties();
			if (dbUserID != null) info.put("user", dbUserID);
			if (dbPassword != null) info.put("password", dbPassword);
			Connection conn = m_driver.connect(dbURL, info);
			return conn;
		}
		catch (Exception e)
		{
			System.out.println("["+name+"]Failed to create Connection:"+e);
			return null;
		}
	}
	
	public void create( String name
					  , String dbDriver
					  , String dbURL
					  , String dbUserID
					  , String dbPassword
					  , int maxConnectionCount )
	{
		if (name == null || dbDriver == null || dbURL == null)
		{
			throw new DAOException(
				"Pool Name,JDBC Driver or Connection URL is null.");
		}

		this.name = name;

		try {
			Class driverClass = Class.forName(dbDriver);
			Driver driver = (Driver)driverClass.newInstance();
			m_driver = driver;
		}
    	catch (Exception e)
    	{
    		throw new DAOException("JDBC Driver '"
    			+ dbDriver + "' NOT FOUND:"+e);
    	}
		this.dbDriver  = dbDriver;
		this.dbURL     = dbURL;
		this.dbUserID  = dbUserID;
		this.dbPassword= dbPassword;
		
		callbackTime   = 600;
		requestCount   = 0;

		// A count of zero or less falls back to 5 slots.
		if (maxConnectionCount <= 0)
			maxConnectionCount = 5;
		this.maxCount  = maxConnectionCount;

		// The array starts full of nulls; createAll must run before allocate, because allocate
		// reads a field of every slot.
		m_pool = new _DLSyncPool(maxCount);
		//create in fact of demands instead of creating here.
		
		if (m_debug)
		{
			String file_name = "pool_"+name+"_"+
				StringUtil.format(new java.util.Date(), "yyyyMMdd.HHmmss")
				+".log";
			try {
				m_logger = new FileOutputStream(file_name);
			}
			catch (Exception e)
			{
				System.out.println("["+name+"]"+
					"Create log file '"+file_name+"' FAILED:"+e);
			}
		}

		createAll();
	}
	
	/**
	 * Puts a wrapper with no real connection into each slot, so allocate opens one lazily. The
	 * local count is not read.
	 */
	private void createAll()
	{
		int count = 0;
		for (int i = 0; i < maxCount; i++)
		{
			m_pool.set(i, null);
		}
	}
	
	/**
	 * Under the pool lock, clear closes every real connection and empties the slots, then
	 * createAll puts fresh empty wrappers back.
	 */
	public void recreate()
	{
		m_pool.lock();
		m_pool.clear();
		createAll();
		m_pool.unlock();
	}

	public Connection getConnection()
	{
		long t1 = System.currentTimeMillis();
		Thread current_thread = Thread.currentThread();
		// The lock is held only around allocate; the debug logging below runs after it is
		// released.
		m_pool.lock();
		_DLConnection _conn;
		try {
			_conn = m_pool.allocate(current_thread);
		}
		finally {
			m_pool.unlock();
		}
		if (m_debug)
		{
			long t2 = System.currentTimeMillis();
			// Tab-separated record: current time in ms, slot index (from _DLConnection.toString),
			// thread name, and milliseconds spent waiting for and running allocate.
			log(""+t2+"\t"
				+_conn+"\t"
				+current_thread.getName()+"\t"
				+(t2-t1)
				+"\r\n");
		}
		// May be null when no slot is free or a real connection could not be opened.
		return _conn;
	}
	/**
	 * Marks the slot inactive once its thread has released every nested request; the real
	 * connection stays open and the slot keeps its thread name for reuse by the same thread.
	 */
	public void releaseConnection(Connection conn)
	{
		m_pool.lock();
		_DLConnection _conn = (_DLConnection)conn;
		m_pool.release(_conn);
		m_pool.unlock();
	}
	/**
	 * Unlike recreate, the slots are left null and are not refilled.
	 */
	public void releaseAll()
	{
		m_pool.lock();
		m_pool.clear();
		m_pool.unlock();

		System.out.println("["+name+"]All connections released.");
		if (m_debug)
		{
			try { 
				m_logger.flush();
				m_logger.close();
			} catch (Exception e) { }
		}
	}
	
	public Object[] getConnectionStates()
	{
		// Every entry is marked in use; the slots' real active flags are not consulted.
		ConnectionState[] states = new ConnectionState[maxCount];
		for (int i = 0; i < maxCount; i++)
		{
			states[i] = new ConnectionState();
			states[i].setInUse();
		}
		return states;
	}
	
	protected void finalize()
	{
		releaseAll();
	}
	
	/**
	 * Wraps one slot. index is its array position, thread_name the owner, active whether it is
	 * handed out, and uses the nesting depth for its owner.
	 */
	protected class _DLConnection extends AbstractConnectionPool._Connection
	{
		protected int      index       = -1;
		protected String    thread_name = null; 
		protected boolean   active      = false;
		// 同一线程嵌套申请的次数, 全部归还后连接才变为非活动
		protected int       uses        = 0;
		
		public void setActive(boolean active){
			this.active=active;
		}
		
		public _DLConnection(Connection conn)
		{
			super(conn);
		}
		
		/**
		 * Hands the wrapper back through releaseConnection, which only lowers the use count; the
		 * real connection stays open.
		 */
		public void close() throws SQLException
		{
			// should return the connection to pool
			DLConnectionPool.this.releaseConnection(this);
		}
		
		/**
		 * Swaps the wrapped connection in place, so the slot keeps its index and owner when
		 * allocate reopens a connection.
		 */
		public void setRealConnection(Connection conn)
		{
			real_object = conn;
		}
		
		public String toString()
		{
			return String.valueOf(index);
		}
	};
	
	// 该同步类处理动态连接的同步问题
	protected class _DLSyncPool extends SyncObject
	{
		/**
		 * Every method reads or writes this array without locking of its own; callers bracket
		 * calls with lock and unlock.
		 */
		protected _DLConnection[]   m_data;
		
		public _DLSyncPool(int size)
		{
			m_data = new _DLConnection[size];
		}
		
		public _DLSyncPool()
		{
			this(10);
		}
		
		public int size()
		{
			return m_data.length;
		}
		
		public void set(int index, Connection conn)
		{
			_DLConnection _conn = new _DLConnection(conn);
			_conn.index = index;
			m_data[index] = _conn;
		}
		
		/**
		 * Closes each real connection that exists, prints and skips any close error, and nulls
		 * every slot.
		 */
		public void clear()
		{
			for (int i = 0; i < m_data.length; i++)
			{
				_DLConnection _conn = m_data[i];
				if (m_data[i] == null) continue;
				try
				{
					Connection conn = _conn.getRealConnection();
					if (conn != null) conn.close();
				}
				catch (Exception e)
				{
					System.out.println("["+name+"]"+
						"release() FAILED:"+e);
				}
				m_data[i] = null;
			}
		}
		
		/**
		 * Searches in three passes, each stopping at the first match: a slot already owned by this
		 * thread name (active or not), then a slot never owned, then any inactive slot, which is
		 * taken from its previous owner. It returns null if all three fail.
		 */
		public _DLConnection allocate(Thread t)
		{
			_DLConnection _conn = null;
			
			for (int i = 0; i < m_data.length; i++)
			{
				_DLConnection this_conn = m_data[i];
				// 线程请求一个连接时,先在现有的连接中寻找
				// 看有没有与之相符的可用连接
				if (t.getName().equals(this_conn.thread_name))
				{
					_conn = this_conn;
					break;
				}
			}
			
			if (_conn == null)
			{
				for (int i = 0; i < m_data.length; i++)
				{
					_DLConnection this_conn = m_data[i];
					// 没找到,说明与该线程相符的连接逻辑上不存在
					// 再查找有没有空闲连接
					if (this_conn.thread_name == null)
					{
						_conn = this_conn;
						break;
					}
				}
			}
			if (_conn == null)
			{
				for (int i = 0; i < m_data.length; i++)
				{
					_DLConnection this_conn = m_data[i];
					// 还是没找到,再试图找一个非活动连接
					if (!this_conn.active)
					{
						_conn = this_conn;
						break;
					}
				}
			}
    		
    		if (_conn != null) 
			{
    			Connection real_conn = _conn.getRealConnection();
    			// A slot that has never been used gets its real connection here. On failure the
    			// slot is reset to unowned and inactive.
    			if (real_conn == null)
				{
    				real_conn = createRealConnection();
    				if (real_conn == null)
    				{
    					System.out.println("["+name+"]Faild to create connection at the first time: "+_conn.index);
    					_conn.thread_name = null;
						_conn.active = false;
    					return null; 
    				}
 					_conn.setRealConnection( real_conn );
				}
    			else if (m_bTestConnectionBeforeUse)
    			{
    				// test it
    				String test_sql = "SELECT 1 FROM DUAL";
    				// Runs only when m_bTestConnectionBeforeUse is set. A failed check closes the
    				// old connection and opens a new one; if that also fails, the slot is emptied
    				// and null is returned.
    				boolean ok = _conn.test(test_sql); 
    				if (!ok)
    				{
    					System.out.println("["+name+"]Test Connection("+_conn.index+")"
    						+" FAILED!REMOVE it and try to create a new Connection!");
    					closeConnection(real_conn);

    					Connection conn = createRealConnection();
	    				if (conn == null)
	        			{
	    					System.out.println("["+name+"]Faild to create connection after test failure: "+_conn.index);
	    					_conn.thread_name = null;
	    					_conn.active = false;
	    					_conn.setRealConnection(null);
	    					return null; 
	        			}
	        			_conn.setRealConnection(conn);
    				}
    			}
    			
    			_conn.thread_name  = t.getName();
    			// Nested requests by the same owner raise the count. For example, two calls give
    			// uses 2; one release leaves 1 and still active; a second release gives 0 and
    			// inactive.
    			_conn.uses         = _conn.active ? _conn.uses + 1 : 1;
    			_conn.active       = true;
			}

			return _conn;
		}
		
		public void release(_DLConnection _conn)
		{
			// Pre-decrement first, then compare, so the slot becomes inactive exactly when the
			// count reaches zero.
			_conn.active = --_conn.uses > 0;
		}
		
		/**
		 * Prints only the slots that have an owner thread name, along with their active flag.
		 */
		public void debug(String prompt)
		{
			System.out.println(prompt+"-----------------------------------------------------------");
			for (int i = 0; i < m_data.length; i++)
			{
				_DLConnection this_conn = m_data[i];
				String t = this_conn.thread_name;
				if (t != null)
				{
					System.out.println("["+name+"]"+
						"Connections["+i+"] -> Thread("+t+"):"+
						"active="+this_conn.active);
				}
			}
		}
	}
}

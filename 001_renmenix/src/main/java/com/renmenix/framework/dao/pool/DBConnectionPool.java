package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKException;
import com.renmenix.framework.NKObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * DBConnectionPool 指JDBC数据库连接池，它为JDBC数据库提供一种数据库连接缓冲区，而且管理数据库连接<br>
 * 用Proxy重写connection的close方法<br>
 * _Statement,_ResultSet类在数据库与java字符集不同时进行编码转换<br>
 * 每个DBConnectionPool对应一个JDBC Driver <br>
 *
 * @see java.sql.Connection
 * @see java.lang.reflect.Proxy
 */
public class DBConnectionPool extends NKObject {
	/**
	 * 内部类，用于封装一个数据库物理连接的访问管理
	 */
	class _Connection implements InvocationHandler {
		private static final String CLOSE_METHOD_NAME = "close";
		private static final String PS_METHOD_NAME = "prepareStatement"; //prepareStatement
		private static final String CS_METHOD_NAME = "createStatement"; //createStatement

		private DBConnectionPool pool = null; // 连接池
		private Connection conn = null; // 数据库连接
		private boolean inUse = false; // 连接是否正在使用中
		private long lastAccessTime = System.currentTimeMillis(); // 访问最后时间
        private String dbCharset;
        private String javaCharset;

        /**
		 * 初始化数据库连接
		 * @param pool 连接池
		 * @param conn 数据库连接
		 * @param inUse 是否即时使用
         * @param dbCharset 数据库字符集
         * @param javaCharset java字符集
		 */
		_Connection(DBConnectionPool pool, Connection conn, boolean inUse,String dbCharset,String javaCharset) {
			// Only an open connection can be wrapped. A SQLException from isClosed is rethrown as
			// an NKException carrying its text.
			if (conn == null) {
				throw new NKException("Connection is null.");
			} else {
				try {
					if (conn.isClosed()) {
						throw new NKException("Connection is closed.");
					}
				} catch (SQLException e) {
					throw new NKException(e.toString());
				}
			}
			this.pool = pool;
			this.conn = conn;
			this.inUse = inUse;
            this.dbCharset = dbCharset;
            this.javaCharset = javaCharset;
		}

		/**
		 * 返回被代理后的连接
		 * @return 数据库连接
		 */
	  public Connection getConnection() {
	    //create the proxy object
	    Connection proxyConn = (Connection)Proxy.newProxyInstance(
	        conn.getClass().getClassLoader(),
	        allInterfaces(conn.getClass()),
	        this);

	    // A new proxy is built on every call over the same handler. It implements every
	    // interface of the driver class and of its superclasses, Connection among them.
	    return proxyConn;
	  }

		void close() throws SQLException {
			conn.close();
		}

		public boolean isInUse() {
			return inUse;
		}

		public void setInUse(boolean inUse) {
			this.inUse = inUse;
		}

		public long getLastAccessTime() {
			return lastAccessTime;
		}

		/************************************************************
		 * 国际化方案 connection的proxy
		 ***********************************************************/
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			 Object obj=null;
		    try {
		    if (CLOSE_METHOD_NAME.equals(method.getName())) {
		      // Closing the proxy never closes the physical connection. It hands the raw
		      // connection back to the pool, which looks it up by that object and resets
		      // auto-commit.
		      pool.freeConnection(conn);
		      setInUse(false);
	     }else if(PS_METHOD_NAME.equals(method.getName()) ||
	               CS_METHOD_NAME.equals(method.getName())){
	       // Both charsets default to GBK, so a null dbCharset only comes from its setter. When
	       // they match, ignoring case, the statement is returned unwrapped and nothing it produces
	       // is converted.
	       if(dbCharset.equalsIgnoreCase(javaCharset)){
	         //数据库与java字符集相同,标准输出
			 obj=method.invoke(conn,args);
	       }else{
									//数据库与java字符集不同,转换SQL语句的编码
					if(args != null && args.length>0){
						String sql=(String)args[0];
						// The SQL text is encoded with javaCharset and the bytes are read back as
						// dbCharset. With GBK and ISO-8859-1, one two-byte Chinese character
						// becomes two characters, each holding one byte value.
						args[0]=new String(sql.getBytes(javaCharset),dbCharset);
					}
					obj=method.invoke(conn,args);
					// Every statement from this branch, prepared ones included, is wrapped so that
					// parameters and results are converted as well.
					obj=new _Statement((Statement)obj,dbCharset,javaCharset).getStatement();     //Statement代理
	       }
	     }else{
		    obj=method.invoke(conn,args);  //其他方法直接调用
		 }
		    } catch (InvocationTargetException e) {
		      throw e.getTargetException();
		    }
        // This is set only after a call returns normally, close included. removeDeadConnections
        // measures idle time from it.
        lastAccessTime = System.currentTimeMillis();
		return obj;
		}
	}

	/************************************************************
	 * 国际化方案 Statement的proxy
	 ***********************************************************/
	class _Statement implements InvocationHandler {
		private static final String SETSTRING_METHOD_NAME = "setString"; //setString
		private static final String SETOBJECT_METHOD_NAME ="setObject"; //setObject
		private static final String EXECUTEQUERY_METHOD_NAME = "executeQuery"; //executeQuery
		private static final String EXECUTEUPDATE_METHOD_NAME ="executeUpdate"; //executeUpdate
		private static final String EXECUTE_METHOD_NAME ="execute"; //execute
	  private Statement statement;
	  private boolean decode=false;
	  private String dbCharset;
	  private String javaCharset;

	  public _Statement(Statement stmt,String dbCharset,String javaCharset) {
	    statement=stmt;
	    this.dbCharset=dbCharset;
	    this.javaCharset=javaCharset;
	    decode=!javaCharset.equalsIgnoreCase(dbCharset);
	  }

	  public Statement getStatement(){
	    // The interfaces of the statement class and all its superclasses are used. With none, the
	    // proxy falls back to Statement alone and can be cast to nothing else.
	    Class [] interfaces=allInterfaces(statement.getClass());
	    if(interfaces==null || interfaces.length==0){
	      interfaces=new Class[1];
	      interfaces[0]=Statement.class;
	    }
	    Statement stmt = (Statement)Proxy.newProxyInstance(
	        statement.getClass().getClassLoader(), interfaces, this);
	    return stmt;
	  }

	  public Object invoke(Object proxy, Method method, Object[] args)
	             throws Throwable{
	    String name=method.getName();
	    if(decode && SETSTRING_METHOD_NAME.equals(name)){
	      //编码转换
	      try{
	        // For setString, args[0] is the parameter index and args[1] the value. A null value
	        // passes through unchanged.
	        String param=(String)args[1];
	        if(param!=null){
	       		param=new String(param.getBytes(javaCharset),dbCharset);
	        }
	        return method.invoke(statement, new Object[]{args[0],param});
	      }catch(InvocationTargetException e){
	        throw e.getTargetException();
	      }
	    }else if(decode && (SETOBJECT_METHOD_NAME.equals(name))){
	    	try{
	    		Object o=args[1];
	    		// Only String values are converted. Numbers, dates and other objects reach the
	    		// driver as given.
	    		if(o!=null && (o instanceof String)){
		    	String param=(String)args[1];
		    	//编码转换
		    	param=new String(param.getBytes(javaCharset),dbCharset);
		    	args[1]=param;
		    }
		    return method.invoke(statement,args);
		}catch(InvocationTargetException e){
		    throw e.getTargetException();
		}
	    }else if(decode && (EXECUTEQUERY_METHOD_NAME.equals(name) || EXECUTEUPDATE_METHOD_NAME.equals(name) || EXECUTE_METHOD_NAME.equals(name))){
				try{
					if(args != null && args.length>0){
						String sql=(String)args[0];
						// SQL passed to execute, executeQuery or executeUpdate is re-encoded the
						// same way as in prepareStatement. The no-argument forms skip this.
						args[0]=new String(sql.getBytes(javaCharset),dbCharset);
					}
					Object result=method.invoke(statement,args);
					if(result instanceof ResultSet){
						// Only a ResultSet return value gets the decoding proxy. Update counts and
						// booleans come back unchanged, and a ResultSet fetched later through
						// getResultSet goes through the last branch.
						return new _ResultSet((ResultSet)result,dbCharset,javaCharset).getResultSet();  //ResultSet的代理
					}
					return result;
		    }catch(InvocationTargetException e){
		      throw e.getTargetException();
		    }
	    }else{  //其他方法直接调用
				try{
					return method.invoke(statement, args);
		    }catch(InvocationTargetException e){
		      throw e.getTargetException();
		    }
	    }
	  }
	}

	/************************************************************
	 * 国际化方案 ResultSet的proxy
	 ***********************************************************/
	class _ResultSet implements InvocationHandler {
		private static final String GETSTRING_METHOD_NAME = "getString"; //getString
		private static final String GETOBJECT_METHOD_NAME = "getObject"; //getObject

  	private ResultSet rs = null;
  	private boolean decode=false;
  	private String dbCharset;
	  private String javaCharset;

  	public _ResultSet(ResultSet rs,String dbCharset,String javaCharset) {
    	this.rs=rs;
    	this.dbCharset=dbCharset;
    	this.javaCharset=javaCharset;
    	decode=!javaCharset.equalsIgnoreCase(dbCharset);
  	}

  	public ResultSet getResultSet(){
		Class [] interfaces=rs.getClass().getInterfaces();
    	if(interfaces==null || interfaces.length==0){
      		interfaces=new Class[1];
      		interfaces[0]=ResultSet.class;
    	}
    	ResultSet proxyRs = (ResultSet)Proxy.newProxyInstance(
    	rs.getClass().getClassLoader(), interfaces, this);
    	return proxyRs;
	}

  	public Object invoke(Object proxy, Method method, Object[] args)
	throws Throwable{
	    String name=method.getName();
		if(decode && GETSTRING_METHOD_NAME.equals(name)){
	    	try{
	        	String result=(String)method.invoke(rs, args);
	        	//编码转换
	        	if(result!=null){
		            // This is the reverse of the statement direction: characters are encoded with
		            // dbCharset and decoded as javaCharset.
		            result=new String(result.getBytes(dbCharset),javaCharset);
	        	}
	        		return result;
	    	}catch(InvocationTargetException e){
	      		throw e.getTargetException();
	    	}
	  	}else if(decode && GETOBJECT_METHOD_NAME.equals(name)){
	        try{
	            Object o=method.invoke(rs, args);
	            // Non-String column values, and null, are returned as the driver gave them.
	            if(o instanceof String){
	                String result=(String)o;
	                if(result!=null){
	                    result=new String(result.getBytes(dbCharset),javaCharset);
	                }
	                return result;
	            }else{
	                return o;
	            }
	        }catch(InvocationTargetException e){
	        	throw e.getTargetException();
	        }
	    }else{     //其他方法直接调用
	      	try{
	        	return method.invoke(rs, args);
	    	}catch(InvocationTargetException e){
	      		throw e.getTargetException();
	    	}
	  	}
	}

}

	private Class[] allInterfaces(Class c) {
		ArrayList list = new ArrayList();
		for (; c != null; c = c.getSuperclass()) {
			Class[] its = c.getInterfaces();
			for (int k = 0; k < its.length; k++) {
				if (!list.contains(its[k])) { list.add(its[k]); }
			}
		}
		return (Class[]) list.toArray(new Class[list.size()]);
	}

	private String name; // 连接池名字
	public String getName() { return name; }

	private String dbCharset = "GBK"; // 数据库字符集编码, 缺省与 DBConnectionFactory 相同
	/**
	 * 设置数据库字符集编码
	 * @param dbCharset 字符集编码
	 */
	public void setDbCharset(String dbCharset) { this.dbCharset=dbCharset;	}

	public String getDbCharset() { return dbCharset; }

	private String javaCharset = "GBK"; // java字符集编码, 缺省与 DBConnectionFactory 相同
	/**
	 * 设置java字符集编码
	 * @param javaCharset 字符集编码
	 */
	public void setJavaCharset(String javaCharset) { this.javaCharset=javaCharset;	}

	protected ArrayList freeConnections = null; // 连接
	protected HashMap createdConnections = null; // 物理连接
	protected int maxCount; // 最大连接数
	protected String dbDriver; // 数据库驱动名
	protected String dbURL; // 数据库URL
	protected String dbUserID; // 数据库用户
	protected String dbPassword; // 数据库口令
	protected long timeout; //超时时间（毫秒）

	// 回调时间（秒），超过此值未被访问的连接将从连接池中移除,
	// 系统提供默认的回调时间为：10分钟
	protected static final long DEFAULT_CALLBACK_TIME = 10*60;
	protected long callbackTime;
	protected long requestCount; // 申请连接的总次数

	/**
	 * 得到最大连接数
	 * @return 最大连接数
	 */
	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * 设置最大连接数
	 * @param maxCount 最大连接数
	 */
	public void setMaxCount(int maxCount) {

		// A zero or negative maximum falls back to 10.
		if(maxCount>0){
			this.maxCount=maxCount;
		}else{
			this.maxCount=10;
		}
	}

	/**
	 * 返回当前已经创建了的连接数
	 *
	 * @return 当前连接总数
	 */
	public int getCreatedCount() {
		return createdConnections.size();
	}

	/**
	 * 返回当前可用连接数（free状态的连接数）
	 *
	 * @return 当前可用连接数
	 */
	public int getAvailableCount() {
		return freeConnections.size();
	}

	/**
	 * 返回正在使用connection-inUse状态的连接数
	 *
	 * @return 正在使用连接数
	 */
	public int getInuseCount() {
		// This is derived, not counted. For example, 10 created with 3 free reports 7 in use.
		return (createdConnections.size() - freeConnections.size());
	}

	/**
	 * 得到数据库驱动名
	 * @return 数据库驱动名
	 */
	public String getDriver() {
		return dbDriver;
	}

	/**
	 * 得到数据库URL
	 * @return 数据库URL
	 */
	public String getURL() {
		return dbURL;
	}

	/**
	 * 得到数据库用户
	 * @return 数据库用户
	 */
	public String getUserID() {
		return dbUserID;
	}

	/**
	 * 得到数据库口令
	 * @return 数据库口令
	 */
	public String getPassword() {
		return dbPassword;
	}

	/**
	 * 设置数据库超时时间(毫秒)
	 * @param timeout 超时时间
	 */
	public void setTimeOut(long timeout) {
		// A negative timeout becomes 0, which means getConnection never waits.
		if (timeout <= 0) { timeout = 0; }
		this.timeout = timeout;
	}

	/**
	 * 得到数据库超时时间（毫秒）
	 * @return 数据库超时时间
	 */
	public long getTimeOut() {
		return this.timeout;
	}

	/**
	 * 设置每个连接的回调时间（以秒为单位）
	 * 当某个连接超过回调时间未被访问时，将从连接池中移除
	 * @param seconds - Time (unit: second) to call back
	 */
	public void setCallbackTime(long seconds) {
		this.callbackTime = seconds;
	}

	/**
	 * 获取每个连接的回调时间（以秒为单位）。
	 * @return callbackTime - Time (unit: second) to call back
	 */
	public long getCallbackTime() {
		return callbackTime;
	}

	public long getRequestCount() {
		return requestCount;
	}

	/**
	 * 连接池的构造函数，创建JDBC驱动，注册，验证参数
	 *
	 * @param name	- 连接池名字
	 * @param dbDriver	- JDBC driver
	 * @param dbURL	- JDBC 链接 URL
	 * @param dbUserID - 数据库用户名
	 * @param dbPassword - 数据库密码（对应的用户名）
	 * @param maxCount - 最大连接数
	 */
	public DBConnectionPool(String name, String dbDriver, String dbURL,
		String dbUserID, String dbPassword, int maxCount) {

		// User ID and password may be null. Only the name, driver and URL are required.
		if(name==null || dbDriver==null || dbURL==null){
			throw new NKException("Pool Name,JDBC Driver or Connection URL is null.");
		}

		this.name=name;
		try {
			// 装入JAVA数据库驱动
			Class driverClass = Class.forName(dbDriver);
			// The driver is instantiated and registered explicitly rather than relying on its
			// static initializer.
			Driver driver = (Driver)driverClass.newInstance();
			DriverManager.registerDriver(driver);
		} catch (Exception e) {
			throw new NKException("JDBC Driver '" + dbDriver + "' NOT FOUND:" + e);
		}

		this.dbDriver = dbDriver;
		this.dbURL = dbURL;
		this.dbUserID = dbUserID;
		this.dbPassword = dbPassword;

		setMaxCount(maxCount);

		// The default is 600 seconds, i.e. ten minutes of no access through the proxy.
		callbackTime=DEFAULT_CALLBACK_TIME;
		requestCount = 0;

		freeConnections = new ArrayList();
		createdConnections = new HashMap();

	}

	/**
	 * 连接池的构造函数，创建JDBC驱动，注册，验证参数
	 *
	 * @param name	- 连接池名字
	 * @param dbDriver	- JDBC driver
	 * @param dbURL	- JDBC 链接 URL
	 * @param dbUserID - 数据库用户名
	 * @param dbPassword - 数据库密码（对应的用户名）
	 */
	public DBConnectionPool(String name, String dbDriver, String dbURL,
		String dbUserID, String dbPassword) {

		this(name,dbDriver,dbURL,dbUserID,dbPassword,10);
	}

	/**
	 * 连接池的构造函数，创建JDBC驱动，注册，验证参数
	 *
	 * @param name	- 连接池名字
	 * @param dbDriver	- JDBC driver
	 * @param dbURL	- JDBC 链接 URL
	 * @param maxCount - 最大连接数
	 */
	public DBConnectionPool(String name, String dbDriver, String dbURL,
		int maxCount) {
		this(name,dbDriver,dbURL,null,null,maxCount);
	}

	/**
	 * 连接池的构造函数，创建JDBC驱动，注册，验证参数
	 *
	 * @param name	- 连接池名字
	 * @param dbDriver	- JDBC driver
	 * @param dbURL	- JDBC 链接 URL
	 */
	public DBConnectionPool(String name, String dbDriver, String dbURL) {
		this(name,dbDriver,dbURL,10);
	}

	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append("name"+"="+name+";");
		sb.append("driver"+"="+dbDriver+";");
		sb.append("url"+"="+dbURL+";");
		sb.append("username"+"="+dbUserID+";");
		sb.append("password"+"="+dbPassword+";");
		sb.append("maxconn"+"="+maxCount+";");
		sb.append("timeout"+"="+timeout);
		return sb.toString();
	}

	/**
	 * 清除已经超过callback时间没交还的连接
	 */
	protected void removeDeadConnections() {
		// If callback time is <= 0, no need to remove
		if(callbackTime <= 0) { return; }

		ArrayList deadConnectionKeys = new ArrayList();
		Iterator i = createdConnections.keySet().iterator();

		while(i.hasNext()) {
			Connection conn = (Connection)i.next();
			_Connection _conn = (_Connection)createdConnections.get(conn);
		    // callbackTime is in seconds and the access times in milliseconds. With 600 s, an
		    // entry idle for 600000 ms or more is dropped.
		    if( (System.currentTimeMillis() - _conn.getLastAccessTime()) >= callbackTime*1000) {
		    	deadConnectionKeys.add(conn);
		    }
		}

		// Remove the dead connections from the pool
		for (int j = 0; j < deadConnectionKeys.size(); j++) {
			Connection conn = (Connection)deadConnectionKeys.get(j);
			// The map entry and any free-list entry are dropped and the connection is closed. A
			// later freeConnection for it returns early because the lookup finds nothing.
			freeConnections.remove(createdConnections.remove(conn));
			try {
				conn.close();
			} catch(SQLException e) {
				trace("[" + name + "]" + "removeDeadConnections() FAILED:" + e);
			}
		}

		if (deadConnectionKeys.size() > 0) {
			trace("[" + name + "]" +
				"Remove " + deadConnectionKeys.size() + " dead connection(s)." +
				"The callback time is " + callbackTime + " second(s).");
		}
	}

	/**
	 * 返回创建好的数据库连接，返回的是代理后的Connection
	 *
	 * @return DB数据库连接
	 */
	public synchronized Connection getConnection() {
		// The request counter restarts at 0 instead of overflowing to a negative value.
		if (requestCount == Long.MAX_VALUE) { //the Max is 9223372036854775807
			requestCount = 0;
		}
			requestCount ++; // 申请次数加1

			// Pruning comes before the capacity check so that dropped entries no longer count
			// toward maxCount.
			removeDeadConnections();

			if(freeConnections.size() == 0 && createdConnections.size() >= maxCount) { // 无可用连接在List里
				if(timeout > 0) {
					try {
						// wait needs the monitor of this pool. It ends on timeout or notify, and
						// either way execution continues below.
						synchronized (this) {
							wait(timeout);
						}
					}
					catch(InterruptedException e) {
						trace("[" + name + "]" + "getConnection() FAILED:" + e);
					}
				}
			}

			// 从连接池存放 freeConnections 当中取得一个连接
			_Connection _conn = null;
			if (freeConnections.size() > 0) {
				// Connections are taken from the head and returned to the tail, so the
				// longest-idle free connection is reused first.
				_conn = (_Connection) freeConnections.get(0);
				_conn.setInUse(true); // 设置为 not free
				freeConnections.remove(0);
			}
			else if (createdConnections.size() < maxCount) {
				try {
						Connection conn = null;
						// A null user ID selects the URL-only overload, which is how the
						// constructors without credentials connect.
						if (dbUserID == null) {
							conn = DriverManager.getConnection(dbURL);
						}
						else {
							conn = DriverManager.getConnection(dbURL, dbUserID, dbPassword);
						}

						try{
							_conn=new _Connection(this,conn,true,dbCharset,javaCharset);
						}catch(NKException e){
							throw e;
						}

						// The key is the raw physical connection, the same object
						// _Connection.invoke passes to freeConnection on close.
						createdConnections.put(conn, _conn);
				}
				catch (SQLException e) {
					trace("[" + name + "]" +
										  "FAILED to create connection:" + e);
					throw new NKException(e.toString());
				}
			}

			if (_conn == null) {
				throw new NKException("No available Connection can be allocated.");
			}

	        showStatus();
			return _conn.getConnection();

	}

	private void showStatus(){
	   	StringBuffer sb=new StringBuffer();
	   	sb.append("["+name+"]");
	   	sb.append("当前数量"+ "="+getCreatedCount()+";");
	   	sb.append("最大数量"+"="+getMaxCount()+";");
	   	sb.append("可用数量"+"="+getAvailableCount()+";");
	   	sb.append("在用数量"+"="+getInuseCount()+";");
	   	sb.append("已申请次数"+"="+getRequestCount()+";");
	 	trace(sb);
	}

	/**
	 * 将所有已经用完的连接，交还到当前的连接池管理中
	 *
	 * @param conn 数据库连接
	 */
	public synchronized void freeConnection(Connection conn) {
		// Put the connection at the end of the ArrayList
		if (conn == null) { return; }

		// Connections not created by this pool, already pruned, or already returned are ignored.
		_Connection _conn=(_Connection)createdConnections.get(conn);
		if(_conn==null || !_conn.isInUse()){ return; }

		try {
			// A closed connection is not put back on the free list, and its entry stays in
			// createdConnections.
			if (conn.isClosed()) { return; }
			// Auto-commit is reset so that the next borrower starts in auto-commit mode whatever
			// the last user left.
			conn.setAutoCommit(true); // 重设自动提交状态
			freeConnections.add(_conn);
			_conn.setInUse(false);
			notify();
		}catch(SQLException e) {
			trace("[" + name + "]" + "freeConnection() FAILED:" + e);
			// When the connection cannot be reset, the pool forgets it.
			createdConnections.remove(conn);
		}
	    showStatus();
	}

	/**
	 *  关闭并清空所有已创建的连接.
	 */
	public void release() {
		// Physical connections are closed directly. Proxies already handed out still point at
		// them.
		Iterator allConns = createdConnections.keySet().iterator();
		while(allConns.hasNext()) {
			Connection conn = (Connection) allConns.next();
			if (conn == null) { continue; }
			try {
				conn.close();
			} catch(SQLException e) {
				trace("[" + name + "]" + "release() FAILED:" + e);
			}
		}
		createdConnections.clear();
		freeConnections.clear();
	}
}

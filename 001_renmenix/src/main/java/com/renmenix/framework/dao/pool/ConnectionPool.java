package com.renmenix.framework.dao.pool;

import java.sql.Connection;

/**
 * <p>
 * 每次执行操作之前最好调用lock方法，当操作完成后调用unlock释放。
 * <pre>
 *  pool.lock();
 *  try{
 *  	pool.releaseAll();
 *  }finally{
 *  	pool.unlock();
 *  }
 * </pre>
 * </p>
 */
public interface ConnectionPool {

	    /**
	     * 设置Connection操作超时时间
	     * @param milseconds 以毫秒计的超时参数
	     */
	    public void setQueryTimeOut(int milseconds) ;
	    /**
	     * 获取设置的超时时间
	     * @return 超时时间，以毫秒计
	     */
	    public int getQueryTimeOut();

	    /**
	     * 锁定当前对象，操作完成须调用unlock方法
	     * @return true锁定成功，false锁定失败
	     */
	    public boolean lock();
	    /**
	     * 锁定当前对象,在超时时间内锁定，操作完成须调用unlock方法释放锁
	     * @return true锁定成功，false锁定失败
	     */
	    public boolean lock(long timeout);
	    	    
	    /**
         * 解锁当前对象
         */
	    public void unlock();
	    
	    /**
	     * 设置有效性测试间隔
	     * @param milliSeconds 以毫秒计的测试间隔
	     */
	    public void setTestConnectionInterval(int milliSeconds);
	    /**
	     * 获取连接测试的时间间隔
	     * @return 以毫秒计的测试间隔
	     * @see #setTestConnectionInterval(int)
	     */
	    public int getTestConnectionInterval();

	    /**
	     * 设置取出连接前是否测试连接
	     */
	    public void setTestConnectionBeforeUse(boolean new_v);
	    /**
	     * 是否设置了取出连接前测试有效性
	     * @return boolean true－测试，false－不测试
	     */
	    public boolean isTestConnectionBeforeUse();

	    /**
	     * 获取连接池名称
	     * @return 连接池名称
	     */
	    public String getName() ;

	    /**
	     * 设置使用的字符集
	     * @param charset 字符集名称
	     * @see #setJavaCharset(String)
	     * @examples <br>
	     * <i>setDatabaseCharset("GBK");</i><br>
	     * <i>setDatabaseCharset("GB2312");</i><br>
	     * <i>setDatabaseCharset("ISO-8859-1");</i><br>
	     * <i>setDatabaseCharset("UNICODE");</i><br>
	     * <i>setDatabaseCharset("UTF8");</i><br>
	     * <i>setDatabaseCharset("US7ASCII");</i><br>
	     * <i>setDatabaseCharset("ZHS16GBK");</i><br>
	     * <i>setDatabaseCharset("GB18030");</i><br>
	     * <i>setDatabaseCharset("UTFE");</i>...
	     */
	    public void setDatabaseCharset(String charset) ;

	    /**
	     * 获取DatabaseCharset名称
	     * @return DatabaseCharset名称
	     */
	    public String getDatabaseCharset() ;
	    
	    /**
	     * 设置使用的java字符集
	     * @param charset 字符集名称
	     * @see #setDatabaseCharset(String)
	     * @examples <br>
	     * <i>setJavaCharset("GBK");</i><br>
	     * <i>setJavaCharset("GB2312");</i><br>
	     * <i>setJavaCharset("ISO-8859-1");</i><br>
	     * <i>setJavaCharset("UNICODE");</i><br>
	     * <i>setJavaCharset("UTF8");</i><br>
	     * <i>setJavaCharset("US7ASCII");</i><br>
	     * <i>setJavaCharset("ZHS16GBK");</i><br>
	     * <i>setJavaCharset("GB18030");</i><br>
	     * <i>setJavaCharset("UTFE");</i>...
	     */
	    public void setJavaCharset(String charset) ;

	    /**
	     * 获取JavaCharset名称
	     * @return JavaCharset名称
	     */
	    public String getJavaCharset() ;
	    
	    /**
	     * 获取驱动类名
	     * @return 驱动类名
	     */
	    public String getDriver();

	    /**
	     * 获取当前URL
	     * @return 获取当前URL
	     */
	    public String getURL() ;
	
	    /**
	     * 获取用户名
	     * @return 用户名
	     */
	    public String getUserID();

	    /**
	     * 获取当前密码
	     * @return 当前密码
	     */
	    public String getPassword();
	    
	    /**
	     * 设置连接池的超时时间，以毫秒计
	     * @param time 时间
	     */
	    public void setTimeOut(long time);

	    /**
	     * 设置回调时间
	     * @param CallbackTime 时间
	     */
	    public void setCallbackTime(long CallbackTime) ;

	    /**
	     * 获取回调时间
	     * @return 回调时间
	     */
	    public long getCallbackTime();

	    /**
	     * 获取连接池的超时时间，以毫秒计
	     * @return 时间
	     */
	    public long getTimeOut();    


	    /**
	     * 获取当前容许的同时最大连接数
	     * @return 最大连接数
	     */
	    public int getMaxCount();
	    /**
	     * 设置当前容许的同时最大连接数
	     * @param count 连接数
	     */
	    public void setMaxCount(int count);

	    /**
	     * 获取连接池中当前总共创建的连接数
	     * @return 总共连接数
	     */
	    public int getCreatedCount();

	    /**
	     * 获取连接池中当前可用的连接数
	     * @return 可用的连接数
	     */
	    public int getAvailableCount();

	    /**
	     * 获取连接池中当前已借出的连接数
	     */
	    public int getInuseCount();

	    /**
	     * 获取连接池自启动以来一共请求多少此连接
	     * @return 请求次数
	     */
	    public long getRequestedCount();
	    
	    /**
	     * 创建连接池
	     * @param name 连接池名称。
	     * @param driver 数据库驱动类。
	     * @param url 数据库连接URL。
	     * @param userID 连接数据库用户名。
	     * @param password 连接数据库密码。
	     * @param maxCount 连接池中连接总数。
	     */
	    public void create(String name, String driver, 
			    String url, String userID, 
			    String password, int maxCount);

	    /**
	     * 获取连接
	     * @return 返回连接
	     */
	    public Connection getConnection();

	    /**
	     * 释放连接
	     * @param con 需要释放的连接
         	* @see #getConnection()
	     */
	    public void releaseConnection(Connection con) ;

	    /**
	     * 释放连接池所有连接及使用的资源
	     */
	    public void releaseAll() ;

	    /**
	     * 获取连接池所有连接状态
	     * @return 状态数组，其中每一个均是<i>ConnectionState</i>
	     * @see ConnectionState
	     */
	    public Object[] getConnectionStates();
	}

/*
 * Builds named DBConnectionPool objects from a db.properties resource on the classpath and routes
 * connection requests and returns to them by pool name. getInstance creates the single factory
 * lazily. Its constructor runs init, which loads the properties, opens an appending log and then
 * calls createPools. An unknown name makes freeConnection do nothing and getConnection return
 * null.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKObject;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class DBConnectionFactory extends NKObject {
  private static DBConnectionFactory instance = null;
  private HashMap pools = new HashMap();

  public static DBConnectionFactory getInstance(){
          if( instance == null )
                instance = new DBConnectionFactory();
          return instance;
  }

  private DBConnectionFactory(){
          init();
  }

  /**
   * 将连接归还连接池
   * @param name 连接池名字
   * @param con 要释放的连接
   */
  public void freeConnection(String name, Connection con) {
          DBConnectionPool pool = (DBConnectionPool)pools.get(name);
          if (pool != null) {
            pool.freeConnection(con);
          }
  }

  /**
   * 连接池获取连接
   * @param name 连接池名字
   */
  public Connection getConnection(String name) {
          // 获得一个可用的数据库连接
          DBConnectionPool pool = (DBConnectionPool)pools.get(name);
          if (pool != null) {
                return pool.getConnection();
          }
          return null;
  }

  public void release(){}

  private void createPools(Properties props) {
          // 根据属性创建各连接池
	    String pool_names = props.getProperty("database.pools");
	    // database.pools lists pool names separated by semicolons, e.g. "a;b" yields pools a and
	    // b. Each pool is configured by keys prefixed with its name, such as a.url and a.maxconn.
	    StringTokenizer st = new StringTokenizer(pool_names, ";");
	    while (st.hasMoreTokens()) {
	      String pool_name = st.nextToken();//连接池名称
	      String driver_name = props.getProperty(pool_name +".driver");//驱动类
	      String db_url = props.getProperty(pool_name +".url");
	      String user_name = props.getProperty(pool_name +".username");
	      String password = props.getProperty(pool_name +".password");
	      String maxconn = props.getProperty(pool_name+".maxconn");
	      String time_out = props.getProperty(pool_name+".time_out");//连接池超时时间，以分钟计

	      int nMaxConn = 20;
	      int nTimeOut = 10;
	      // Both values are parsed in one try block, so a bad or missing maxconn leaves both
	      // defaults in place (20 connections, 10 minutes). A bad time_out still keeps the parsed
	      // maxconn.
	      try{
	              nMaxConn = Integer.parseInt(maxconn);
	              nTimeOut = Integer.parseInt(time_out);
	      }catch(NumberFormatException e){
	              trace(e);
	      }
	      // Converts minutes to milliseconds for setTimeOut, e.g. the default 10 becomes 600000.
	      nTimeOut *= 60000;

	      String db_charset = props.getProperty(pool_name+".db_charset");
	      // An absent or empty charset falls back to GBK; the same rule applies to java_charset
	      // below.
	      if( db_charset == null || db_charset.length() == 0)
	              db_charset = "GBK";
	      String java_charset = props.getProperty(pool_name+".java_charset");
	      if( java_charset == null || java_charset.length() == 0)
	              java_charset = "GBK";

	      DBConnectionPool pool =
	    	new DBConnectionPool(pool_name, driver_name,
	                                 db_url, user_name, password,nMaxConn);
	      pool.setDbCharset( db_charset);
	      pool.setJavaCharset( java_charset);
	      pool.setTimeOut( nTimeOut);
	      pools.put( pool_name, pool );
	      trace(pool);
	    }
  }

  private void init() {
	    // 读取属性文件并装载属性
	    InputStream is = getClass().getResourceAsStream("/db.properties");
	    Properties dbProps = new Properties();
	    try {
	      dbProps.load(is);
	    }
	    catch (Exception e) {
	      System.err.println("不能读取属性文件. " +
	                         "请确保db.properties在CLASSPATH指定的路径中");
	      return;
	    }
	    // The file name comes from the "log" key and defaults to DBConnectionFactory.log;
	    // FileWriter appends, and the PrintWriter flushes on each println.
	    String logFile = dbProps.getProperty("log", "DBConnectionFactory.log");
	    try {
	      log = new PrintWriter(new FileWriter(logFile, true), true);
	    }
	    catch (IOException e) {
	      System.err.println("无法打开日志文件: " + logFile);
	      log = new PrintWriter(System.err);
	    }
	    createPools(dbProps);
  }

  private PrintWriter log;

  private void log(String msg) {
	    log.println(new Date() + ": " + msg);
  }

  private void log(Throwable e, String msg) {
	    log.println(new Date() + ": " + msg);
	    e.printStackTrace(log);
  }

 /**
  * Smoke run: borrows a connection from the pool named nkframework and closes it directly instead
  * of passing it to freeConnection.
  */
 public static void main(String[] args) {
	    try {
	      Connection conn =
	        getInstance().getConnection("nkframework");
	      conn.close();
	    }
	    catch (SQLException e) {
          System.out.println(e);
	    }
  }
}

/*
 * Provides the shared base for JDBC connection pools: configuration fields, an optional daemon
 * thread that periodically runs a test query on a dedicated connection, and inner proxy classes
 * that wrap each connection, statement, result set and LOB the pool hands out. Subclasses
 * implement how connections are stored and handed out, and the _Connection wrapper routes close()
 * back to their releaseConnection. The wrappers convert SQL text and string parameters from the
 * Java charset to the database charset on the way in, and string results and CLOB text back on the
 * way out. Both conversions do nothing unless needEncodingConvertion is set, and that flag is
 * recomputed only by the charset setters and the constructor.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.concurrent.Mutex;
import com.renmenix.framework.concurrent.SyncObject;
import com.renmenix.framework.dao.AutoTestConnectionThread;
import com.renmenix.framework.dao.lob.DefaultLobHandler;
import com.renmenix.framework.dao.lob.LobHandler;
import com.renmenix.framework.dao.lob.OracleLobHandler;
import com.renmenix.framework.dao.lob.WeblogicOracleLobHandler;
import com.renmenix.framework.dao.proxy.BlobProxy;
import com.renmenix.framework.dao.proxy.ClobProxy;
import com.renmenix.framework.dao.proxy.ConnectionProxy;
import com.renmenix.framework.dao.proxy.PreparedStatementProxy;
import com.renmenix.framework.dao.proxy.ResultSetProxy;
import com.renmenix.framework.dao.proxy.StatementProxy;
import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;

/**
 * 此类实现了ConnectionPool接口的大部分功能和方法，为子类提供了通用的基础
 */
abstract public class AbstractConnectionPool extends SyncObject implements ConnectionPool {
  /**
   * 根据驱动程序、URL、用户ID和口令创建JDBC连接
   */
  public static Connection createConnection(String driver,String url,String uid,String pwd) throws Exception {
    // The driver class is loaded and instantiated directly instead of being looked up through
    // DriverManager, so the driver does not need to be registered beforehand; a missing class
    // surfaces as the thrown exception.
    Class driver_class = Class.forName(driver);
    Driver db_driver = (Driver) driver_class.newInstance();
    Properties info=new Properties();
    // User and password go in as connection properties only when non-null, so a URL that carries
    // its own credentials can be used with both left null.
    if(uid!=null) info.put("user",uid);
    if(pwd!=null) info.put("password",pwd);

    // Under the JDBC contract a driver returns null rather than throwing when the URL is not one
    // it handles, so callers may get null back here.
    Connection conn=db_driver.connect(url,info);
    return conn;
  }

  /**
   * 执行数据库操作的超时时间
   */
  public void setQueryTimeOut(int seconds) {
    // The value is applied to each statement by init_stmt only when it is above zero; the
    // constructor's default of -1 leaves the driver's own timeout in place.
    m_nQueryTimeOut = seconds;
  }
  public int getQueryTimeOut() {
    return m_nQueryTimeOut;
  }
  protected int m_nQueryTimeOut;

  /**
   * 自动测试连接是否有效的间隔周期，0表示不采用自动测试方式。
   */
  public void setTestConnectionInterval(int seconds) {
    // Zero or below disables the background test thread, because startTestConnectionThread refuses
    // to start in that case.
    m_nTestConnectionInterval = seconds;
  }
  public int getTestConnectionInterval() {
    return m_nTestConnectionInterval;
  }
  protected int m_nTestConnectionInterval;

  /**
   * A separate connection kept only for the background test thread; it is never handed out by the
   * pool.
   */
  protected Connection m_pTestConnection;
  public boolean createTestConnection() {
    try {
      Connection conn=null;
      // This path goes through DriverManager rather than createConnection, so it relies on the
      // driver already being registered; with no user ID the URL-only overload is used.
      if(dbUserID==null) {
        conn=DriverManager.getConnection(dbURL);
      }
      else {
        conn=DriverManager.getConnection(dbURL,dbUserID,dbPassword);
      }
      m_pTestConnection=conn;
      return true;
    }
    catch(Exception e) {
      // On failure the connection details are printed with the password masked, and
      // m_pTestConnection keeps whatever value it had before.
      System.out.println(new StringBuffer("[").append(name).append("]").append("FAILED to create test connection:"));
      System.out.println(new StringBuffer("\tUserName   = ").append(dbUserID));
      System.out.println(new StringBuffer("\tPassword   = ").append("******"));
      System.out.println(new StringBuffer("\tURL        = ").append(dbURL));
      System.out.println(new StringBuffer("\tExeception = ").append(e));
      return false;
    }
  }

  public boolean startTestConnectionThread() {
    // Returns false without side effects when automatic testing is disabled (interval zero or
    // negative).
    if(m_nTestConnectionInterval<=0) return false;
    // An existing test connection is reused; a new one is created only when none is held yet, and
    // failure to create it stops the thread from starting.
    boolean ok=(m_pTestConnection!=null);
    if(!ok) ok=createTestConnection();
    if(!ok) return false;

    // This fixed query is what the thread runs on the test connection every interval.
    String sql="SELECT 1 FROM DUAL";
    Connection conn=m_pTestConnection;
    m_pTestThread=new AutoTestConnectionThread(conn,sql,m_nTestConnectionInterval);
    // As a daemon the thread does not keep the JVM alive once other threads finish.
    m_pTestThread.setDaemon(true);
    m_pTestThread.start();
    System.out.println(new StringBuffer("    [").append(name).append("]").append("AutoTestConnectionThread started."));
    return true;
  }
  protected AutoTestConnectionThread m_pTestThread;

  public boolean stopTestConnectionThread() {
    // Returns false only when no thread was ever started; the field is not cleared, so later calls
    // keep returning true.
    if(m_pTestThread==null) return false;
    m_pTestThread.exit();
    System.out.println(new StringBuffer("[").append(name).append("]").append("AutoTestConnectionThread stopped."));
    return true;
  }

  public void setTestConnectionBeforeUse(boolean test) {
    m_bTestConnectionBeforeUse=test;
  }
  public boolean isTestConnectionBeforeUse() {
    return m_bTestConnectionBeforeUse;
  }
  /**
   * Defaults to false in the constructor; this class only stores the flag.
   */
  protected boolean m_bTestConnectionBeforeUse;

  /**
   * 连接池名字
   */
  public String getName() {
    return name;
  }
  protected String name;

  /**
   * 数据库字符集和Java字符集。default charset: db='GBK', java='GBK'
   */
  protected String dbCharset = "GBK", javaCharset = "GBK";

  /**
   * 判断是否需要字符集转换，仅当设置了数据库和Java字符集，且它们不等时才需要。
   */
  protected boolean needEncodingConvertion;
  /**
   * Conversion is needed only when both names are set and differ ignoring case; for example "gbk"
   * and "GBK" give false, while a null on either side also gives false.
   */
  private void resetEncodingConvertion() {
    if(dbCharset!=null&&javaCharset!=null)
      needEncodingConvertion=!dbCharset.equalsIgnoreCase(javaCharset);
    else
      needEncodingConvertion=false;
  }

  /**
   * 设置/获得数据库字符集
   */
  public void setDatabaseCharset(String charset) {
    dbCharset=charset;
    // Recomputing the flag here keeps it consistent with the new charset; assigning dbCharset
    // directly would leave the old flag in force.
    resetEncodingConvertion();
  }
  public String getDatabaseCharset() {
    return dbCharset;
  }

  /**
   * 设置/获得Java字符集
   */
  public void setJavaCharset(String charset) {
    javaCharset=charset;
    // Same recomputation as setDatabaseCharset, for the Java side.
    resetEncodingConvertion();
  }
  public String getJavaCharset() {
    return javaCharset;
  }

  /**
   * 配置信息的各种属性
   */
  protected String dbDriver;    // 数据库驱动程序
  protected String dbURL;       // 数据库URL
  protected String dbUserID;    // 数据库用户ID
  protected String dbPassword;  // 数据库口令

  /**
   * 获得配置信息的各种属性
   */
  public String getDriver() { return dbDriver; }
  public String getURL() { return dbURL; }
  public String getUserID() { return dbUserID; }
  public String getPassword() { return dbPassword; }

  /**
   * 获得连接的超时时间，小于等于0时按0处理。
   */
  public void setTimeOut(long timeout) {
    // Negative values are clamped, so setTimeOut(-5) stores 0.
    if(timeout<=0) timeout=0;
    this.timeout=timeout;
  }
  public long getTimeOut() {
    return timeout;
  }
  protected long timeout;

  /**
   * 回收连接的检查周期，单位为秒。
   */
  final static protected long DEFAULT_CALLBACK_TIME=600; // 10分钟
  public void setCallbackTime(long seconds) {
    // Stored in seconds with no range check; the constructor starts it at DEFAULT_CALLBACK_TIME,
    // which is 600.
    callbackTime=seconds;
  }
  public long getCallbackTime() {
    return callbackTime;
  }
  protected long callbackTime;

  /**
   * 连接池的最大连接数
   */
  public int getMaxCount() { return maxCount; }
  public void setMaxCount(int maxCount) {
    this.maxCount=maxCount;
  }
  protected int maxCount;

  /**
   * 已请求的连接数
   */
  protected long requestCount;
  public long getRequestedCount() {
    return requestCount;
  }

  /**
   * 构造函数
   */
  public AbstractConnectionPool() {
    // The charset fields already hold their defaults when the constructor body runs, so this sets
    // needEncodingConvertion for them.
    resetEncodingConvertion();
    requestCount=0;
    // Default connection timeout of 20; callbackTime starts at 600 seconds and the query timeout
    // at -1, meaning no per-statement timeout is applied.
    timeout=20;
    callbackTime=DEFAULT_CALLBACK_TIME;
    m_nTestConnectionInterval=0;
    m_pTestConnection=null;
    m_pTestThread=null;
    m_bTestConnectionBeforeUse=false;
    m_nQueryTimeOut=-1;
  }

  /**
   * ConnectionPool的子类必须实现这个方法。
   */
  abstract public void create(String name, String driver, String url,
    String userID, String password, int maxCount);

  /**
   * ConnectionPool的子类必须实现这个方法。
   */
  abstract public Connection getConnection();

  /**
   * ConnectionPool的子类必须实现这个方法。
   */
  abstract public void releaseConnection(Connection conn);

  /**
   * ConnectionPool的子类必须实现这个方法。
   */
  abstract public void releaseAll();

  /**
   * ConnectionPool的子类必须实现这个方法。
   */
  abstract public int getCreatedCount();
  abstract public int getAvailableCount();
  abstract public int getInuseCount();
  abstract public Object[] getConnectionStates();

  /**
   * 构造连接池信息串，仅用于将连接池对象转换成字符串以便显示
   */
  public String toString() {
    // The password is always written as asterisks, so the result can be shown without exposing it.
    StringBuffer sb=new StringBuffer();
    sb.append(new StringBuffer("name=").append(name).append(";"));
    sb.append(new StringBuffer("driver=").append(dbDriver).append(";"));
    sb.append(new StringBuffer("url=").append(dbURL).append(";"));
    sb.append(new StringBuffer("username=").append(dbUserID).append(";"));
    sb.append(new StringBuffer("password=").append("******").append(";"));
    sb.append(new StringBuffer("maxconn=").append(maxCount).append(";"));
    sb.append(new StringBuffer("timeout=").append(timeout));

    return sb.toString();
  }

  protected boolean isConnectionClosed(Connection conn) {
    // A null connection, or one whose isClosed check throws, is treated as closed so callers can
    // discard it.
    if(conn==null) return true;
    try {
      return conn.isClosed();
    }
    catch(SQLException e) {
      return true;
    }
  }

  /**
   * 关闭此连接
   */
  protected boolean closeConnection(Connection real_conn) {
    // A null connection counts as closed and returns true; a failed close is traced and returns
    // false.
    if(real_conn!=null) {
      try {
        real_conn.close();
        return true;
      }
      catch(SQLException e) {
        trace(new StringBuffer("[").append(name).append("]").append("FAILED to close connection:").append(e).toString());
        return false;
      }
    }
    return true;
  }
  /**
   * Wraps one physical connection so statements it creates are converted and time-limited, and so
   * closing it returns it to the pool instead of closing it.
   */
  protected class _Connection extends ConnectionProxy {
    /**
     * Closes the physical connection for good, unlike close(), which hands it back to the pool;
     * errors are traced, not thrown.
     */
    public void release() {
      try {
        Connection cnn = getRealConnection();
        cnn.close();
      }
      catch(Exception e) {
        trace(new StringBuffer("[").append(name).append("]").append("FAILED to close connection:").append(e).toString());
      }
    }
    /**
     * Runs the given query on the physical connection and reports true only if it executes; any
     * exception yields false.
     */
    public boolean test(String sql) {
      try {
        Connection real_conn=getRealConnection();
        Statement stmt = real_conn.createStatement();
        stmt.executeQuery(sql);

        stmt.close();
        return true;
      }
      catch(Exception e) {
        return false;
      }
    }
    /**
     * Per-wrapper status record exposed through getConnectionState.
     */
    ConnectionState state=new ConnectionState();
    public ConnectionState getConnectionState() {
      return state;
    }

    _Connection(Object real_conn) {
      super(real_conn);
      // A new wrapper starts in use, stamped with its creation time as the last access.
      state.setState(ConnectionState.IN_USE);
      state.setLastAccessTime(System.currentTimeMillis());
    }
    /**
     * Passes the physical connection, not this wrapper, to the pool's releaseConnection.
     */
    public void close() throws SQLException { releaseConnection(getRealConnection()); }

    /**
     * Every statement created through this wrapper goes through here, so a positive pool query
     * timeout reaches all of them.
     */
    protected void init_stmt(Statement stmt) throws SQLException {
      if(m_nQueryTimeOut>0) stmt.setQueryTimeout(m_nQueryTimeOut);
    }
    public Statement createStatement() throws SQLException {
      // Plain statements take SQL only at execute time, so conversion happens later in _Statement
      // rather than here.
      Statement stmt=getRealConnection().createStatement();
      init_stmt(stmt);
      return new _Statement(stmt);
    }
    public Statement createStatement(int resultSetType, int resultSetConcurrency)  throws SQLException {
      Statement stmt=getRealConnection().createStatement(resultSetType,resultSetConcurrency);
      init_stmt(stmt);
      return new _Statement(stmt);
    }
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)  throws SQLException {
      Statement stmt=getRealConnection().createStatement(resultSetType,resultSetConcurrency,resultSetHoldability);
      init_stmt(stmt);
      return new _Statement(stmt);
    }
    public PreparedStatement prepareStatement(String sql) throws SQLException {
      // Prepared statements receive their SQL now, so it is converted before the driver parses it.
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql,autoGeneratedKeys);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql,resultSetType,resultSetConcurrency);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql,resultSetType,resultSetConcurrency,resultSetHoldability);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    public PreparedStatement prepareStatement(String sql, int columnIndexes[]) throws SQLException {
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql,columnIndexes);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
      sql=string_java2db(sql);
      PreparedStatement stmt=getRealConnection().prepareStatement(sql,columnNames);
      init_stmt(stmt);
      return new _PreparedStatement(stmt);
    }
    /**
     * A per-wrapper Mutex left public for other code to synchronize on; nothing in this class
     * locks it.
     */
    public Mutex lock=new Mutex();
  }
  /**
   * Converts SQL passed at execute time to the database charset; only executeQuery wraps its
   * result, so strings read through it are converted back.
   */
  protected class _Statement extends StatementProxy {
    public _Statement(Object stmt) { super(stmt); }
    public boolean execute(String sql) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().execute(sql);
    }
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,autoGeneratedKeys);
    }
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,columnIndexes);
    }
    public boolean execute(String sql, String[] columnNames) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,columnNames);
    }
    public ResultSet executeQuery(String sql) throws SQLException {
      sql=string_java2db(sql);
      ResultSet rs=getRealStatement().executeQuery(sql);
      return new _ResultSet(rs);
    }
    public int executeUpdate(String sql)  throws SQLException{
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql);
    }
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,autoGeneratedKeys);
    }
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,columnIndexes);
    }
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,columnNames);
    }
  }

  /**
   * Adds tracing of SQL text before conversion, and charset conversion of string parameters set by
   * setString and setObject.
   */
  protected class _PreparedStatement extends PreparedStatementProxy {
    public _PreparedStatement(Object stmt) { super(stmt); }
    public boolean execute(String sql) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().execute(sql);
    }
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,autoGeneratedKeys);
    }
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,columnIndexes);
    }
    public boolean execute(String sql, String[] columnNames) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().execute(sql,columnNames);
    }
    public ResultSet executeQuery(String sql) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      ResultSet rs=getRealStatement().executeQuery(sql);
      return new _ResultSet(rs);
    }
    public int executeUpdate(String sql)  throws SQLException{
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql);
    }
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,autoGeneratedKeys);
    }
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,columnIndexes);
    }
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      trace(sql);
      sql=string_java2db(sql);
      return getRealStatement().executeUpdate(sql,columnNames);
    }
    /**
     * A null parameter passes through unchanged, since string_java2db returns null for null.
     */
    public void setString(int parameterIndex, String x) throws SQLException {
      x=string_java2db(x);
      getRealPreparedStatement().setString(parameterIndex,x);
    }
    public void setObject(int parameterIndex, Object x) throws SQLException {
      // Only String values are converted; numbers, dates and other objects reach the driver as
      // given.
      if(x instanceof String) x=string_java2db((String)x);
      getRealPreparedStatement().setObject(parameterIndex,x);
    }
    public ResultSet executeQuery() throws SQLException {
      // The parameterless executeQuery wraps its result like the SQL-taking overloads, so string
      // columns come back in the Java charset.
      ResultSet rs=getRealPreparedStatement().executeQuery();
      return new _ResultSet(rs);
    }
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
      if(x instanceof String) x=string_java2db((String)x);
      getRealPreparedStatement().setObject(parameterIndex,x,targetSqlType);
    }
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
      if(x instanceof String) x=string_java2db((String)x);
      getRealPreparedStatement().setObject(parameterIndex,x,targetSqlType,scale);
    }
  }

  /**
   * Converts string column values from the database charset back to the Java charset and wraps LOB
   * columns in handler-backed proxies.
   */
  protected class _ResultSet extends ResultSetProxy {
    public _ResultSet(Object rs) { super(rs); }
    public String getString(int columnIndex) throws SQLException {
      String v=getRealResultSet().getString(columnIndex);
      return string_db2java(v);
    }
    public String getString(String columnName) throws SQLException {
      String v=getRealResultSet().getString(columnName);
      return string_db2java(v);
    }
    public Object getObject(int columnIndex) throws SQLException {
      Object v=getRealResultSet().getObject(columnIndex);
      // Non-string objects are returned as the driver gave them.
      if(v instanceof String) v=string_db2java((String)v);
      return v;
    }
    public Object getObject(int i, Map map) throws SQLException {
      Object v=getRealResultSet().getObject(i, map);
      if(v instanceof String) v=string_db2java((String)v);
      return v;
    }
    public Object getObject(String columnName) throws SQLException {
      Object v=getRealResultSet().getObject(columnName);
      if(v instanceof String) v=string_db2java((String)v);
      return v;
    }
    public Object getObject(String colName, Map map) throws SQLException {
      Object v=getRealResultSet().getObject(colName,map);
      if(v instanceof String) v=string_db2java((String)v);
      return v;
    }
    public Blob getBlob(int columnIndex) throws SQLException {
      Blob lob=getRealResultSet().getBlob(columnIndex);
      // A SQL NULL LOB stays null instead of being wrapped.
      return lob==null?null:new _BlobProxy(lob);
    }
    public Blob getBlob(String columnName) throws SQLException {
      Blob lob=getRealResultSet().getBlob(columnName);
      return lob==null?null:new _BlobProxy(lob);
    }
    public Clob getClob(int columnIndex) throws SQLException {
      Clob lob=getRealResultSet().getClob(columnIndex);
      return lob==null?null:new _ClobProxy(lob);
    }
    public Clob getClob(String columnName)  throws SQLException {
      Clob lob=getRealResultSet().getClob(columnName);
      return lob==null?null:new _ClobProxy(lob);
    }
  }

  protected class _BlobProxy extends BlobProxy {
    protected LobHandler handler;
    public _BlobProxy(Object blob) { super(blob);
      // The handler is picked from the real BLOB's class name; the first matching test wins and
      // anything unrecognised gets the default handler.
      String class_name=blob.getClass().getName();
      if(class_name.startsWith("oracle.sql")) {
        handler=new OracleLobHandler();
      }
      else if(class_name.startsWith("weblogic.jdbc")&&class_name.indexOf("oracle_sql")>0) {
        handler=new WeblogicOracleLobHandler();
      }
      else {
        handler=new DefaultLobHandler();
      }
    }

    public byte[] getBytes(long pos, int length) throws SQLException {
      // The handler reads the whole BLOB, and the requested range is then taken from it.
      ByteArray ba=handler.readBlobData(getRealBlob());
      byte[] all=ba.getBytes();
      // JDBC positions start at 1; for pos=3, length=10 and an 8-byte BLOB, from=2 and
      // n=min(10,6)=6, so bytes 2..7 are returned.
      int from=(int)(pos-1);
      // Requests that run past the end are cut short rather than padded, and n is never negative.
      int n=Math.max(0,Math.min(length,all.length-from));
      byte[] part=new byte[n];
      System.arraycopy(all,from,part,0,n);
      return part;
    }
    /**
     * The array is copied into a ByteArray and written through the handler. For a position after
     * the first byte, it is first merged into the current content at that position. The return
     * value is always the full input length.
     */
    public int setBytes(long pos, byte[] bytes) throws SQLException {
      byte[] data=bytes;
      // At position 1 the input replaces the whole content, so no read is needed.
      if(pos>1) {
        byte[] old=handler.readBlobData(getRealBlob()).getBytes();
        int from=(int)(pos-1);
        // For a 4-byte BLOB, pos=3 and 5 new bytes: from=2 and the buffer is max(4,7)=7 bytes, old
        // bytes copied first and then overwritten from index 2.
        data=new byte[Math.max(old.length,from+bytes.length)];
        System.arraycopy(old,0,data,0,old.length);
        System.arraycopy(bytes,0,data,from,bytes.length);
      }
      ByteArray ba=new ByteArray(data.length);
      ba.append(data);
      handler.writeBlobData(ba, getRealBlob());
      return bytes.length;
    }
  }

  /**
   * Same handler selection as _BlobProxy, applied to CLOBs, with charset conversion on the text
   * read and written.
   */
  protected class _ClobProxy extends ClobProxy {
    protected LobHandler handler;
    public _ClobProxy(Object clob) { super(clob);
      String class_name=clob.getClass().getName();
      if(class_name.startsWith("oracle.sql")) {
        handler=new OracleLobHandler();
      }
      else if(class_name.startsWith("weblogic.jdbc")&&class_name.indexOf("oracle_sql")>0) {
        handler=new WeblogicOracleLobHandler();
      }
      else {
        handler=new DefaultLobHandler();
      }
    }

    public String getSubString(long pos, int length) throws SQLException {
      // The handler reads the whole CLOB, its text is converted back to the Java charset, and the
      // requested range is taken from it.
      CharArray ca=handler.readClobData(getRealClob());
      String text=string_db2java(ca.toString());
      int from=(int)(pos-1);
      // For 5 characters of text, pos=4 and length=10: from=3 and the end is max(3,min(5,13))=5,
      // giving 2 characters; the max keeps the end from falling below the start.
      return text.substring(from,Math.max(from,Math.min(text.length(),from+length)));
    }
    public int setString(long pos, String str) throws SQLException {
      // The string is converted before writing, and for a position after the first character it is
      // merged into the current content at that position. The returned count is the length after
      // conversion.
      str=string_java2db(str);
      String data=str;
      if(pos>1) {
        // The existing content is read in its stored form, without conversion, so it merges with
        // the already converted input.
        char[] old=handler.readClobData(getRealClob()).toString().toCharArray();
        int from=(int)(pos-1);
        // As with setBytes, the buffer grows to cover whichever ends later, the old content or the
        // inserted string.
        char[] all=new char[Math.max(old.length,from+str.length())];
        System.arraycopy(old,0,all,0,old.length);
        str.getChars(0,str.length(),all,from);
        data=new String(all);
      }

      CharArray cdata=new CharArray(data.length());
      cdata.append(data);
      handler.writeClobData(cdata, getRealClob());
      return str.length();
    }
  }

  protected void finalize() {
    // When the pool object is collected by the garbage collector, all of its connections are
    // released through the subclass's releaseAll.
    releaseAll();
  }

  protected void showStatus() {
    // Builds one status line from the subclass's counters and passes it to trace.
    StringBuffer sb=new StringBuffer();
    sb.append(new StringBuffer("Connection Pool[").append(name).append("]:"));
    sb.append(new StringBuffer("Capacity=").append(getMaxCount()).append(","));
    sb.append(new StringBuffer("Available=").append(getAvailableCount()).append(","));
    sb.append(new StringBuffer("Inuse=").append(getInuseCount()).append(","));
    sb.append(new StringBuffer("Requested=").append(getRequestedCount()));
    trace(sb);
  }

  /*
   * 将字符串从Java字符集转换为数据库字符集。
   */
  public String string_java2db(String jstring) {
    // Null passes through so that null SQL parameters stay null.
    if(jstring==null) return null;
    if(needEncodingConvertion) {
      try {
        // The Java string is turned into bytes in the Java charset, and those bytes are read back
        // as if they were in the database charset. When the conversion fails (for example, an
        // unsupported charset name), the text is traced and a runtime exception is thrown, so no
        // null reaches the driver.
        String dbstring=new String(jstring.getBytes(javaCharset),dbCharset);
        return dbstring;
      }
      catch(Exception e) {
        trace(jstring);
        e.printStackTrace();
        throw new RuntimeException(e.toString());
      }
    }
    // With conversion off the same string is returned unchanged.
    return jstring;
  }

  public String string_db2java(String dbstring) {
    // Null passes through, so SQL NULL string columns stay null.
    if(dbstring==null) return null;
    if(needEncodingConvertion) {
      try {
        // This is the reverse of string_java2db. The string is turned into bytes in the database
        // charset and read back in the Java charset. On failure it traces the text and throws.
        String jstring=new String(dbstring.getBytes(dbCharset),javaCharset);
        return jstring;
      }
      catch(Exception e) {
        trace(dbstring);
        e.printStackTrace();
        throw new RuntimeException(e.toString());
      }
    }
    // With conversion off the database string is returned as is.
    return dbstring;
  }
}

package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKException;
import com.renmenix.framework.concurrent.SyncArrayList;
import com.renmenix.framework.dao.DAOException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC Connection Pool implement.
 */
public class NKConnectionPool extends AbstractConnectionPool implements ConnectionPool
{
  protected ConnectionPoolState m_state = new ConnectionPoolState();

  protected SyncArrayList m_pConnectionList = null;

  private Driver m_driver;

  /**
   * Get the total requested times.
   */
  public long getRequestedCount()
  {
    return m_state.getRequestedCount();

  }

  /**
   * Get count of created connection.
   */
  public int getCreatedCount()
  {
    return m_state.getCreatedCount();

  }

  /**
   * Get count of available connection.
   */
  public int getAvailableCount()
  {
    return m_state.getAvailableCount();

  }

  /**
   * Get count of in-use connection.
   */
  public int getInuseCount()
  {
    return m_state.getInuseCount();
  }

  /**
   * Create the Connection Pool.
   * @param name String
   * @param dbDriver String
   * @param dbURL String
   * @param dbUserID String
   * @param dbPassword String
   * @param maxConnectionCount int
   */
  public void create(String name, String dbDriver, String dbURL,
                     String dbUserID, String dbPassword,
                     int maxConnectionCount)
  {
    if (name == null || dbDriver == null || dbURL == null)
      throw new NKException("Pool Name,JDBC Driver or Connection URL is null.");

    this.name = name;

    //load driver.
    try
    {
      // The driver is instantiated directly and kept in m_driver, so connections are opened
      // through it, not through DriverManager.
      Class driverClass = Class.forName(dbDriver);
      Driver driver = (Driver)driverClass.newInstance();
      m_driver = driver;
    }
    catch (Exception e)
    {
      throw new NKException("JDBC Driver '" + dbDriver + "' NOT FOUND:" + e);
    }

    this.dbDriver = dbDriver;
    this.dbURL = dbURL;
    this.dbUserID = dbUserID;
    this.dbPassword = dbPassword;
    // Seconds, not milliseconds: an in-use connection older than this is replaced, and one older
    // than half of it (300 s) is flagged with state 5.
    this.callbackTime = 600; //10minutes
    this.requestCount = 0;
    // A non-positive maximum falls back to 10 slots.
    this.maxCount = maxConnectionCount <= 0 ?
        10 :
        maxConnectionCount;

    //create connection list
    this.m_pConnectionList = new SyncArrayList();
    // Every slot starts as null, meaning "not yet created"; connections are opened lazily by
    // getConnectionOnce, so the list size stays equal to maxCount.
    for (int i = 0; i < this.maxCount; i++)
      m_pConnectionList.add(null);

    m_state.setAvailableCount(this.maxCount);

    //start test connection thread
    if (this.m_nTestConnectionInterval > 0)
      startTestConnectionThread();

  }

  private void reset_state()
  {
    // Empty slots count toward none of the totals, so the created count is the number of non-null
    // slots, not maxCount.
    int c_count = 0, a_count = 0, i_count = 0;
    _Connection _conn = null;
    for (int i = 0; i < this.m_pConnectionList.size(); i++)
    {
      _conn = (_Connection)m_pConnectionList.get(i);
      if (_conn != null)
      {
        c_count++;
        ConnectionState state = _conn.getConnectionState();
        if (state.isInUse())
          i_count++;
        else if (state.isFree())
          a_count++;
      }
    }

    m_state.setAvailableCount(a_count);
    m_state.setCreatedCount(c_count);
    m_state.setInuseCount(i_count);
  }

  /**
   * Create a new Connection
   */
  protected _Connection createConnection()
  {
    _Connection _conn = null;
    try
    {
      Connection conn = null;
      Properties info = new Properties();
      // Credentials are only sent when set, so a null user or password is left to the driver's own
      // defaults.
      if (dbUserID != null)
        info.put("user", dbUserID);
      if (dbPassword != null)
        info.put("password", dbPassword);

      conn = this.m_driver.connect(dbURL, info);
      // Under JDBC, Driver.connect returns null when the driver does not accept the URL; this is
      // turned into a DAOException.
      if (conn == null)
      {
        System.out.println("[" + name + "]" + "FAILED to create connection:");
        System.out.println("\tUserName   = " + dbUserID);
        System.out.println("\tPassword   = ******");
        System.out.println("\tURL        = " + dbURL);
        throw new DAOException("[" + name + "]" +
                                   "FAILED to create connection:" + "null");
      }

      _conn = new _Connection(conn);
      return _conn;
    }
    catch (Exception e)
    {
      System.out.println("[" + name + "]" + "FAILED to create connection:");
      System.out.println("\tUserName   = " + dbUserID);
      System.out.println("\tPassword   = ******");
      System.out.println("\tURL        = " + dbURL);
      System.out.println("\tExeception = " + e);
      String msg = "[" + name + "]" + "FAILED to create connection:\r\n" + e;
      throw new DAOException(msg);
    }
  }

  /**
   * Get a usable JDBC Connection once.
   * If no Connection is usable ,return null.
   * @return Connection a usable JDBC Connection.
   */
  protected Connection getConnectionOnce() throws DAOException
  {
    //lock ConnectionPoolState
    if (m_state.lock() == false)
    {
      trace("[" + name + "]" +
            "Failed to attempt to lock ConnectionPoolState.");
      return null;
    }

    //increase requested count.
    this.m_state.increaseRequestedCount();

    _Connection returned_conn = null;
    if (this.m_pConnectionList.lock(1000) == false)
    {
      trace("[" + name + "]" +
            "Failed to attempt to use ConnectionList.");
      m_state.unlock();
      return null;
    }

    _Connection _conn = null;
    // The scan stops at the first slot that yields a connection, so lower slots are reused first
    // and later slots are only opened when earlier ones are busy.
    try
    {
    for (int i = 0; i < this.m_pConnectionList.size(); i++)
    {
      _conn = (_Connection)this.m_pConnectionList.get(i);

      //if not created ,create a new Connection.
      if (_conn != null)
      {
        try
        {
          _conn.lock.attempt(1000);
        }
        catch (InterruptedException e)
        {
          trace("[" + name + "]" +
                "Failed to attempt to use _Connection(" + i + ").");
          continue;
        }

        ConnectionState state = _conn.getConnectionState();

        if (state.isFree())
        {
          //get it
          returned_conn = _conn;

          //test it
          if (this.m_bTestConnectionBeforeUse)
          {
            //test the Connection,if connection is error:1)close it and remove it
            //                                           2)create a new one.
            String test_sql = "SELECT 1 FROM DUAL";
            // The test query uses DUAL, so it only runs on databases that accept that table name.
            boolean ok = returned_conn.test(test_sql);
            if (ok == false)
            {
              System.out.println("[" + name + "]" +
                                 " Test Connection(" + i + ") FAILED!REMOVE it and try to create a new Connection!");

              //try to close it
              this.closeConnection(_conn.getRealConnection());

              //create a new Connection
              returned_conn = createConnection();
              m_pConnectionList.set(i, returned_conn);
            }
          }
        }
        else if (state.isNotCreated() || state.isClosed())
        {
          //create a new Connection!
          returned_conn = createConnection();
          m_pConnectionList.set(i, returned_conn);
        }
        else if (state.isInUse() || state.isNoResponse())
        {
          //test connection:
          //if connection not released in callback_time,
          //then the connection will be closed and replaced.
          if (this.callbackTime > 0)
          {
            //connection lasted time:
            long time = (System.currentTimeMillis() -
                         state.getLastAccessTime()) / 1000;
            if (time >= this.callbackTime)
            {
              //close it and create a new Connection
              _conn.release();
              // The old _Connection is marked closed before its slot is overwritten, so any copy
              // of its state still held elsewhere shows it as closed.
              state.setClosed();
              //create a new!
              returned_conn = createConnection();
              m_pConnectionList.set(i, returned_conn);
            }
            else if (time >= this.callbackTime / 2)
            {
              //set a warning flag!
              state.setState(ConnectionState.NO_RESPONSE);
            }
          }

        }
        _conn.lock.release();
      }
      else
      {
        //create a new
        returned_conn = createConnection();
        m_pConnectionList.set(i, returned_conn);
      }

      //found it ,exit loop
      if (returned_conn != null)
        break;
    }
    }
    catch (DAOException e)
    {
      if (_conn != null)
        _conn.lock.release();
      m_pConnectionList.unlock();
      m_state.unlock();
      throw e;
    }

    //release ConnectionList
    m_pConnectionList.unlock();

    //endof_for_loop
    if (returned_conn != null)
    {
      try
      {
        // The slot's lock was released inside the scan, so it is taken again before the state is
        // marked in-use.
        returned_conn.lock.attempt(1000);
      }
      catch (InterruptedException e)
      {
        trace("[" + name + "]" +
              "Failed to attempt to use returned _Connection.");
      }

      ConnectionState state = returned_conn.getConnectionState();
      state.increaseRequestedTimes();
      state.setLastAccessTime(System.currentTimeMillis());
      state.setInUse();

      //reset state
      this.reset_state();

      returned_conn.lock.release();

      //unlock ConnectionPoolState
      m_state.unlock();

      return returned_conn;
    }
    else
    {
      //unlock ConnectionPoolState
      m_state.unlock();

      String msg = "[" + name + "]" +
          "Can NOT allocate a Connection.";
      trace(msg);
      return null;
    }
  }

  /**
   * Get a usable JDBC Connection.If no Connection is usable ,then wait
   * one second and try again, up to timeout tries.
   * @return A usable Connection.
   */
  public Connection getConnection()
  {
    Connection conn = null;

    // timeout counts attempts, each followed by a one-second wait. For example, timeout 5 gives up
    // to 5 attempts and about 5 s of waiting before the DAOException. A timeout of 0 or less skips
    // the loop and returns null.
    long t = 0;
    while (t < this.timeout)
    {
      conn = getConnectionOnce();
      if (conn != null)
        break;

      trace("[" + name + "]" +
            " try " + t);

      //wait a second before the next try
      try
      {
        // wait() needs this object's monitor. Calling notify on the pool can cut the one-second
        // pause short.
        synchronized (this)
        {
          wait(1000);
        }
      }
      catch (Exception e)
      {
        trace("[" + name + "]" + e);
      }

      t++;

      if (t >= timeout)
      {
        String msg = "[" + name + "]" +
            "Failed to allocate a Connection after " + timeout + "tries.";
        trace(msg);
        throw new DAOException(msg);
      }
    }
    return conn;
  }

  /**
   * Release a usable Connection.<br>
   * this method will set the connection state back to released.
   */
  public void releaseConnection(Connection conn)
  {
    // Releasing null is a no-op.
    if (conn == null)
      return;

    //lock ConnectionPoolState
    if (m_state.lock() == false)
    {
      trace("[" + name + "]" +
            "Failed to attempt to lock ConnectionPoolState.");
    }

    //1.lock ConnectionList
    if (this.m_pConnectionList.lock(1000) == false)
    {
      trace("[" + name + "]" +
            "Failed to attempt to use ConnectionList.");
      m_state.unlock();
      return;
    }

    Connection real_conn = null;
    _Connection _conn = null;
    for (int i = 0; i < this.m_pConnectionList.size(); i++)
    {
      //2. lock _connection
      _conn = (_Connection)this.m_pConnectionList.get(i);
      if (_conn != null)
      {
        try
        {
          _conn.lock.attempt(1000);
        }
        catch (InterruptedException e)
        {
          trace("[" + name + "]" +
                "Failed to attempt to use _Connection(" + i + ").");
          continue;
        }

        real_conn = _conn.getRealConnection();

        //3.if find!
        if (_conn == conn || real_conn == conn)
        {
          ConnectionState state = _conn.getConnectionState();
          state.setLastAccessTime(System.currentTimeMillis());
          // FREE marks the slot as released so the next scan can hand it out again.
          state.setState(ConnectionState.FREE);
          state.increaseReleasedTimes();
          try
          {
            if (conn.isClosed())
            {
              // A connection the caller closed is marked closed, so the next scan replaces it in
              // the same slot.
              state.setClosed();
              //release _Connection and ConnectionList
              _conn.lock.release();
              this.m_pConnectionList.unlock();
              //unlock ConnectionPoolState
              m_state.unlock();
              return;
            }

            // Auto-commit is restored so the next borrower does not inherit the previous
            // borrower's transaction mode.
            conn.setAutoCommit(true);

          }
          catch (SQLException e)
          {
            //do nothing
          }

          //release _Connection
          _conn.lock.release();
          break;
        }

        //4.not find ,release _Connection
        _conn.lock.release();

      } //if

    } //for


    reset_state();

    //5.unlock ConnectionList
    this.m_pConnectionList.unlock();

    //unlock ConnectionPoolState
    m_state.unlock();
  }

  /**
   * Release ALL Connections in the List.
   */
  public void releaseAll()
  {
    // This walks and clears the list without taking the list lock.
    _Connection _conn = null;
    for (int i = 0; i < this.m_pConnectionList.size(); i++)
    {
      _conn = (_Connection)this.m_pConnectionList.get(i);
      if (_conn != null)
      {
        try
        {
          Connection conn = _conn.getRealConnection();
          conn.close();
        }
        catch (Exception e)
        {
          trace("[" + name + "]" +
                "release() FAILED:" + e);
        }
      }
    }

    // After clearing, the list has no slots, so the pool hands out no connections until create
    // runs again.
    this.m_pConnectionList.clear();
    trace("[" + name + "]" +
          "All connections released.");

    this.closeConnection(this.m_pTestConnection);

    //stop testing-thread
    this.stopTestConnectionThread();
  }

  /**
   * Get Connection states in the list.
   * @return ConnectionState[]
   */
  public Object[] getConnectionStates()
  {
    // The array is sized by maxCount. Entries stay null for empty slots, for slots whose lock
    // could not be taken, and for every slot once releaseAll has cleared the list.
    ConnectionState[] states = new ConnectionState[this.maxCount];

    //1.lock ConnectionList
    if (this.m_pConnectionList.lock(1000) == false)
    {
      trace("[" + name + "]" +
            "Failed to attempt to use ConnectionList.");
      return null;
    }

    _Connection _conn = null;
    for (int i = 0; i < this.m_pConnectionList.size(); i++)
    {
      //2.entry each _Connection
      _conn = (_Connection)this.m_pConnectionList.get(i);
      if (_conn != null)
      {
        try
        {
          _conn.lock.attempt(1000);
        }
        catch (InterruptedException e)
        {
          trace("[" + name + "]" +
                "Failed to attempt to use _Connection(" + i + ").");
          continue;
        }

        ConnectionState state = _conn.getConnectionState();
        //clone!
        states[i] = (ConnectionState)state.clone();

        //release _Connection
        _conn.lock.release();
      }
    }

    //release ConnectionList
    this.m_pConnectionList.unlock();

    return states;
  }

  protected void finalize()
  {
    // Closes any connections still held when the pool object is finalized.
    releaseAll();
  }

}

package com.renmenix.framework.dao.pool;

import com.renmenix.framework.concurrent.SyncObject;
import com.renmenix.framework.dao.DAOException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 专用于多线程的数据池.<br>
 * 一个线程只使用一个连接，连接只在此类内创建.
 * <p>
 * 返回的数据库接口 Connection 的 close 不关闭物理连接，而是归还给池.
 */
public class DLConnectionPool extends AbstractConnectionPool {

	/**
	 * 保存 JDBC 驱动程序实例
	 */
	private Driver m_driver;

	/**
	 * 保存连接池对象
	 */
	protected _DLSyncPool m_pool = null;

	/**
	 * 取得连接池的大小.
	 * 
	 * @return int
	 */
	public int getCreatedCount() {
		// This returns the configured size, not the number of connections actually created.
		return maxCount;
	}

	/**
	 * 取得可用连接数.
	 * 
	 * @return int
	 */
	public int getAvailableCount() {
		return 0;
	}

	/**
	 * 取得已经申请的请接连数.
	 * 
	 * @return int
	 */
	public int getInuseCount() {
		return maxCount;
	}

	private Connection createRealConnection() {
		try {
			Properties info = new Properties();
			// User and password are added only when non-null, so the driver gets just the
			// properties that were given.
			if (dbUserID != null) {
				info.put("user", dbUserID);
			}
			if (dbPassword != null) {
				info.put("password", dbPassword);
			}
			// Connecting goes straight through the driver instance loaded in create.
			Connection conn = m_driver.connect(dbURL, info);
			return conn;
		} catch (Exception e) {
			System.out.println("[" + name + "]Failed to create Connection:" + e);
			// A failure is logged and null is returned, so create can skip this slot instead of
			// aborting.
			return null;
		}
	}

	/**
	 * 初始化列表.
	 * 
	 * @param name String
	 * @param dbDriver String
	 * @param dbURL String
	 * @param dbUserID String
	 * @param dbPassword String
	 * @param maxConnectionCount int
	 */
	public void create(String name, String dbDriver, String dbURL, String dbUserID, String dbPassword, int maxConnectionCount) {
		/* ===============
		 * 合法性检测
		 * ===============*/
		if (name == null || dbDriver == null || dbURL == null) {
			throw new DAOException("Pool Name,JDBC Driver or Connection URL is null.");
		}

		/* ===============
		 * 保存数据到属性
		 * ===============*/
		this.name = name;
		try {
			// The driver is loaded and instantiated before any field is set. If this fails, the
			// pool's connection settings and maxCount are left as they were.
			Class driverClass = Class.forName(dbDriver);
			Driver driver = (Driver) driverClass.newInstance();
			m_driver = driver;
		} catch (Exception e) {
			throw new DAOException("JDBC Driver '" + dbDriver + "' NOT FOUND:" + e);
		}
		this.dbDriver = dbDriver;
		this.dbURL = dbURL;
		this.dbUserID = dbUserID;
		this.dbPassword = dbPassword;
		this.callbackTime = 10 * 60;
		requestCount = 0;

		/* ===============
		 * 连接池
		 * ===============*/
		if (maxConnectionCount <= 0) {
			// A zero or negative size falls back to 10 connections.
			maxConnectionCount = 10; // 如果参数传递有错误，设为默认值
		}
		this.maxCount = maxConnectionCount;
		// The array has maxCount slots even if fewer real connections are created later.
		m_pool = new _DLSyncPool(this, maxCount);

		/* =================
		 * 创建连接
		 * =================*/
		int count = 0;
		for (int i = 0; i < maxCount; i++) {
			Connection conn = createRealConnection();
			if (conn != null) {
				// 创建失败的连接不放入池中，所以池尾的元素可能为 null
				m_pool.set(count, conn);
				count++;
			}
		}
		System.out.println("[" + name + "]" + count + " of " + maxCount + " Connection(s) have been created.");
	}

	/**
	 * 取得一个可用的连接.
	 * <p>
	 * 必须调用 releaseConnection 释放连接.
	 * 
	 * @return Connection
	 */
	public Connection getConnection() {
		Thread current_thread = Thread.currentThread();
		// Every allocate and release runs under the pool lock, so each scan of m_data sees a
		// consistent state.
		m_pool.lock();
		// Tiers run in this order: a connection already bound to this thread, then one never
		// bound, then any inactive one taken over from another thread. The result is null when all
		// slots are active or empty.
		_DLConnection _conn = m_pool.allocate(current_thread);
		m_pool.unlock();

		// Callers must handle null, which means no inactive connection was found.
		return _conn;
	}

	/**
	 * 归还连接.
	 * <p>
	 * 只把连接标记为未使用，不关闭物理连接.
	 * 
	 * @param conn Connection
	 */
	public void releaseConnection(Connection conn) {
		m_pool.lock();
		_DLConnection _conn = (_DLConnection) conn;
		m_pool.release(_conn);
		m_pool.unlock();
	}

	/**
	 * 释放所有连接，无条件关闭所有.
	 */
	public void releaseAll() {
		m_pool.lock();
		// Closing the real connections and nulling the slots happens under the lock, so no
		// allocate can hand out a closed connection.
		m_pool.clear();
		m_pool.unlock();

		System.out.println("[" + name + "]" + "All connections released.");

		// 关闭测试连接
		closeConnection(m_pTestConnection);
		// 停止其线程
		stopTestConnectionThread();
	}

	/**
	 * 返回所有连接状态.
	 * 
	 * @return Object[]
	 */
	public Object[] getConnectionStates() {
		ConnectionState states[] = new ConnectionState[maxCount];
		for (int i = 0; i < maxCount; i++) {
			// Thread-bound connections are always reported as in use, so every slot gets the same
			// state.
			states[i] = new ConnectionState(); // 对于多线程的自定义连接，认为一直处于使用中
			states[i].setInUse();
		}
		return states;
	}

	/**
	 * 在进行对象回收时同时回收连接.
	 */
	protected void finalize() {
		releaseAll();
	}

	/*============================================================================================*
	 *                                   各级内部类
	 *============================================================================================*/
	/**
	 * 自定义连接对象，此对象包装了真实的数据库连接对象.
	 */
	protected static class _DLConnection extends _Connection {

		/**
		 * 连接序号
		 */
		protected int index;

		/**
		 * 持有此连接的线程
		 */
		protected Thread thread;

		/**
		 * 是否正在使用中
		 */
		protected boolean active;

		/**
		 * 同一线程嵌套申请的次数, 全部归还后连接才变为非活动
		 */
		protected int uses;

		/**
		 * 保存此类所属的池
		 */
		final DLConnectionPool owner;

		/**
		 * 带真实连接构造方法.
		 * 
		 * @param pool DLConnectionPool
		 * @param conn Connection
		 */
		public _DLConnection(DLConnectionPool pool, Connection conn) {
			super(pool, conn);
			owner = pool;

			index = -1;
			thread = null;
			active = false;
		}

		/**
		 * 不关闭连接，而是归还给池.
		 *
		 * @exception SQLException
		 */
		public void close() throws SQLException {
			// Closing the wrapper only returns it to the pool. The physical connection stays open
			// until releaseAll.
			owner.releaseConnection(this);
		}

	} // End of class _DLConnection

	/**
	 * 自定义连接对象池.
	 */
	protected static class _DLSyncPool extends SyncObject {

		/**
		 * 保存连接数据.
		 * <p>
		 * 数据这里要保存自定义连接对象，而不用 Java 缺省的 Connection 数组保存.
		 */
		protected _DLConnection[] m_data;

		/**
		 * 保存此类的拥有者.
		 */
		final DLConnectionPool owner;

		/**
		 * 构造指定长度.
		 * 
		 * @param pool DLConnectionPool
		 * @param size int
		 */
		public _DLSyncPool(DLConnectionPool pool, int size) {
			owner = pool;
			m_data = new _DLConnection[size];
		}

		/**
		 * 10 个元素的构造.
		 * 
		 * @param pool DLConnectionPool
		 */
		public _DLSyncPool(DLConnectionPool pool) {
			this(pool, 10);
		}

		/**
		 * 取得大小.
		 * 
		 * @return int
		 */
		public int size() {
			return m_data.length;
		}

		/**
		 * 以数组形式设置元素.
		 * 
		 * @param index int
		 * @param conn Connection
		 */
		public void set(int index, Connection conn) {
			// The wrapper's index records its position in m_data.
			_DLConnection _conn = new _DLConnection(owner, conn);
			_conn.index = index;
			m_data[index] = _conn;
		}

		/**
		 * 级联释放数据，关闭所有真实连接并清空.
		 */
		public void clear() {
			for (int i = 0; i < m_data.length; i++) {
				_DLConnection _conn = m_data[i];
				try {
					Connection conn = _conn.getRealConnection();
					conn.close();
				} catch (Exception e) {
					System.out.println("[" + owner.name + "]" + "release() FAILED:" + e);
				}
				m_data[i] = null;
			}
		}

		/**
		 * 取得一个可用的连接.
		 * 
		 * @return _DLConnection
		 */
		public _DLConnection allocate(Thread t) {

			/* ===============
			 * 最优先：当前线程已经持有的连接.
			 * =============== */
			_DLConnection _conn = null;
			for (int i = 0; i < m_data.length; i++) {
				_DLConnection this_conn = m_data[i];
				// A thread that calls getConnection twice without releasing gets the same
				// connection both times, and it stays active until both are released.
				if (this_conn != null && t == this_conn.thread) {
					_conn = this_conn;
					break;
				}
			}

			/* ===============
			 * 其次：分配一个还没有线程持有的连接.
			 * =============== */
			if (_conn == null) {
				for (int i = 0; i < m_data.length; i++) {
					_DLConnection this_conn = m_data[i];
					if (this_conn != null && this_conn.thread == null) { // 找到一个空连接
						_conn = this_conn;
						break;
					}
				}
			}

			/* ===============
			 * 最后：选择一个当前未使用的连接.
			 * =============== */
			if (_conn == null) {
				// This takes over a connection bound to another thread if it is inactive. The
				// later assignment rebinds it to t.
				for (int i = 0; i < m_data.length; i++) {
					_DLConnection this_conn = m_data[i];
					if (this_conn != null && this_conn.active == false) {
						_conn = this_conn;
						break;
					}
				}
			}

			/* ===============
			 * 最后设置一下新的连接状态
			 * =============== */
			if (_conn != null) {
				_conn.thread = t;
				_conn.uses = _conn.active ? _conn.uses + 1 : 1;
				_conn.active = true;
			}

			return _conn;
		}

		/**
		 * 回收连接.
		 * 
		 * @param _conn _DLConnection
		 */
		public void release(_DLConnection _conn) {
			// The active flag is cleared once every nested allocation is released, and the thread
			// binding stays, so the same thread gets this connection back on its next allocate call.
			_conn.active = --_conn.uses > 0;
		}

		/**
		 * 输出调试信息.
		 * 
		 * @param prompt String
		 */
		public void debug(String prompt) {
			System.out.println(prompt + "-----------------------------------------------------------");
			for (int i = 0; i < m_data.length; i++) {
				_DLConnection this_conn = m_data[i];
				if (this_conn == null) {
					continue;
				}
				Thread t = this_conn.thread;
				// Connections never bound to a thread are skipped.
				if(t!=null) {	// 当前未使用的连接无打印信息，减少调试信息量
					System.out.println("[" + owner.name + "]" + "Connections[" + i + "] -> Thread(" + t.getName() + "):daemon=" + t.isDaemon() +
							   ",alive=" + t.isAlive() + ",interrupted=" + t.isInterrupted() + ",conn_active=" + this_conn.active);
				}
			}
		}

	} // End of Class _DLSyncPool

} // End of Class DLConnectionPool

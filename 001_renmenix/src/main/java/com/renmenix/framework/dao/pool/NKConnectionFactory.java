package com.renmenix.framework.dao.pool;

import com.renmenix.framework.NKObject;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据库连接工厂类,管理连接池列表.
 * 
 */
public class NKConnectionFactory 
	extends NKObject 
	implements ConnectionFactory
{
	/**
	 * Keyed by pool name; a pool added under an existing name replaces the older one.
	 */
	private HashMap pools = new HashMap();
	
	/**
	 * 向缓存中加入一个连接池, 以便以后使用
	 * @param pool 连接池
	 */
	public void addConnectionPool(ConnectionPool pool)
	{
		pools.put(pool.getName(), pool);
	}
	
	/**
	 * 从缓存中删除一个数据库连接池
	 * @param pool_name 连接池名称
	 * @return 返回被删除的数据库连接池对象
	 */
	public ConnectionPool removeConnectionPool(String pool_name)
	{
		return (ConnectionPool)pools.remove( pool_name );
	}
	
	/**
	 * 从指定名称的连接池取得一个数据库连接
	 * @param pool_name 连接池名称
	 * @return 返回一个数据库连接
	 */
	public Connection getConnection(String pool_name)
	{
		ConnectionPool pool = (ConnectionPool)pools.get( pool_name );
		if (pool != null) 
		{
			// The pool is locked around getConnection only; releaseConnection below is called
			// without the pool lock.
			pool.lock();
			Connection conn = pool.getConnection();
			pool.unlock();
			return conn;
		}
		// An unknown pool name yields null rather than an error.
		return null;
	}
	
	/**
	 * 释放指定名称的连接池中的一个连接
	 * @param pool_name 连接池名称
	 * @param conn 数据库连接
	 */
	public void releaseConnection(String pool_name, Connection conn)
	{
		ConnectionPool pool = (ConnectionPool)pools.get( pool_name );
		if (pool != null) pool.releaseConnection( conn );
	}
	
	/**
	 * 从缓存中取得一个数据库连接池对象
	 * @param pool_name 连接池名称
	 * @return 返回一个数据库连接池对象
	 */
	public ConnectionPool getConnectionPool(String pool_name)
	{
		return (ConnectionPool)pools.get( pool_name );
	}

	/**
	 * 从缓存中取得所有连接池对象列表
	 * @return 返回数据库连接池列表
	 */
	public Object[] getConnectionPools()
	{
		return pools.values().toArray();
	}
	
	/**
	 * 释放缓存中的所有数据库连接池
	 */	
	public void releaseAll()
	{
		// Each pool is released before the map is cleared, so the pools are gone from the factory
		// after this call.
		Iterator i = pools.keySet().iterator();
		while (i.hasNext())
		{
			String pool_name = (String)i.next();
			ConnectionPool pool = (ConnectionPool)
				pools.get( pool_name );
			pool.releaseAll();
		}

		pools.clear();
	}
}

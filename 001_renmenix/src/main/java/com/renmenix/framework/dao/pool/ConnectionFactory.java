package com.renmenix.framework.dao.pool;

import java.sql.Connection;

/**
 * 此接口定义了管理多个数据库连接池的基本行为。
 */
public interface ConnectionFactory {
  /**
   * 添加一个新的连接池到连接池集合中
   * @param cp the connection pool to add
   */
  public void addConnectionPool(ConnectionPool cp);

  /**
   * 从连接池集合中移除指定的连接池
   * @param name the connection pool name
   * @return the removed connection pool
   */
  public ConnectionPool removeConnectionPool(String name);

  /**
   * 在指定的连接池中获得一个连接
   * @param pool_name the connection pool name
   * @return the connection
   */
  public Connection getConnection(String pool_name);

  /**
   * 释放一个连接
   * @param pool_name the connection pool name
   * @param conn the connection to release
   */
  public void releaseConnection(String pool_name,Connection conn);

  /**
   * 从连接池集合中获得指定的连接池
   * @param name the connection pool name
   * @return the connection pool
   */
  public ConnectionPool getConnectionPool(String name);

  /**
   * 获得所有连接池
   * @return the connection pools
   */
  public Object[] getConnectionPools();

  /**
   * 释放所有连接池
   */
  public void releaseAll();
}

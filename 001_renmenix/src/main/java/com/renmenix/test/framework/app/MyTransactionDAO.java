/*
 * Supplies a transactional DAO with its connections from the "nkframework" pool.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.dao.AbstractTransactionRdbDAO;
import com.renmenix.framework.runtime.NKFrameworkContext;

import java.sql.Connection;

/**
 * TransactionDAO测试程序
 * 这个DAO类将用于多事务处理时
 */
public class MyTransactionDAO extends AbstractTransactionRdbDAO
{
/**
 * 实现抽象类的方法：获取连接
 */
	public Connection getConnection()
	{
		// A connection is looked up from the framework's connection factory on each call.
		return NKFrameworkContext.getConnectionFactory().getConnection("nkframework");
	}
}

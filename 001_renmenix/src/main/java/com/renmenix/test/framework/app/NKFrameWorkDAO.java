/*
 * Binds the framework's relational DAO to a named connection pool. The pool is "platform" unless a
 * constructor is given another name. The main method opens a DAO on a given pool and runs one
 * prepared select.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.dao.AbstractRdbDAO;
import com.renmenix.framework.dao.PreparedSQL;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;

import java.sql.Connection;

/**
 * DAO层应用类
 */
public class NKFrameWorkDAO extends AbstractRdbDAO
{
	//数据库连接池名称
	protected String pool_name;
	
/**
 * 实现抽象类的方法：获取连接
 */
	public Connection getConnection()
	{
		// The lookup uses pool_name at call time, so the name set by the constructor decides which
		// pool serves each connection.
		return NKFrameworkContext.getConnectionFactory().getConnection(pool_name);
	}
/**
 * 构造函数
 */
	public NKFrameWorkDAO(String pool_name)
	{
		this.pool_name = pool_name;
	}
	
/**
 * 构造函数
 */
	public NKFrameWorkDAO(String pool_name, boolean bAutoCommit)
	{
		super(bAutoCommit);
		
		this.pool_name = pool_name;
	}
	
/**
 * 构造函数
 */
	public NKFrameWorkDAO(boolean bAutoCommit)
	{
		super(bAutoCommit);
		pool_name = "platform";
	}
	
/**
 * 构造函数
 */
	public NKFrameWorkDAO()
	{
		pool_name = "platform";
	}

/**
 * 主程序
 */
	public static void main(String[] args) {
		if(args.length < 2)
		{
			System.out.println("Usage: java "+
				NKFrameWorkDAO.class.getName()+" pool_name sql_text");
			return;
		}

		NKFrameWorkDAO dao = new NKFrameWorkDAO(args[0]);
		dao.open();

		DataGrid grid = new BasicDataGrid(1);
		PreparedSQL sql = new PreparedSQL();
		sql.setSQL(args[1]);
		// The values 0 and 10 are passed along with the prepared statement, and the count that
		// comes back is printed.
		int n = dao.select(sql, 0, 10, grid);
		dao.close();

		System.out.println(n+" record(s) returned.");
		System.out.println(grid);
	}
}

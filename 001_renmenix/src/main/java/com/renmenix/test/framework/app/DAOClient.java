/*
 * Runs an interactive SQL console against the connection pool named on the command line. After
 * printing the database time, it reads one statement per line and sends it to the DAO.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * DAO客户端，用于测试DAO类，可在命令行下输入任意SQL语句
 */
public class DAOClient {
	/**
	 * 主程序
	 * @param args		入口参数
	 */
	public static void main(String[] args) throws Exception {
		if(args.length == 0)
		{
			System.out.println("Usage:com.renmenix.test.framework.app.DAOClient pool_name");
			return;
		}
			
		NKFrameWorkDAO dao = new NKFrameWorkDAO(args[0]);
		dao.open();
		System.out.println("Current Database Time is:" + dao.getSysDate());

		InputStreamReader reader = new InputStreamReader(System.in);
		BufferedReader in = new BufferedReader(reader);
		PrintStream out = System.out;

		// The loop ends on end of input, on a blank line or on exit. commit and rollback are
		// passed to the DAO, statements starting with select are shown as a grid, and any other
		// statement is executed with its affected-row count printed.
		boolean exit = false;
		while(!exit)
		{
			out.print(">>");
			String sql = in.readLine();
			if(sql == null)
			{
				exit = true;
				continue;
			}
			sql = sql.trim();
			if(sql.length() == 0)
			{
				exit = true;
				continue;
			}
			if(sql.equalsIgnoreCase("commit"))
			{
				dao.commit();
				continue;
			}
			if(sql.equalsIgnoreCase("rollback"))
			{
				dao.rollback();
				continue;
			}
			if(sql.equalsIgnoreCase("exit"))
			{
				exit = true;
				continue;
			}
			// The first six characters decide between select and execute.
			String command = sql.substring(0, 6);
			if(command.equalsIgnoreCase("select"))
			{
				DataGrid grid = new BasicDataGrid(1);
				int n = dao.select(sql, grid);
				out.println(grid);
				out.println(n+" records loaded.");
			}
			else
			{
				int n = dao.execute(sql);
				out.println(n+" records affected.");
			}
		}
		// The DAO is closed only after the loop ends normally.
		dao.close();
	}
}

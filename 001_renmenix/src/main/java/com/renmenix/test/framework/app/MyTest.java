/*
 * Runs one user-management action on the command line through UserBO. args[0] picks the action,
 * args[1] gives the user ID, and -a and -m also read a login ID and a user name. The -l option
 * builds a styled HTML list from every user and prints it. Each action builds one UserVO whose ID
 * comes from args[1].
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.view.NKFont;
import com.renmenix.framework.view.SimpleHtmlListView;
import com.renmenix.framework.vo.AbstractVO;

/**
 * 用户信息管理主程序
 * 
 * 使用方法：
 *		java com.renmenix.test.framework.app.MyTest -a userID loginID userName         增加一条可选类型的记录
 *    java com.renmenix.test.framework.app.MyTest -m userID loginID userName         修改一条记录
 *    java com.renmenix.test.framework.app.MyTest -f userID                          查询用户信息
 *    java com.renmenix.test.framework.app.MyTest -e userID                          查询用户信息和学历信息
 *    java com.renmenix.test.framework.app.MyTest -l                                 输出所有的用户信息
 *    java com.renmenix.test.framework.app.MyTest -r userID                          删除用户信息（根据userID，其他参数不起作用）
 *    java com.renmenix.test.framework.app.MyTest -sql "sql statement"				执行一条SQL语句
 *    java com.renmenix.test.framework.app.MyTest -select "select statement"			执行一条SELECT语句
 */
public class MyTest
{
	public static void main(String args[])
	{
		UserBO bo = new UserBO();
		
		// The user ID defaults to 1 when args[1] is absent or not a number; the
		// NumberFormatException is ignored.
		int userID = 1;
		try
		{
			if(args.length > 1)
				userID = Integer.parseInt(args[1]);
		}
		catch(NumberFormatException e)
		{
		}
		
		UserVO vo = new UserVO();
		vo.setIsTemp(false);
		vo.setUserID(userID);
		
		// args[0] must be present, because it is read without a length check.
		if(args[0].equalsIgnoreCase("-a"))
		{
			vo.setLoginID(args[2]);
			vo.setUserName(args[3]);
			bo.add(vo);
		}
		else if(args[0].equalsIgnoreCase("-m"))
		{
			vo.setLoginID(args[2]);
			vo.setUserName(args[3]);
			bo.modify(vo);
		}
		else if(args[0].equalsIgnoreCase("-r"))
		{
			bo.remove(vo);
		}
		else if(args[0].equalsIgnoreCase("-f"))
		{
			// The result of find is cast and printed without a null check, unlike the -e branch.
			AbstractVO avo = bo.find(vo);
			vo = (UserVO)avo;
			System.out.println(vo);
		}
		else if(args[0].equalsIgnoreCase("-e"))
		{
			AbstractVO avo = bo.findWithEducationInfo(vo);
			if(avo == null)
			{
				// A null result from findWithEducationInfo is reported through the error detail
				// that the BO holds.
				System.out.println(bo.Error.getDetail());
			}
			else
			{
				vo = (UserVO)avo;
				System.out.println(vo);
			}
		}
		else if(args[0].equalsIgnoreCase("-s"))
		{
			// -s 选项不做任何处理
		}
		else if(args[0].equalsIgnoreCase("-l"))
		{
			// The grid is printed as plain text before it is wrapped in the HTML view.
			DataGrid grid = bo.findAll();
			System.out.println(grid);
			SimpleHtmlListView view = new SimpleHtmlListView(grid);

			// The column inserted and the column appended here shift the grid's own columns.
			// Headers 0 to 6 are set up below.
			view.insertColumn(0,1);
			view.appendColumn(2);
			
			//设置表格属性
			view.setBorderWidth(1);
			view.setBorderColor("#0000FF");
			view.setHeaderBackColor("#8080FF");
			view.setHeaderForeColor("red");
			view.setHeaderFont(new NKFont());
			view.setCellFont(new NKFont());

			view.setRowForeColor("yellow");
			view.setEvenRowBackColor("#C0C0C0");
			view.setOddRowBackColor("#008040");
			
			//设置编号列
			view.getColumnHeader(0).setParameter("可售", 10, 2, null, null, true);
			view.getColumnHeader(0).setControl("checkbox", "chk", "[编号]");
			view.getColumnHeader(0).setOnClick("javascript:alert('this.value');");

			//设置学号列
			view.getColumnHeader(1).setParameter("编号", 10, 2, null, "/View.jsp?id=[编号]", false);
			
			//设置登录名列
			view.getColumnHeader(2).setParameter("登录名", 20, 1, null, null, true);
			
			view.getColumnHeader(3).setParameter("姓名", 20, 1, null, null, true);

			//设置学校列
			view.getColumnHeader(4).setParameter("学校", 20, 1, null, null, true);
			view.getColumnHeader(4).setOnClick("javascript:alert('[学校],[姓名]');");
			
			//设置编辑列
			view.getColumnHeader(5).setParameter("修改", 10, 2, null, "/Modify.jsp?id=[编号]", true);
			// Columns 5 and 6 are filled with the same fixed text on every row, "修改" and "删除" in
			// turn.
			view.fillColumnData(5, "修改");
			
			//设置删除列
			view.getColumnHeader(6).setParameter("修改", 10, 2, null, "/Remove.jsp?id=[编号]", true);
			view.getColumnHeader(6).setOnClick("javascript:alert('修改[姓名]');");
			view.fillColumnData(6, "删除");

			System.out.println(view.toHtml());
		}
		else if(args[0].equalsIgnoreCase("-sql"))
		{
			// -sql and -select pass args[1] as the statement text.
			bo.execute(args[1]);
		}
		else if(args[0].equalsIgnoreCase("-select"))
		{
			bo.select(args[1]);
		}
	}
}

/*
 * Renders the connections of the named pool as a grid of ten cells per row, each coloured by state
 * and labelled with its index and time since last access. Checks run in order: the pool_name
 * parameter, the context's connection factory, the pool, then its state array. Each failure sets
 * an error message and returns false before anything is written. Only a table element is written,
 * with no html or head wrapper.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.framework.dao.pool.ConnectionPool;
import com.renmenix.framework.dao.pool.ConnectionState;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RefreshPoolAction extends AbstractAction {

	public RefreshPoolAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		String pool_name = request.getParameter("pool_name");

		if (pool_name == null) {
			setErrorMessage("未设置连接池名称(pool_name)参数。");
			return false;
		}

        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        if ( factory == null ) {
			setErrorMessage("未配置连接池工厂类,请查看<nkframework.xml>的配置。");
			return false;
		}

        ConnectionPool pool = factory.getConnectionPool(pool_name);
		if (pool == null) {
			setErrorMessage("未配置连接池,请查看<nkframework.xml>的配置。");
			return false;
		}

		// Entries are cast to ConnectionState below. A null entry is allowed and is drawn with no
		// time and in the not-created colour.
		Object[] states = pool.getConnectionStates();
		if (states == null) {
			setErrorMessage(new StringBuffer("无法获得连接池[").append(pool_name).append("]的状态: Null Pointer!").toString());
			return false;
		} else if (states.length == 0) {
			setErrorMessage(new StringBuffer("连接池[").append(pool_name).append("]为空(0个连接)。").toString());
			return false;
		}

		// 输出页面。
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		int count = states.length;
		int cols = 10;
		// Ceiling division. With 23 connections, (23 + 9) / 10 gives 3 rows, and the last row has
		// 3 real cells followed by 7 padding cells.
		int rows = ((count + cols - 1) / cols);
		// i advances across padding cells too, so padding labels continue the numbering, #23 to
		// #29 in the example above.
		int i = 0;
		out.println("<table width='100%' style='font-family:Arial;font-size:10.5pt;color:white'>");
		for (int r = 0; r < rows; r++) {
			// 显示行。
			out.println("<tr height='20px'>");
			for (int c = 0; c < cols; c++) {
				if (i < count) {
					// 存在这一列。
					ConnectionState state = (ConnectionState) states[i];
					String st = "";
					if (state != null) {
						// 距上次访问的时间。
						long t1 = state.getLastAccessTime();
						long t2 = System.currentTimeMillis();
						// Elapsed time in seconds; for example, 12345 ms gives t = 12.345. Values
						// under 3600 are shown with pattern "0.000" plus "s", and one hour or more
						// is shown as "1hour(s)+".
						double t = (t2 - t1) / 1000.0;
						if (t < 3600.0) {
							st = new StringBuffer(String.valueOf(StringUtil.format(t, "0.000"))).append("s").toString();
						} else {
							st = "1hour(s)+";
						}
					}
					// Precedence is free, then in use, then no response. A state that reports none
					// of these keeps the not-created colour.
					String color = NKFrameworkStyle.PS_NOT_CREATED;
					if (state != null) {
						if (state.isFree()) {
							color = NKFrameworkStyle.PS_FREE;
						} else if (state.isInUse()) {
							color = NKFrameworkStyle.PS_INUSE;
						} else if (state.isNoResponse()) {
							color = NKFrameworkStyle.PS_NO_RESPONSE;
						}
					}
					out.println(new StringBuffer("<td width='10%' align='center' bgcolor='").append(color).append("'>#").append(i).append("<br>").append(st).append("</td>").toString());
				} else {
					// 这一列不存在。
					out.println(new StringBuffer("<td width='10%' align='center' bgcolor='#404040'>#").append(i).append("<br>(未创建)</td>").toString());
				}
				// 下一个连接。
				i++;
			}
			out.println("</tr>");
		}
		out.println("</table>");

		return true;
	}

}

/*
 * Routes every GET and POST to execute, which reads the action request parameter, asks the
 * subclass's getAction for a handler and runs it with the session user. A missing parameter, a
 * missing handler or a failed action becomes a message rendered by ErrorAction.
 */
package com.renmenix.framework.action;

import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * AbstractActionServlet: 按请求的action参数分派到对应Action的Servlet基类
 */
abstract public class AbstractActionServlet extends HttpServlet 
{
	public static final String USER_SESSION_NAME = "user";

	public abstract AbstractAction getAction(String name);

	protected void execute(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		// getSession creates a session if none exists; user is null when nothing is stored under
		// the name user.
		User user = (User) request.getSession().getAttribute(USER_SESSION_NAME);
		String strAction = request.getParameter("action");
		String msg = null;

		// These three headers tell HTTP/1.0 and 1.1 clients and proxies not to cache the response.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		if( strAction==null )
			msg = "未设置请求的action参数.";
		else {
			AbstractAction        action      = getAction(strAction);
			if( action==null )
				msg = "未设置Action对象.";
			else {
				boolean ok = action.execute(request, response, user);
				// If the action fails without storing a message, msg stays null and no error page
				// is produced.
				if( !ok )
					msg = action.getErrorMessage();
			}
		}

		if( msg!=null ) {
			ErrorAction error = new ErrorAction(msg);
			error.execute(request, response, user);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		execute(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		execute(request, response);
	}
}

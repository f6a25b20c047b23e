/*
 * Writes a fixed HTML error page encoded as GBK. The page body shows the message given at
 * construction, passed through StringUtil.escapeHtml, plus a link that goes back one step in the
 * browser history.
 */
package com.renmenix.framework.action;

import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ErrorAction: 显示错误信息的页面
 */
public class ErrorAction extends AbstractAction
{
	public ErrorAction(String msg) {
		setErrorMessage(msg);
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException
	{
		// The content type is set before getWriter is called because the writer takes its
		// character encoding, here GBK, from the content type in effect at that moment.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println("<head><title>错误</title></head>");
		out.println("<body>");
		out.println("<h3>错误</h3>");
		// The message is escaped, so any markup inside it shows as plain text and cannot change
		// the page.
		out.println("<p>" + StringUtil.escapeHtml(getErrorMessage()) + "</p>");
		out.println("<p><a href='javascript:history.back()'>返回</a></p>");
		out.println("</body>");
		out.println("</html>");
		return true;
	}
}

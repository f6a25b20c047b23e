/*
 * Implements HttpServletResponse so servlet code can run outside a container. Page text written
 * through getWriter goes to standard output. sendRedirect and sendError each print one line tagged
 * with the servlet name. Only the content type is remembered; headers, status, cookies, buffering
 * and locale calls are accepted and have no effect.
 */
package com.renmenix.framework.action;

import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * LocalHttpServletResponse: 本地运行Servlet时的应答，页面打印到标准输出，重定向和错误以Servlet名称报告
 */
public class LocalHttpServletResponse implements HttpServletResponse
{
	/**
	 * Used only as the bracketed prefix on redirect and error lines.
	 */
	private String m_szServletName;
	/**
	 * Stored and returned as given. It does not change the writer's encoding, and
	 * getCharacterEncoding stays null.
	 */
	private String m_szContentType = null;
	private PrintWriter m_pWriter = null;

	public LocalHttpServletResponse(String servletName)
	{
		m_szServletName = servletName;
	}

	public PrintWriter getWriter()
	{
		// The writer is created on first use and then reused, so all output shares one PrintWriter
		// over System.out with auto-flush on println.
		if( m_pWriter==null )
			m_pWriter = new PrintWriter(System.out, true);
		return m_pWriter;
	}

	public void sendRedirect(String location)
	{
		// Example: servlet name "Login" and location "/home" print "[Login] Redirect: /home".
		// Nothing else happens, and the caller's code keeps running.
		System.out.println("[" + m_szServletName + "] Redirect: " + location);
	}

	public void sendError(int sc, String msg)
	{
		System.out.println("[" + m_szServletName + "] Error " + sc + ": " + msg);
	}

	/**
	 * The one-argument form passes a null message, so the printed line ends with "null".
	 */
	public void sendError(int sc) { sendError(sc, null); }
	public void setContentType(String type) { m_szContentType = type; }
	public String getContentType() { return m_szContentType; }
	public void flushBuffer() { getWriter().flush(); }

	public String getCharacterEncoding() { return null; }
	public ServletOutputStream getOutputStream() { return null; }
	public void setCharacterEncoding(String charset) { }
	public void setContentLength(int len) { }
	public void setBufferSize(int size) { }
	public int getBufferSize() { return 0; }
	public void resetBuffer() { }
	/**
	 * Always false, so caller code that checks for a committed response before redirecting always
	 * goes ahead.
	 */
	public boolean isCommitted() { return false; }
	public void reset() { }
	public void setLocale(Locale loc) { }
	public Locale getLocale() { return Locale.getDefault(); }
	public void addCookie(Cookie cookie) { }
	public boolean containsHeader(String name) { return false; }
	public String encodeURL(String url) { return url; }
	public String encodeRedirectURL(String url) { return url; }
	public String encodeUrl(String url) { return url; }
	public String encodeRedirectUrl(String url) { return url; }
	public void setDateHeader(String name, long date) { }
	public void addDateHeader(String name, long date) { }
	public void setHeader(String name, String value) { }
	public void addHeader(String name, String value) { }
	public void setIntHeader(String name, int value) { }
	public void addIntHeader(String name, int value) { }
	public void setStatus(int sc) { }
	public void setStatus(int sc, String sm) { }
}

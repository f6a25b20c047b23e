/*
 * Implements HttpServletRequest so servlet code can run without a container. The constructor
 * splits the query string on '&' and '=', URL-decodes each name and value as GBK, and collects the
 * values under their names in query order. getParameter and getParameterValues read that map. The
 * method is always GET, and most other request properties return fixed local values, nulls or
 * empty enumerations. A nested session keeps attributes in a Hashtable, and every getSession call
 * on one request returns that same session.
 */
package com.renmenix.framework.action;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * LocalHttpServletRequest: 本地运行Servlet时的GET请求，参数取自查询串(GBK编码)，会话保存属性
 */
public class LocalHttpServletRequest implements HttpServletRequest
{
	/**
	 * Kept exactly as passed, including null, so getQueryString returns the raw text.
	 */
	private String m_szQueryString;
	/**
	 * Maps each decoded name to an ArrayList of its decoded values in query order. A repeated name
	 * appends to its list rather than replacing it.
	 */
	private Map m_pParameters = new HashMap();
	/**
	 * Created eagerly, one per request object, so getSession(false) also returns it.
	 */
	private LocalHttpSession m_pSession = new LocalHttpSession();

	public LocalHttpServletRequest(String queryString)
	{
		m_szQueryString = queryString;
		// A null query string gives no pairs and so no parameters. Example: "a=1&b&a=2" gives a ->
		// ["1", "2"] and b -> [""].
		String[] pairs = queryString==null ? new String[0] : queryString.split("&");
		for( int i=0;i<pairs.length;i++ ) {
			// Only the first '=' splits a pair, so "x=a=b" gives name "x" and value "a=b".
			int p = pairs[i].indexOf('=');
			String name = p<0 ? pairs[i] : pairs[i].substring(0, p);
			String value = p<0 ? "" : pairs[i].substring(p+1);
			// Pairs with an empty name, such as "=v" or the empty piece between "&&", are dropped.
			if( name.length()==0 )
				continue;
			try {
				// Decoding happens after splitting, so an encoded %26 or %3D inside a value does
				// not split it. URLDecoder also turns '+' into a space.
				name = URLDecoder.decode(name, "GBK");
				value = URLDecoder.decode(value, "GBK");
			} catch(UnsupportedEncodingException e) {
				// If the GBK charset is unavailable, the constructor fails with an unchecked
				// IllegalStateException.
				throw new IllegalStateException(e.toString());
			}
			List values = (List) m_pParameters.get(name);
			if( values==null )
				m_pParameters.put(name, values = new ArrayList());
			values.add(value);
		}
	}

	public String getMethod() { return "GET"; }
	public String getQueryString() { return m_szQueryString; }

	public String getParameter(String name)
	{
		List values = (List) m_pParameters.get(name);
		// Returns the first value in query order, or null when the name never appeared. A name
		// given without '=' yields "".
		return values==null ? null : (String) values.get(0);
	}

	public String[] getParameterValues(String name)
	{
		List values = (List) m_pParameters.get(name);
		// Copies the values into a new array on every call, so changing that array does not affect
		// the stored list.
		return values==null ? null : (String[]) values.toArray(new String[values.size()]);
	}

	/**
	 * Names come back in HashMap order, not in query order.
	 */
	public Enumeration getParameterNames() { return Collections.enumeration(m_pParameters.keySet()); }

	public Map getParameterMap() { return null; }

	public HttpSession getSession() { return m_pSession; }
	/**
	 * The create flag is ignored and the one session is always returned.
	 */
	public HttpSession getSession(boolean create) { return m_pSession; }

	/**
	 * Request attributes are not kept: setAttribute discards its value and getAttribute returns
	 * null. Only session attributes persist.
	 */
	public Object getAttribute(String name) { return null; }
	public Enumeration getAttributeNames() { return Collections.enumeration(Collections.EMPTY_LIST); }
	public void setAttribute(String name, Object value) { }
	public void removeAttribute(String name) { }
	/**
	 * Reports GBK, matching how the constructor decoded the parameters. setCharacterEncoding
	 * changes nothing.
	 */
	public String getCharacterEncoding() { return "GBK"; }
	public void setCharacterEncoding(String env) { }
	public int getContentLength() { return -1; }
	public String getContentType() { return null; }
	public ServletInputStream getInputStream() { return null; }
	public BufferedReader getReader() { return null; }
	public String getProtocol() { return "HTTP/1.0"; }
	public String getScheme() { return "http"; }
	public String getServerName() { return "localhost"; }
	public int getServerPort() { return 0; }
	public String getRemoteAddr() { return "127.0.0.1"; }
	public String getRemoteHost() { return "localhost"; }
	public int getRemotePort() { return 0; }
	public String getLocalName() { return "localhost"; }
	public String getLocalAddr() { return "127.0.0.1"; }
	public int getLocalPort() { return 0; }
	public Locale getLocale() { return Locale.getDefault(); }
	public Enumeration getLocales() { return Collections.enumeration(Collections.singleton(getLocale())); }
	public boolean isSecure() { return false; }
	public RequestDispatcher getRequestDispatcher(String path) { return null; }
	public String getRealPath(String path) { return null; }
	public String getAuthType() { return null; }
	public Cookie[] getCookies() { return null; }
	public long getDateHeader(String name) { return -1; }
	public String getHeader(String name) { return null; }
	public Enumeration getHeaders(String name) { return Collections.enumeration(Collections.EMPTY_LIST); }
	public Enumeration getHeaderNames() { return Collections.enumeration(Collections.EMPTY_LIST); }
	public int getIntHeader(String name) { return -1; }
	public String getPathInfo() { return null; }
	public String getPathTranslated() { return null; }
	public String getContextPath() { return ""; }
	public String getRemoteUser() { return null; }
	public boolean isUserInRole(String role) { return false; }
	public Principal getUserPrincipal() { return null; }
	public String getRequestedSessionId() { return null; }
	public String getRequestURI() { return "/"; }
	public StringBuffer getRequestURL() { return new StringBuffer("http://localhost/"); }
	public String getServletPath() { return ""; }
	public boolean isRequestedSessionIdValid() { return false; }
	public boolean isRequestedSessionIdFromCookie() { return false; }
	public boolean isRequestedSessionIdFromURL() { return false; }
	public boolean isRequestedSessionIdFromUrl() { return false; }

	/**
	 * 只保存属性的会话
	 */
	private static class LocalHttpSession implements HttpSession
	{
		/**
		 * Set once when the session is created. getLastAccessedTime returns this same value
		 * because access is not tracked.
		 */
		private long m_nCreationTime = System.currentTimeMillis();
		/**
		 * A Hashtable rejects null keys and values, so setAttribute with a null value throws
		 * NullPointerException instead of removing the attribute.
		 */
		private Hashtable m_pAttributes = new Hashtable();

		public Object getAttribute(String name) { return m_pAttributes.get(name); }
		public Enumeration getAttributeNames() { return m_pAttributes.keys(); }
		public void setAttribute(String name, Object value) { m_pAttributes.put(name, value); }
		public void removeAttribute(String name) { m_pAttributes.remove(name); }
		public Object getValue(String name) { return getAttribute(name); }
		/**
		 * Returns a snapshot array of the current names.
		 */
		public String[] getValueNames() { return (String[]) m_pAttributes.keySet().toArray(new String[0]); }
		public void putValue(String name, Object value) { setAttribute(name, value); }
		public void removeValue(String name) { removeAttribute(name); }
		public long getCreationTime() { return m_nCreationTime; }
		public long getLastAccessedTime() { return m_nCreationTime; }
		public String getId() { return "local"; }
		public ServletContext getServletContext() { return null; }
		public void setMaxInactiveInterval(int interval) { }
		public int getMaxInactiveInterval() { return -1; }
		public HttpSessionContext getSessionContext() { return null; }
		/**
		 * Only clears the attributes. The session stays usable and keeps the id "local".
		 */
		public void invalidate() { m_pAttributes.clear(); }
		public boolean isNew() { return true; }
	}
}

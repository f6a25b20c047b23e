/*
 * Base for request handlers dispatched by AbstractActionServlet: execute returns false to report
 * failure, and the servlet then reads the text stored through setErrorMessage and shows it with
 * ErrorAction.
 */
package com.renmenix.framework.action;

import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * AbstractAction
 */
public abstract class AbstractAction 
{
	protected String m_error = null;
	
	public void setErrorMessage(String msg) {
		m_error = msg;
	}
	
	public String getErrorMessage() {
		return m_error;
	}
	
	protected AbstractAction() {
	}

	public abstract boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException;
}

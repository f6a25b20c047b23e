/*
 * Always refuses. It sets an error message and returns false, without reading the request or
 * writing the response.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RestartPoolAction extends AbstractAction {

	public RestartPoolAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		setErrorMessage("该版本不支持此功能!");
		return false;
	}

}

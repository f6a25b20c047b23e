/*
 * Reruns NKFrameworkContext.startup and then sends the browser to the ViewLog page. No request
 * parameters are read.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 重新启动运行时根框架。
 */

public class RestartAction extends AbstractAction {

	public RestartAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		// If startup throws, the redirect below is never reached.
		NKFrameworkContext.startup();

		response.sendRedirect(NKActionNames.nav0("ViewLog"));

		return true;
	}

}

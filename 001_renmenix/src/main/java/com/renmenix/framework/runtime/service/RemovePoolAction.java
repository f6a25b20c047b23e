/*
 * Removes the connection pool named by pool_name from the context, marks it modified, and
 * redirects to the Conf page.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RemovePoolAction extends AbstractAction {

	public RemovePoolAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		String pool_name = request.getParameter("pool_name");

		if (pool_name == null) {
			setErrorMessage("没有指定连接池名称参数!");
			return false;
		}

		// Only a null name is rejected. An empty or unknown name still reaches removal and still
		// sets the modified flag.
		NKFrameworkContext.removeConnectionPool(pool_name);
		NKFrameworkContext.setModified(true);

		// 转到维护页面
		response.sendRedirect(NKActionNames.nav0("Conf"));

		return true;
	}

}

/*
 * Removes the resource with the given id from the context, marks it modified, and redirects to the
 * Conf page.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RemoveResourceAction extends AbstractAction {

	public RemoveResourceAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		String id = request.getParameter("id");

		if (id == null) {
			setErrorMessage("没有指定资源编号参数!");
			return false;
		}

		// Only a null id is rejected. An empty or unknown id still reaches removal and still sets
		// the modified flag.
		NKFrameworkContext.removeResource(id);
		NKFrameworkContext.setModified(true);

		// 转到维护页面
		response.sendRedirect(NKActionNames.nav0("Conf"));

		return true;
	}

}

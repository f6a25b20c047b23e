/*
 * Removes one named parameter from the application setting with the given id, marks the context
 * modified, and redirects to that application's edit page. Within this package, only SaveAction
 * calls NKFrameworkContext.save.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ApplicationSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RemoveAppParamAction extends AbstractAction {

	public RemoveAppParamAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		String id = request.getParameter("id");

		if (id == null) {
			setErrorMessage("没有指定应用编号参数!");
			return false;
		}

		ApplicationSetting item = NKFrameworkContext.getApplicationSetting(id);
		if (item == null) {
			// 没有找到指定应用。
			setErrorMessage(new StringBuffer("没有找到指定的应用: ID = ").append(id).toString());
			return false;
		}

		// The name is read only after the application lookup, so an unknown id is reported before
		// a missing name.
		String param_name = request.getParameter("name");

		if (param_name == null || param_name.length() == 0) {
			setErrorMessage("参数名称为空!");
			return false;
		}

		// 移去参数。
		item.removeParameter(param_name);
		NKFrameworkContext.setModified(true);

		// 转到编辑应用信息页面.
		response.sendRedirect(new StringBuffer(String.valueOf(NKActionNames.nav0("param", "ShowApp"))).append("&type=edit&id=").append(item.getID()).toString());

		return true;
	}

}

/*
 * Stores a named parameter value on the application setting with the given id, marks the context
 * modified, and redirects to that application's edit page. The checks run in order: id present,
 * application found, then name and value both non-empty.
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

public class SaveAppParamAction extends AbstractAction {

	public SaveAppParamAction() {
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

		String param_name = request.getParameter("name");
		String param_value = request.getParameter("value");

		// Both name and value must be non-null and non-empty, so an empty value cannot be stored
		// here. Removing a parameter goes through RemoveAppParamAction instead.
		if (param_name == null || param_value == null || param_name.length() == 0 || param_value.length() == 0) {
			setErrorMessage("参数名称或者参数值为空!");
			return false;
		}

		// 保存参数。
		item.setParameterValues(param_name, param_value);
		NKFrameworkContext.setModified(true);

		// 转到编辑应用信息页面.
		response.sendRedirect(new StringBuffer(String.valueOf(NKActionNames.nav0("param", "ShowApp"))).append("&type=edit&id=").append(item.getID()).toString());

		return true;
	}

}

/*
 * Persists the current configuration through NKFrameworkContext.save and then redirects to the
 * Conf page. The edit actions in this package only set the modified flag.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveAction extends AbstractAction {

	public SaveAction() {
	}

	public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
		// If save throws, the redirect below is never reached.
		NKFrameworkContext.save();

		response.sendRedirect(NKActionNames.nav0("Conf"));

		return true;
	}

}

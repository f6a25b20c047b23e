/*
 * Returns false for every request, without writing to the response or setting an error message.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImageAction extends AbstractAction {

	@Override
	public boolean execute(HttpServletRequest request,
			HttpServletResponse response, User user) throws IOException,
			ServletException {
		return false;
	}

}

/*
 * Creates or updates a resource entry keyed by the id parameter and copies its type and path from
 * the request. It then stores the entry in the framework context, flags the context as modified
 * and redirects to the resource configuration page.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.NKResource;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveResourceAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {

        String id = request.getParameter("id");
        if (id==null) {
            setErrorMessage("没有指定资源编号参数!");
            return false;
        }

        NKResource item = NKFrameworkContext.getResource(id);
        if (item==null) {
            item = new NKResource();
            item.setID(id);
        }

        // The form fields are named res_type and res_path, not type and path. Both are passed
        // through unchecked, so they are null when absent.
        String type = request.getParameter("res_type");
        String path = request.getParameter("res_path");
        item.setType(type);
        item.setPath(path);

        NKFrameworkContext.setResource(item);
        NKFrameworkContext.setModified(true);
        response.sendRedirect(NKActionNames.nav0("res", "Conf"));

        return true;
    }
}

/*
 * Creates or updates an application setting from the posted form fields, stores it in the shared
 * framework context and redirects to the configuration page. If the id parameter matches an
 * existing entry, that entry is overwritten in place. An unknown id gets a new entry under that
 * id.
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

public class SaveApplicationAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
        String id = request.getParameter("id");
        // Only a missing id is rejected. An empty string passes this check and is used as the key.
        if (id==null) {
            setErrorMessage("没有指定应用编号参数!");
            return false;
        }

        ApplicationSetting item = NKFrameworkContext.getApplicationSetting(id);
        if (item==null) {
            item = new ApplicationSetting();
            item.setID(id);
        }

        item.setName(request.getParameter("name"));
        item.setPackage(request.getParameter("package"));
        item.setPoolName(request.getParameter("pool_name"));

        NKFrameworkContext.setApplicationSetting(item);
        NKFrameworkContext.setModified(true);
        response.sendRedirect(NKActionNames.nav0("app", "Conf"));

        return true;
    }
}

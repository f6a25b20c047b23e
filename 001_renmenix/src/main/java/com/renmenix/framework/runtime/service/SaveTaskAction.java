/*
 * Creates or updates a task setting keyed by the id parameter from the submitted form. It stores
 * the setting in the framework context and redirects to the task configuration page.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.TaskSetting;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveTaskAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {
        String id = request.getParameter("id");
        if (id==null) {
            setErrorMessage("没有指定任务编号参数!");
            return false;
        }

        TaskSetting item = NKFrameworkContext.getTaskSetting(id);
        if (item==null) {
            item = new TaskSetting();
            item.setID(id);
        }

        // Name, class name, host and start time are stored as the raw strings the form sent, with
        // no validation here.
        item.setName(request.getParameter("name"));
        item.setClassName(request.getParameter("class_name"));
        item.setRunOnHost(request.getParameter("run_on_host"));
        item.setStartTime(request.getParameter("start_time"));
        // The interval goes through StringUtil.toInteger with 0 as its second argument. Unlike the
        // pool action, no range check follows, so a negative number is passed to the setting as
        // sent.
        item.setInterval(StringUtil.toInteger(request.getParameter("interval"), 0));

        NKFrameworkContext.setTaskSetting(item);
        NKFrameworkContext.setModified(true);
        response.sendRedirect(NKActionNames.nav0("task", "Conf"));

        return true;
    }
}

/*
 * Sets one named parameter on an existing task and redirects back to that task's edit view. Unlike
 * the task save action, it never creates a task: an unknown id is reported as an error.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.TaskSetting;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveTaskParamAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user)
    throws IOException, ServletException {
        String id = request.getParameter("id");
        if (id==null) {
            setErrorMessage("没有指定任务编号参数!");
            return false;
        }

        TaskSetting item = NKFrameworkContext.getTaskSetting(id);
        if (item==null) {
            setErrorMessage((new StringBuffer("没有找到指定的任务: ID = ")).append(id).toString());
            return false;
        }

        String param_name = request.getParameter("name");
        String param_value = request.getParameter("value");
        // Both name and value must be present and non-empty. A blank value is rejected and does
        // not clear the parameter.
        if (param_name==null || param_value==null || param_name.length()==0 || param_value.length()==0) {
            setErrorMessage("参数名称或者参数值为空!");
            return false;
        }

        item.setParameter(param_name, param_value);
        NKFrameworkContext.setModified(true);

        // The redirect carries type=edit and the task id, so the task page opens in edit mode for
        // the same task.
        response.sendRedirect((new StringBuffer()).append(NKActionNames.nav0("param", "ShowTask"))
                              .append("&type=edit&id=").append(item.getID()).toString());

        return true;
    }
}

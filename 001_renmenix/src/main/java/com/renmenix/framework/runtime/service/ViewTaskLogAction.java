/*
 * Shows the log of one task, chosen by the task_id parameter that TaskAction's name links supply.
 * It checks three things in order: a non-empty id, a running task manager, and an existing task.
 * Each failure sets a message and returns false before the response is touched. The page uses the
 * same escaped monospace panel as ViewLogAction, but its title links back to the Task listing.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.Task;
import com.renmenix.framework.runtime.TaskManager;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewTaskLogAction extends AbstractAction
{
    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException
    {
        String task_id = request.getParameter("task_id");
        // An empty string is rejected here as well as null.
        if (task_id == null || task_id.length() == 0) {
            setErrorMessage("无效的任务编号!");
            return false;
        }

        TaskManager m = NKFrameworkContext.getTaskManager();
        if (m == null) {
            setErrorMessage("由于没有配置任务项,任务管理器没有启动!");
            return false;
        }

        Task t = m.getTask(task_id);
        if (t == null) {
            setErrorMessage(new StringBuffer("指定的任务编号不存在:").append(task_id).toString());
            return false;
        }

        // The log is taken at request time, so a running task shows only what it has logged so
        // far.
        String log = t.getLogMessage();

        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("任务日志"));
        out.println("<body scroll=yes>");

        String title = NKFrameworkStyle.getHtmlTitle("任务日志", "K", "#C04080",
                                                     new String[] { "返回" },
                                                     new String[] { NKActionNames.nav0("Task") });
        out.println(title);

        out.println("<div width='96%' style='background:black; font-family:Courier New;font-size:10.5pt; color:#00FF00'>");
        out.println( StringUtil.escapeHtml(log) );
        out.println("</div>");

        out.println("</body>");
        out.println("</html>");

        return true;
    }
}

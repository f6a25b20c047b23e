/*
 * Lists every task held by the task manager as one row of an HTML table. Each row shows the task's
 * ID, its name linked to its own log page, the last start time, the last run duration in seconds,
 * the last result, the next start time, whether it is running, and a link to execute it now. A
 * missing manager or an empty task list sets an error and returns false before any output is
 * written. Times are formatted by hhmmss, and IDs are escaped with
 * ShowTaskParamAction.escapeAttribute.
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
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runtime Task Status View
 */
public class TaskAction extends AbstractAction
{
    /**
     * Treats the value as epoch milliseconds and formats it as day of month plus hours, minutes
     * and seconds, with no month or year. Zero or a negative value returns an empty string, so a
     * time that was never set shows as a blank cell.
     */
    protected String hhmmss(long time)
    {
        if (time <= 0L) return "";

        Date d = new Date(time);
        return StringUtil.format(d, "dd日 HH:mm:ss");
    }

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException
    {
        TaskManager m = NKFrameworkContext.getTaskManager();
        if (m == null) {
            setErrorMessage("由于没有配置任务项,任务管理器没有启动!");
            return false;
        }

        // Zero tasks counts as an error here, so the table is only drawn when there is at least
        // one row.
        List list = m.getTaskList();
        if (list.size() == 0) {
            setErrorMessage("没有任务项!");
            return false;
        }

        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("任务管理"));
        out.println("<body scroll=yes>");
        String title = NKFrameworkStyle.getHtmlTitle("任务管理", "q","#8000C0",
                                                     new String[] {"首页" },
                                                     new String[] {NKActionNames.nav0("Index")});
        out.println(title);

        out.println("<table width='98%' border='0' align='center' cellspacing='2' class='fs_table'>");
        out.println("\t<tr class='fs_table_header'>");
        out.println("\t\t<th width='5%'>序号</th>");
        out.println("\t\t<th width='10%'>ID</th>");
        out.println("\t\t<th width='25%'>名称</th>");
        out.println("\t\t<th width='15%'>上次<br>启动时间</th>");
        out.println("\t\t<th width='10%'>上次执行<br>用时(秒)</th>");
        out.println("\t\t<th width='10%'>上次<br>执行结果</th>");
        out.println("\t\t<th width='15%'>下次<br>启动时间</th>");
        out.println("\t\t<th width='5%'>当前<br>状态</th>");
        out.println("\t\t<th width='5%'>操作</th>");
        out.println("\t</tr>");

        // i is zero-based: the first task shows sequence number 1, and trs(i) picks the row style
        // from the same index.
        for (int i = 0; i < list.size(); i++) {
            Task item = (Task) list.get(i);

            out.println(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(i)).append("'>").toString());
            out.println(new StringBuffer("\t\t<td width='5%' align='center'>").append(i+1).append("</td>").toString());
            out.println(new StringBuffer("\t\t<td width='10%'>").append(ShowTaskParamAction.escapeAttribute(item.getID())).append("</td>").toString());
            // The link passes the ID as task_id, the parameter that ViewTaskLogAction reads.
            out.println(new StringBuffer("\t\t<td width='25%'><a href='")
                            .append( NKActionNames.nav0("ViewTaskLog") )
                            .append("&task_id=")
                            .append(ShowTaskParamAction.escapeAttribute(item.getID()))
                            .append("'>")
                            .append(item.getName())
                        .append("</a></td>").toString());
            out.println(new StringBuffer("\t\t<td width='15%' align='center'>")
                            .append(hhmmss(item.getLastStartTime()))
                        .append("</td>").toString());
            // The value is divided by 1000.0 as milliseconds, so 2500 prints as 2.5 and 0 prints
            // as 0.0, since the result is a double.
            out.println(new StringBuffer("\t\t<td width='10%' align='center'>")
                            .append(item.getLastExecuteTime() / 1000.0)
                        .append("</td>").toString());
            // The result label depends only on success(), with no separate case for a task that
            // has not run yet.
            if (item.success())
                out.println("\t\t<td width='10%' align='center'>成功</td>");
            else
                out.println("\t\t<td width='10%' align='center'>失败</td>");
            out.println(new StringBuffer("\t\t<td width='15%' align='center'>")
                            .append(hhmmss(item.getNextStartTime()))
                        .append("</td>").toString());
            if (item.isRunning())
                out.println("\t\t<td width='5%' align='center'>运行</td>");
            else
                out.println("\t\t<td width='5%' align='center'>等待</td>");
            // This uses the same task_id parameter as the log link; the ExecuteTask action handles
            // the request.
            out.println(new StringBuffer("\t\t<td width='5%' align='center'><a href='")
                        .append( NKActionNames.nav0("ExecuteTask") )
                        .append("&task_id=")
                        .append(ShowTaskParamAction.escapeAttribute(item.getID()))
                        .append("'>执行</a></td>").toString());
            out.println("\t</tr>");
        }

        out.println("</table>");

        out.println("</body>");
        out.println("</html>");

        return true;
    }
}

/*
 * Renders an HTML form for adding or editing one named parameter of a task setting, which is
 * looked up by the request's id. In edit mode the form is prefilled with the given name and its
 * current value from the TaskSetting; otherwise bracketed placeholder text fills both fields. The
 * form posts to the SaveTaskParam action with the task id appended. Every value placed inside a
 * quoted attribute first passes through escapeAttribute. Each failure sets an error message and
 * returns false before anything is written to the response.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.TaskSetting;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ShowTaskParam: Add/Edit TaskParameter
 */
public class ShowTaskParamAction extends AbstractAction
{
    /**
     * Replaces the five HTML-significant characters with entities in a single pass, so the result
     * can sit inside a single- or double-quoted attribute without closing it; for example O'Neil
     * becomes O&#39;Neil and a<b becomes a&lt;b. Null input gives null. It is static and
     * package-visible, and TaskAction reuses it for task IDs.
     */
    static String escapeAttribute(String s)
    {
        if (s == null) return null;
        // The input length is only the starting capacity; the buffer grows whenever an entity
        // makes the output longer.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                // Ampersand must be replaced before any entity is emitted is irrelevant here since
                // each char is handled once; every '&' becomes "&amp;" so existing entities are
                // shown literally, not decoded.
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Checks run in order: the id parameter, then the TaskSetting lookup, then the parameter name
     * in edit mode. Only after all of them pass is the writer obtained and the page written, so an
     * error return leaves the response empty. Returns true once the page is written.
     */
    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException
    {
        String id = request.getParameter("id");
        if (id == null) {
            setErrorMessage("没有指定任务编号参数!");
            return false;
        }

        TaskSetting item = NKFrameworkContext.getTaskSetting(id);
        if (item == null) {
            setErrorMessage(new StringBuffer("指定的任务不存在: ID =").append(id).toString());
            return false;
        }

        String param_name = null, param_value = null;

        // The comparison ignores case, and any other value, including a missing type, selects add
        // mode.
        String type = request.getParameter("type");
        if ("edit".equalsIgnoreCase(type)) {
            param_name = request.getParameter("name");
            if (param_name == null) {
                setErrorMessage("未指定参数名称!");
                return false;
            }
            // Edit mode requires a name; the shown value is whatever the task setting currently
            // holds under that name.
            param_value = item.getParameter(param_name);
        }
        else {
            // In add mode these literals appear as the default field text that the user
            // overwrites.
            param_name = "[Parameter Name]";
            param_value = "[Parameter Value]";
        }

        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("任务管理 - 配置管理"));
        out.println("<body scroll=yes>");

        // Labels and link targets are paired by position: the task name links back to ShowTask in
        // edit mode for this id, then Conf, then Index.
        String title = NKFrameworkStyle.getHtmlTitle(
            "任务管理", "@","#FF8000",
            new String[] {item.getName(),
                          "参数配置", "首页" },
            new String[] {
              new StringBuffer( String.valueOf(NKActionNames.nav0("ShowTask")) )
                           .append( "&type=edit&id=" )
                           .append( escapeAttribute(item.getID()) ).toString(),
              NKActionNames.nav0("Conf"),
              NKActionNames.nav0("Index")
            }
        );
        out.println(title);

        // The form is collected into one buffer because getHtmlTab receives the whole body as a
        // single string.
        StringBuffer data = new StringBuffer();

        data.append(new StringBuffer("<form name='f_data' method='post' action='")
                          .append( NKActionNames.nav0("SaveTaskParam") )
                          .append( "&id=" )
                          .append( escapeAttribute(item.getID()) )
                          .append("'>\r\n")
                          .toString());

        data.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td width='30%' align='right'>参数名称</td>\r\n");

        data.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='name' value='")
                        .append( escapeAttribute(param_name) )
                        .append("' size='30'></td>\r\n")
                        .toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
        data.append("\t\t<td width='30%' align='right'>参 数 值</td>\r\n");
        data.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='value' value='")
                        .append(escapeAttribute(param_value))
                        .append("' size='60'></td>\r\n")
                        .toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td width='30%' align='center'>&nbsp;</td>\r\n");
        data.append("\t\t<td width='70%'>\r\n");
        data.append("\t\t<input type='reset' value='  重置  ' name='btnreset'>&nbsp;&nbsp;\r\n");
        data.append("\t\t<input type='submit' value='  提交  ' name='btncommit' >\r\n");
        data.append("\t\t</td>\r\n");
        data.append("\t</tr>\r\n");
        data.append("</table>\r\n");
        data.append("</form>\r\n");

        // This uses the same type test as above, so the tab heading always matches the mode that
        // filled the fields.
        if ("edit".equalsIgnoreCase(type))
            out.println(NKFrameworkStyle.getHtmlTab("修改任务参数", data.toString()));
        else
            out.println(NKFrameworkStyle.getHtmlTab("添加任务参数", data.toString()));

        out.println("</body>");
        out.println("</html>");

        return true;
    }
}

/*
 * Renders the application setting form, either with placeholders for adding or filled from an
 * existing application for editing. In edit mode, a table of that application's parameters follows
 * the form. The form posts to SaveApp with the id as an ordinary field. Each parameter row links
 * to ShowAppParam for editing and to RemoveAppParam for deletion. A final row opens ShowAppParam
 * in add mode, so this page is the entry point to the parameter actions.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ApplicationSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowApplicationAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {

        ApplicationSetting item = null;

        String type = request.getParameter("type");
        // Only type=edit, matched ignoring case, loads an existing application. Any other or
        // missing type falls into add mode.
        if ("edit".equalsIgnoreCase(type)) {
            String id = request.getParameter("id");
            if (id==null) {
                setErrorMessage("没有指定应用编号参数!");
                return false;
            }

            item = NKFrameworkContext.getApplicationSetting(id);
            // Here an id that matches nothing is an error, whereas the save action creates a new
            // entry for an unknown id.
            if (item==null) {
                setErrorMessage((new StringBuffer("指定的应用不存在: ID = ")).append(id).toString());
                return false;
            }
        }
        else {
            // This placeholder object is not stored in the context. It only supplies default text
            // for the form fields.
            item = new ApplicationSetting();
            item.setID("[New Application]");
            item.setName("[The Name]");
            item.setPackage("com.nankang.[?]");
            item.setPoolName("[Connection Pool Name]");
        }

        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("应用管理 - 配置管理"));
        out.println("<body scroll=yes>");

        // Unlike the parameter page, this breadcrumb has no entry for the application itself, only
        // the configuration and index pages.
        String title = NKFrameworkStyle.getHtmlTitle("应用管理", "@", "#FF8000", new String[] {
            "参数配置", "首页"
        }, new String[] {
            NKActionNames.nav0("Conf"), NKActionNames.nav0("Index")
        });
        out.println(title);

        StringBuffer data = new StringBuffer();
        data.append((new StringBuffer("<form name='f_data' method='post' action='")).append(NKActionNames.nav0("SaveApp")).append("'>\r\n").toString());
        data.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td width='40%' align='right'>ID</td>\r\n");
        // In edit mode the id field is pre-filled but still editable. Changing it posts a
        // different id, which the save action handles as a separate application, creating it if
        // unknown.
        data.append((new StringBuffer("\t\t<td width='60%'><input type='text' name='id' value='")).append(escape(item.getID())).append("' size='30'></td>\r\n").toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
        data.append("\t\t<td width='40%' align='right'>名称</td>\r\n");
        data.append("\t\t<td width='60%'>\r\n");
        data.append((new StringBuffer("\t\t<input type='text' name='name' value='")).append(escape(item.getName())).append("' size='30'></td>\r\n").toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td height='23' width='40%' align='right'>JAVA包名</td>\r\n");
        data.append((new StringBuffer("\t\t<td width='60%'><input type='text' name='package' value='")).append(escape(item.getPackage())).append("' size='60'></td>\r\n").toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
        data.append("\t\t<td height='23' width='40%' align='right'>数据库连接池</td>\r\n");
        data.append((new StringBuffer("\t\t<td width='60%'><input type='text' name='pool_name' value='")).append(escape(item.getPoolName())).append("' size='30'></td>\r\n").toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td width='40%' align='center'>&nbsp;</td>\r\n");
        data.append("\t\t<td width='60%'>\r\n");
        data.append("\t\t<input type='reset' value='  重置  ' name='btndataet'>&nbsp;&nbsp;\r\n");
        data.append("\t\t<input type='submit' value='  提交  ' name='btncommit' >\r\n");
        data.append("\t\t</td>\r\n");
        data.append("\t</tr>\r\n");
        data.append("</table>\r\n");
        data.append("</form>\r\n");

        // The parameter table is built only in edit mode, because in add mode the item is a
        // placeholder, not a stored application.
        if ("edit".equalsIgnoreCase(type)) {
            out.println(NKFrameworkStyle.getHtmlTab("修改应用", data.toString()));
            out.println("<br>");

            // The names array drives both the rows and their numbering. An empty array still
            // yields the header row and the add row.
            String names[] = item.getParameterNames();
            StringBuffer param = new StringBuffer();
            param.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
            param.append("\t<tr class='fs_table_header'>\r\n");
            param.append("\t\t<th width='10%'>序号</th>\r\n");
            param.append("\t\t<th width='10%'>名称</th>\r\n");
            param.append("\t\t<th width='40%'>值</th>\r\n");
            param.append("\t\t<th width='5%'>删除</th>\r\n");
            param.append("\t</tr>\r\n");

            for (int i = 0; i < names.length; i++) {
                param.append((new StringBuffer("    <tr class='")).append(NKFrameworkStyle.trs(i)).append("'>\r\n").toString());
                // Rows are numbered from one: the parameter at index 0 is shown as 1.
                param.append((new StringBuffer("        <td width='10%' align='center'>")).append(i + 1).append("</td>\r\n").toString());
                // Clicking a name opens ShowAppParam in edit mode for that name, and its form
                // pre-fills the stored value.
                param.append((new StringBuffer("\t\t  <td width='20%'><a href='")).append(NKActionNames.nav0("ShowAppParam")).append("&type=edit&id=").append(escape(item.getID())).append("&name=").append(escape(names[i])).append("'>").append(escape(names[i])).append("</a></td>\r\n").toString());
                param.append((new StringBuffer("\t\t  <td width='65%'>")).append(StringUtil.escapeHtml(item.getParameterValues(names[i]))).append("</td>\r\n").toString());
                // The delete link calls RemoveAppParam directly with the id and name as query
                // parameters; this page shows no confirmation step.
                param.append((new StringBuffer("        <td width='5%' align='center'><a href='")).append(NKActionNames.nav0("RemoveAppParam")).append("&id=").append(escape(item.getID())).append("&name=").append(escape(names[i])).append("'>删除</a></td>\r\n").toString());
                param.append("\t</tr>\r\n");
            }

            // The add row continues the sequence. With three parameters it gets style index 3 and
            // is shown as row 4.
            param.append((new StringBuffer("    <tr class='")).append(NKFrameworkStyle.trs(names.length)).append("'>\r\n").toString());
            param.append((new StringBuffer("        <td width='10%' align='center'>")).append(names.length + 1).append("</td>\r\n").toString());
            // type=add makes ShowAppParam show placeholders; any type other than edit would do the
            // same there.
            param.append((new StringBuffer("\t\t<td width='90%' colspan='4'><a href='")).append(NKActionNames.nav0("ShowAppParam")).append("&type=add&id=").append(escape(item.getID())).append("'>新增参数...</a></td>\r\n").toString());
            param.append("\t</tr>\r\n");
            param.append("</table>\r\n");

            // The named anchor gives the parameter list the fragment name param.
            out.println("<a name='param'></a>");
            out.println(NKFrameworkStyle.getHtmlTab("参数列表", param.toString()));
        }
        else {
            out.println(NKFrameworkStyle.getHtmlTab("添加应用", data.toString()));
        }

        out.println("</body>");
        out.println("</html>");

        return true;
    }

    /**
     * Same five-character HTML escape as on the parameter page, with null written as the text
     * null. A getter that returns null therefore shows as null in the field.
     */
    private static String escape(String s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

/*
 * Renders an HTML form for adding a parameter to an application or editing an existing one; the
 * form posts to SaveAppParam for that application. The id must name an existing application.
 * type=edit also needs a parameter name, whose stored value string pre-fills the form; any other
 * type shows placeholder text. The form's attribute and textarea values pass through the local
 * escape helper.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ApplicationSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowAppParamAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {

        String id = request.getParameter("id");
        // The application must already exist. Unlike the save actions, this page never creates
        // one.
        if (id==null) {
            setErrorMessage("没有指定应用编号参数!");
            return false;
        }

        ApplicationSetting item = NKFrameworkContext.getApplicationSetting(id);
        if (item==null) {
            setErrorMessage((new StringBuffer("指定的应用不存在: ID =")).append(id).toString());
            return false;
        }

        String param_name = null;
        String param_value = null;
        String type = request.getParameter("type");
        // Any type other than edit, including a missing one, is handled as add mode.
        if ("edit".equalsIgnoreCase(type)) {
            param_name = request.getParameter("name");
            if (param_name==null) {
                setErrorMessage("未指定参数名称!");
                return false;
            }
            param_value = item.getParameterValues(param_name);
        }
        else {
            // Add mode fills the fields with bracketed placeholder text for the user to overwrite
            // before submitting.
            param_name = "[Parameter Name]";
            param_value = "[Parameter Value(s)]";
        }

        // setContentType is called before getWriter, so under the servlet rules the writer encodes
        // the page in the declared GBK charset.
        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("应用管理 - 配置管理"));
        out.println("<body scroll=yes>");

        String title = NKFrameworkStyle.getHtmlTitle("应用管理", "@", "#FF8000", new String[] {
            item.getName(), "参数配置", "首页"
        }, new String[] {
            (new StringBuffer(String.valueOf(NKActionNames.nav0("ShowApp")))).append("&type=edit&id=").append(item.getID()).toString(), NKActionNames.nav0("Conf"), NKActionNames.nav0("Index")
        });
        out.println(title);

        StringBuffer data = new StringBuffer();
        // The application id travels in the form's action URL, not in a form field, so the posted
        // fields are only name and value. It is escaped because it sits inside a single-quoted
        // attribute.
        data.append((new StringBuffer("<form name='f_data' method='post' action='")).append(NKActionNames.nav0("SaveAppParam")).append("&id=").append(escape(item.getID())).append("'>\r\n").toString());
        data.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
        data.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
        data.append("\t\t<td width='30%' align='right'>参数名称</td>\r\n");
        data.append((new StringBuffer("\t\t<td width='70%'><input type='text' name='name' value='")).append(escape(param_name)).append("' size='30'></td>\r\n").toString());
        data.append("\t</tr>\r\n");
        data.append("\t<tr height='128px' class='fs_table_row1'>\r\n");
        data.append("\t\t<td width='30%' align='right'>参 数 值<br>(允许多值,每行一个)</td>\r\n");
        data.append("\t\t<td width='70%'>\r\n");
        // A textarea's text is still parsed for entities. Escaping makes & and < display literally
        // and stops a stored value from closing the textarea early.
        data.append((new StringBuffer("\t\t<textarea name='value' cols='60' rows='10'>")).append(escape(param_value)).append("</textarea></td>\r\n").toString());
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

        // Both modes produce the same form body; only the tab caption differs.
        if ("edit".equalsIgnoreCase(type))
            out.println(NKFrameworkStyle.getHtmlTab("修改应用参数", data.toString()));
        else
            out.println(NKFrameworkStyle.getHtmlTab("添加应用参数", data.toString()));
        out.println("</body>");
        out.println("</html>");

        return true;
    }

    /**
     * Escapes the five HTML-special characters for element text and quoted attributes. A null
     * argument becomes the text null via String.valueOf. For example, a<b & 'c' becomes a&lt;b
     * &amp; &#39;c&#39;.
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

/*
 * Shows the framework's startup log on one page, escaped with StringUtil.escapeHtml and placed in
 * a black, green-text monospace panel, with a title link back to Index. No request parameters are
 * read and nothing is checked, so it always returns true.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewLogAction extends AbstractAction
{
    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException
    {
        String log = NKFrameworkContext.getStartupLog();

        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("查看日志"));
        out.println("<body scroll=yes>");
        String title = NKFrameworkStyle.getHtmlTitle("查看日志", "K","#C04080",
                                                     new String[] { "首页" },
                                                     new String[] { NKActionNames.nav0("Index") });
        out.println(title);

        out.println("<div width='96%' style='background:black; font-family:Courier New;font-size:10.5pt; color:#00FF00'>");
        // Escaping means characters in the log such as < or & show as text instead of being read
        // as markup.
        out.println( StringUtil.escapeHtml(log) );
        out.println("</div>");

        out.println("</body>");
        out.println("</html>");

        return true;
    }
}

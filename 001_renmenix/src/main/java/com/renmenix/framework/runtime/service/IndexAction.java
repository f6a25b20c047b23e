/*
 * Renders the framework home page as a GBK HTML document. It writes a banner row, then one table
 * row per entry of four parallel arrays. Each row shows a coloured icon glyph, a link that
 * NKActionNames.nav0 builds from the action key, and an HTML-escaped description. The loop bound
 * comes from names, so every array must keep the same length and order.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *「查看首页」
 *查看框架的首页
 */
public class IndexAction extends AbstractAction 
{
    public boolean execute(HttpServletRequest request, 
                           HttpServletResponse response, 
                           User user) throws IOException, ServletException
    {
        // The icons, colors, names, actions and notes arrays are read by the same index i, so each
        // index describes one entry: index 1, for example, pairs colour "#00FFC0" with the
        // pool-monitor label and action key "Pool". To add an entry, append to all five arrays. If
        // any array is shorter than names, the loop throws ArrayIndexOutOfBoundsException after
        // part of the page has been written.
        String[] icons = {"@","`","q","K"};
        String[] colors = {"#FF8000","#00FFC0","#8000C0","#C04080"};
        String[] names = {"参数配置","连接池监控","任务管理","查看日志"};
        String[] actions = {"Conf","Pool","Task","ViewLog"};
        String[] notes = {
            "对NKFRAMEOWORK的参数进行统一配置，包括：\r\n" +
            "运行环境、资源文件、数据库连接池、应用系统及其参数、定时运行的任务。\r\n" +
            "您可以修改、保存这些配置并使之生效。",
            "监控NKFRAMEOWORK的数据库连接池的运行状态。\r\n" +
            "您可以看到已配置的各个连接池的整体运行状态，如池的容量、在用的数量和空闲的数量；\r\n" +
            "您也可以看到池中每个连接的运行状态，如是否空闲、是否在用以及用了多久。",
            "查看已配置任务的运行情况。\r\n" +
            "您可以看到各个任务的基本信息，如任务名称、启动时间、运行周期、上次执行时间、花费的时间。\r\n" +
            "您还可以立即执行或者终止任务。", 
            "查看NKFRAMEWORK启动时的日志内容。\r\n" +
            "NKFRAMEWORK启动时会记录启动时加载数据的情况，提示成功或者发生错误。\r\n" +
            "查看启动日志有助于您了解系统的运行情况是否正常。"
        };
        
        // The content type is set before getWriter is called, because the servlet writer takes its
        // charset at that moment; the Chinese labels need GBK rather than the default encoding.
        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader(null));
        out.println("<body scroll=yes>");
        
        out.println("<table width='100%' border='0'>");
        out.println("    <tr>");
        out.println("        <td width='10%' align='center' class='fs_large_icon'><font color='#0000FF'>+</font></td>");
        out.println("        <td width='45%' align='left' style='font-family:黑体; font-size:18pt; color: red'>南康框架</td>");
        out.println("        <td width='45%' align='right' valign='bottom' style='font-family:Arial; font-size:12pt; color: blue'>NKFRAMEWORK 1.5</td>");
        out.println("    </tr>");
        out.println("</table>");

        out.println("");
        out.println("<hr noshade color='#008000'>");
        out.println("<table width='100%' border='0'>");

        // Each pass writes one 96px-high row. The left cell holds the coloured glyph from icons[i]
        // and the right cell holds the link and the note text.
        for( int i=0;i<names.length;i++ )
        {
        out.println("    <tr height='96px'>");
        out.println(new StringBuffer("        <td width='20%' align='right' valign='center' class='fs_large_icon'><font color='")
                    .append(colors[i])
                    .append("'>")
                    .append(icons[i])
                    .append("</td>").toString());
        out.println("        <td width='80%' align='left' valign='center' class='fs_note_text'>");
        // The href is whatever nav0 returns for the action key, and the visible link text is
        // names[i]; both are written without escaping.
        out.println(new StringBuffer("        <a href='")
                    .append(NKActionNames.nav0(actions[i]))
                    .append("'>")
                    .append(names[i])
                    .append("</a><br>").toString());
        // Only the notes pass through StringUtil.escapeHtml. The labels, colours and URLs above
        // are written as literal markup.
        out.println(StringUtil.escapeHtml(notes[i]));
        out.println("        </td>");
        out.println("    </tr>");
        }
        
        out.println("</table>");
        out.println("</body>");
        out.println("</html>");
        // No request input is checked, so the method returns true whenever it finishes writing.
        return true;
    }
}

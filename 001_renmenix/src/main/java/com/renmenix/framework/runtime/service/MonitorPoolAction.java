/*
 * Serves a live monitor page for the single connection pool named by the pool_name parameter. It
 * checks the parameter first, then the configured ConnectionFactory, then the named pool, and
 * returns false with an error message at the first one that is missing. The page itself only draws
 * the title bar, a placeholder div and a colour legend. Its script polls the RefreshPool action
 * once a second and replaces the placeholder's content with each reply.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.framework.dao.pool.ConnectionPool;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *「监控连接池」 
 *监控一个指定连接池的数据库连接
 */
public class MonitorPoolAction extends AbstractAction 
{
    public boolean execute(HttpServletRequest request, 
                           HttpServletResponse response, 
                           User user) throws IOException, ServletException
    {
        String pool_name = request.getParameter("pool_name");
        if( pool_name==null )
        {
            setErrorMessage("未设置连接池名称(pool_name)参数。");
            return false;
        }
        
        // The factory must be checked before the next step, because getConnectionPool is called on
        // it.
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        if( factory==null )
        {
            setErrorMessage("未配置连接池工厂类,请查看<nkframework.xml>的配置。");
            return false;
        }
        
        ConnectionPool pool = factory.getConnectionPool(pool_name);
        if( pool==null )
        {
            setErrorMessage("未配置连接池,请查看<nkframework.xml>的配置。");
            return false;
        }
        
        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("连接池状态 - 连接池监控"));
        out.println("<script language=\"JavaScript\">");

        out.println("function GetPoolState()");
        out.println("{");
        out.println("    var xmlhttp = window.XMLHttpRequest ? new XMLHttpRequest() : new ActiveXObject(\"Microsoft.XMLHTTP\");");
        // The request URL is nav0("RefreshPool") followed by "&pool_name=" and the raw parameter.
        // The false third argument makes the request synchronous, so GetPoolState waits for the
        // reply before touching the chart.
        out.println(new StringBuffer("    xmlhttp.open(\"GET\",\"").append(NKActionNames.nav0("RefreshPool"))
                    .append("&pool_name=")
                    .append(pool_name)
                    .append("\",false);").toString());
        out.println("    xmlhttp.send();");
        // The reply text is assigned to innerHTML, so any markup RefreshPool returns is rendered
        // inside pool_chart.
        out.println("    document.all.pool_chart.innerHTML = xmlhttp.responseText;");
        out.println("}");
        
        out.println("function MyShow()");
        out.println("{");
        // setInterval waits 1000 ms before its first call, so for about one second after load the
        // div still shows "Loading...". After that it refreshes every second until the page is
        // left. timer is assigned without var, which makes it a global.
        out.println("    timer = window.setInterval(\"GetPoolState()\", 1000);");
        out.println("}");

        out.println("</script>");
        out.println("<body onload=\"MyShow()\">");

        // The labels array and the URL array are paired by index. The first button reloads this
        // page for the same pool, the second goes to the Pool action and the third to Index. The
        // name is taken from pool.getName(), not from the raw parameter.
        String title = NKFrameworkStyle.getHtmlTitle(
                new StringBuffer("连接池监控:&nbsp;").append(pool.getName()).toString(), 
                "`",
                "#FF8000",
                new String[]{"刷新","返回","首页"},
                new String[]{new StringBuffer(NKActionNames.nav0("MonitorPool")).append("&pool_name=").append(pool.getName()).toString(),
                              NKActionNames.nav0("Pool"),
                              NKActionNames.nav0("Index")});
        out.println(title); 
        
        // The id pool_chart must stay identical to the element GetPoolState writes into, or the
        // refresh has no target.
        out.println("<div id='pool_chart' class='fs_error_text'>Loading...</div>");
        
        out.println("<hr noshade color='#008000'>");

        // Only the legend is static; the coloured cells it explains arrive inside the RefreshPool
        // reply.
        out.println("<table border='0' align='center' width='60%' style='font-family:宋体;font-size:10.5pt'>");
        out.println("	<tr>");
        out.println("		<td width='20%' align='center'>图例</td>");
        out.println("		<td width='20%'><font color='#333333'>■</font>&nbsp;&nbsp;尚未创建</td>");
        out.println("		<td width='20%'><font color='#008000'>■</font>&nbsp;&nbsp;空闲</td>");
        out.println("		<td width='20%'><font color='#FF0000'>■</font>&nbsp;&nbsp;在用</td>");
        out.println("		<td width='20%'><font color='#FFFF00'>■</font>&nbsp;&nbsp;无响应</td>");
        out.println("	</tr>");
        out.println("</table>");
        
        out.println("</body>");
        out.println("</html>");
        
        return true;
    }
}

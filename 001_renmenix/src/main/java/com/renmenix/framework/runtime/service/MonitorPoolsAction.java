/*
 * Lists every pool of the configured ConnectionFactory in one table. Each row shows a 1-based
 * sequence number and the pool name, linked to the MonitorPool page for that pool. It then shows
 * the counts the pool reports: capacity, created, in use, idle and requested. A missing factory,
 * or a null or empty pool array, stops with an error message and false before anything is written.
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
 * 「查看连接池状态」
 * 查看所有连接池的状态
 */
public class MonitorPoolsAction extends AbstractAction 
{
    public boolean execute(HttpServletRequest request, 
                           HttpServletResponse response, 
                           User user) throws IOException, ServletException
    {
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        if( factory==null )
        {
            setErrorMessage("未配置连接池工厂类,请查看<nkframework.xml>的配置.");
            return false;
        }
        
        // getConnectionPools returns Object[], so each element is cast to ConnectionPool inside
        // the loop. An element of another type throws ClassCastException after part of the table
        // has already been sent.
        Object[] pools = factory.getConnectionPools();
        // A null array and a zero-length array are treated alike, since either leaves nothing to
        // list.
        if( pools==null || pools.length==0 )
        {
            setErrorMessage("未配置连接池,请查看<nkframework.xml>的配置.");
            return false;
        }
        
        response.setContentType("text/html; charset=GBK");
        
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("连接池监控"));
        out.println("<body scroll=yes>");

        // The refresh button points at nav0("Pool"), the same key the home page links for pool
        // monitoring. The second button returns to Index, and the two arrays are paired by index.
        String title = NKFrameworkStyle.getHtmlTitle(
                "连接池监控", 
                "`",
                "#FF8000",
                new String[]{"刷新","首页"},
                new String[]{NKActionNames.nav0("Pool"),
                              NKActionNames.nav0("Index")});
        out.println(title); 
        
        // The header widths add up to the full table: 10 + 40 + 5 × 10 = 100 percent. Each data
        // row repeats the same widths so its columns line up with the header.
        out.println("<table width='98%' align='center' cellspacing='2' class='fs_table'>");
        out.println("	<tr class='fs_table_header'>");
        out.println("		<th width='10%'>序号</th>");
        out.println("		<th width='40%'>名称</th>");
        out.println("		<th width='10%'>容量</th>");
        out.println("		<th width='10%'>已创建数量</th>");
        out.println("		<th width='10%'>在用数量</th>");
        out.println("		<th width='10%'>空闲数量</th>");
        out.println("		<th width='10%'>已请求次数</th>");
        out.println("	</tr>");
    
        for( int i=0;i<pools.length;i++ )
        {
            ConnectionPool pool = (ConnectionPool)pools[i];
            // Row classes alternate by index parity: i=0 gets fs_table_row0, i=1 gets
            // fs_table_row1, and i=2 gets fs_table_row0 again.
            if( i%2==0 ) 
                out.println("	<tr class='fs_table_row0'>");
            else
                out.println("	<tr class='fs_table_row1'>");
            // The sequence number is i+1, so the first pool in the array shows 1 and the last
            // shows pools.length.
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append((i+1))
                        .append("</td>").toString());
                                   
            // The link passes the pool name as pool_name, the parameter MonitorPoolAction reads to
            // pick its pool. The name appears twice: once in the URL and once as the link text.
            out.println(new StringBuffer("		<td width='40%'><a href='")
                        .append(NKActionNames.nav0("MonitorPool"))
                        .append("&pool_name=").append(pool.getName())
                        .append("'>").append(pool.getName()).append("</a></td>").toString());
            // The five numeric cells come from separate getter calls on the pool, made in column
            // order: max, created, in use, available, requested.
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append(pool.getMaxCount())
                        .append("</td>").toString());
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append(pool.getCreatedCount())
                        .append("</td>").toString());
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append(pool.getInuseCount())
                        .append("</td>").toString());
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append(pool.getAvailableCount())
                        .append("</td>").toString());
            out.println(new StringBuffer("		<td width='10%' align='center'>")
                        .append(pool.getRequestedCount())
                        .append("</td>").toString());
            out.println("	</tr>");
        }
        out.println("</table>");
        
        out.println("</body>");
        out.println("</html>");
            
        // The method reaches this point only after the factory and pool checks have passed and the
        // full table has been written.
        return true;
    }
}

/*
 * Looks up one application's settings by the "id" request parameter through NKFrameworkContext.
 * When the application is found, it writes a GBK HTML page with the framework header titled for
 * application management. A missing id or an unknown application instead records an error message
 * and returns false, before the response is touched.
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

/**
 * 「查看应用参数」
 * 查看应用参数
 */
public class ListAppParamAction extends AbstractAction 
{
    public boolean execute(HttpServletRequest request, 
                           HttpServletResponse response, 
                           User user) throws IOException, ServletException 
    {
        String id = request.getParameter("id");
        // Only an absent parameter is rejected here; an empty id is passed on to the lookup.
        if( id==null )
        {
            setErrorMessage("没有指定应用编号参数!");
            return false;
        }
        
        ApplicationSetting item = NKFrameworkContext.getApplicationSetting(id);
        if( item==null )
        {
            // The message echoes the requested id, so the error shows which lookup found nothing.
            setErrorMessage(new StringBuffer("指定的应用不存在: ID = ").append(id).toString());
            return false;
        }
        
        response.setContentType("text/html; charset=GBK");
        
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(NKFrameworkStyle.getHtmlHeader("应用管理 - 配置管理"));
        out.println("<body scroll=yes>");
        
        out.println("</body>");
        out.println("</html>");
        
        return true;
    }
}

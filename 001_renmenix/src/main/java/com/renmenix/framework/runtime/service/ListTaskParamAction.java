/*
 * Reloads the framework through NKFrameworkContext.startup, then redirects the browser to the
 * ViewLog action so the startup log can be read.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 重新启动框架，然后转到查看日志页面
 */
public class ListTaskParamAction extends AbstractAction 
{
    public boolean execute(HttpServletRequest request, 
                           HttpServletResponse response, 
                           User user) throws IOException, ServletException 
    {
        //重新加载框架参数
        NKFrameworkContext.startup();
        
        // The redirect is sent only after startup returns; if startup throws, the exception
        // propagates and no redirect is sent.
        response.sendRedirect(NKActionNames.nav0("ViewLog"));
        return true;
    }
}

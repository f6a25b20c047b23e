/*
 * Copies six posted environment fields into the framework context: Java charset and version, the
 * debug flag, and the factory, pool and sequence manager class names. It then marks the context
 * modified and redirects to the environment configuration page. Nothing is looked up or created,
 * and every call passes all six values to the context.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SetEnvironmentAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {

        String java_charset = request.getParameter("java_charset");
        String java_version = request.getParameter("java_version");
        String framework_debug = request.getParameter("framework_debug");
        String factory_class = request.getParameter("factory_class");
        String pool_class = request.getParameter("pool_class");
        String sequence_class = request.getParameter("sequence_class");

        NKFrameworkContext.setJavaCharset(java_charset);
        NKFrameworkContext.setJavaVersion(java_version);
        // Boolean.valueOf(String) is true only for "true", ignoring case. A missing parameter,
        // null, or any other text passes false.
        NKFrameworkContext.setDebug(Boolean.valueOf(framework_debug));
        NKFrameworkContext.setFactoryClassName(factory_class);
        NKFrameworkContext.setPoolClassName(pool_class);
        NKFrameworkContext.setSequenceManagerClassName(sequence_class);
        NKFrameworkContext.setModified(true);
        response.sendRedirect(NKActionNames.nav0("env", "Conf"));

        return true;
    }
}

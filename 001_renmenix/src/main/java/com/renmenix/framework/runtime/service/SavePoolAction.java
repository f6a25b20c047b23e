/*
 * Builds or updates a named connection pool setting from the request, registers it with the
 * framework context and redirects to the pool configuration view. The pool name is the lookup key.
 * Posting an existing name therefore replaces that pool's fields instead of adding a second pool.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ConnectionPoolSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SavePoolAction extends AbstractAction {

    public boolean execute(HttpServletRequest request, HttpServletResponse response, User user) throws IOException, ServletException {

        String pool_name = request.getParameter("pool_name");
        if (pool_name==null) {
            setErrorMessage("没有指定连接池名称参数!");
            return false;
        }

        ConnectionPoolSetting item = NKFrameworkContext.getConnectionPoolSetting(pool_name);
        if (item==null) {
            item = new ConnectionPoolSetting();
            item.setName(pool_name);
        }

        String driver = request.getParameter("driver");
        String url = request.getParameter("url");
        String user_name = request.getParameter("user_name");
        String password = request.getParameter("password");
        String charset = request.getParameter("charset");
        int    size = StringUtil.toInteger(request.getParameter("size"), 10);
        int    timeout = StringUtil.toInteger(request.getParameter("timeout"), 10);
        int    test_interval = StringUtil.toInteger(request.getParameter("test_interval"), 0);
        boolean test_before_use = StringUtil.toBoolean(request.getParameter("test_before_use"), false);

        // Non-positive size and timeout values are replaced with 10, so a posted size of 0 or -5
        // is stored as 10. A negative test interval becomes 0, while 0 itself is kept.
        if (size<=0) size=10;
        if (timeout<=0) timeout=10;
        if (test_interval<0) test_interval=0;

        // Each setter receives the raw request parameter, which is null when the form omits that
        // field. Only the numeric and boolean fields are converted or clamped.
        item.setCharset(charset);
        item.setDriver(driver);
        item.setURL(url);
        item.setUserName(user_name);
        item.setPassword(password);
        item.setMaxConnections(size);
        item.setTimeOut(timeout);
        item.setTestConnectionInterval(test_interval);
        item.setTestConnectionBeforeUse(test_before_use);

        NKFrameworkContext.setConnectionPool(item);
        NKFrameworkContext.setModified(true);
        response.sendRedirect(NKActionNames.nav0("pool", "Conf"));

        return true;
    }
}

/*
 * Holds a logged-in user's login name, which toString also returns. The class is Serializable, so
 * it can be kept as a session attribute.
 */
package com.renmenix.framework.runtime;

/**
 * 登录用户：由宿主应用在登录后以{@link com.renmenix.framework.action.AbstractActionServlet#USER_SESSION_NAME}
 * 放入会话中。
 */
public class User implements java.io.Serializable
{
    private String LoginName;

    public User(String loginName)
    {
        LoginName = loginName;
    }

    public String getLoginName()
    {
        return LoginName;
    }

    public String toString()
    {
        return LoginName;
    }
}

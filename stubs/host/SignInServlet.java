package host;

import com.renmenix.framework.action.AbstractActionServlet;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.runtime.service.NKActionNames;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stands in for the sign-in of the application that hosts the console: it keeps a User with the
 * given login_name in the session (no password); no name signs out. Then it opens the console's
 * configuration page, which admits only admin.
 */
public class SignInServlet extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String name = request.getParameter("login_name");
		if( name==null || name.length()==0 )
			request.getSession().removeAttribute(AbstractActionServlet.USER_SESSION_NAME);
		else
			request.getSession().setAttribute(AbstractActionServlet.USER_SESSION_NAME, new User(name));
		response.sendRedirect(NKActionNames.nav0("Conf"));
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}
}

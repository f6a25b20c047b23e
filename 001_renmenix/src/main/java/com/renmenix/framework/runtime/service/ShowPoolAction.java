/*
 * Renders the GBK-encoded HTML page for editing one connection pool setting or filling in a new
 * one. execute reads the type parameter. For "edit" it looks the pool up by pool_name in
 * NKFrameworkContext; otherwise it builds an unsaved ConnectionPoolSetting filled with placeholder
 * values. Either way the same form is built from that setting and posted to the SavePool action. A
 * lookup failure sets an error message and returns false before anything is written to the
 * response.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ConnectionPoolSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 编辑连接池的Action， 也可以新建，如果配置文件中不存在
 */
public class ShowPoolAction extends AbstractAction{

	/**
	 * Replaces the five characters that could end or break a single-quoted value attribute or page
	 * text, so O'Neil & Co becomes O&#39;Neil &amp; Co. A null argument is printed as the text
	 * null, through String.valueOf.
	 */
	private static String escapeHtml(Object value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean execute(HttpServletRequest request,
						   HttpServletResponse response, 
						   User user) 
		throws IOException, ServletException {
		ConnectionPoolSetting item = null;
		String type = request.getParameter("type");
		
		// The literal is the receiver of equalsIgnoreCase, so a missing type parameter gives
		// false. That case, and any value other than edit in any letter case, takes the new-pool
		// branch.
		if("edit".equalsIgnoreCase(type)){
			String id = request.getParameter("pool_name");
			if(id == null){
				setErrorMessage("没有指定连接池名称参数!");
				return false;
			}
			item = NKFrameworkContext.getConnectionPoolSetting(id);
			if(item == null){
				setErrorMessage(new StringBuffer("指定的连接池不存在: Pool Name = ")
						.append(id).toString());
				return false;
			}
		}else{
			// The bracketed values are placeholders shown in the form. This method does not store
			// the object anywhere; it only supplies the form's initial values.
			item = new ConnectionPoolSetting();
			item.setName("[New Connection Pool]");
			item.setCharset("GBK");
			item.setDriver("oracle.jdbc.driver.OracleDriver");
			item.setURL("jdbc:oracle:thin:@[your host]:1521:[database service name]");
			item.setUserName("[db user name]");
			// An empty string keeps escapeHtml from writing null into the password box.
			item.setPassword("");
			item.setTimeOut(10);
			item.setTestConnectionInterval(0);
			item.setTestConnectionBeforeUse(false);
			item.setMaxConnections(10);
		}
		// The content type with its charset has to be set before getWriter, or the writer would
		// not encode the Chinese labels as GBK.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println(NKFrameworkStyle.getHtmlHeader("连接池管理 - 配置管理"));
		out.println("<body scroll=yes>");

		// The link labels and targets are paired by array position: 参数配置 goes to Conf and 首页 to
		// Index.
		String title = NKFrameworkStyle.getHtmlTitle("连接池管理", "@",
				"#FF8000", new String[] { "参数配置", "首页" }, 
				new String[] {
					NKActionNames.nav0("Conf"), 
					NKActionNames.nav0("Index")
				});
		out.println(title);

		// The whole form is collected in a buffer first because getHtmlTab takes the tab body as
		// one string.
		StringBuffer data = new StringBuffer();
		data.append(new StringBuffer(
				"<form name='f_data' method='post' action='")
				.append(NKActionNames.nav0("SavePool")).append("'>\r\n").toString());
		data.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td width='40%' align='right'>名称</td>\r\n");
		// The input names are the parameter names the posted form sends to SavePool. pool_name is
		// also the parameter this action reads to find the pool in edit mode.
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='pool_name' value='")
				.append(escapeHtml(item.getName()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td width='40%' align='right'>字符集</td>\r\n");
		data.append("		<td width='60%'>\r\n");
		data.append(new StringBuffer(
				"		<input type='text' name='charset' value='")
				.append(escapeHtml(item.getCharset()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>JDBC驱动</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='driver' value='")
				.append(escapeHtml(item.getDriver()))
				.append("' size='60'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>连接字符串</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='url' value='")
				.append(escapeHtml(item.getURL()))
				.append("' size='60'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>用户名</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='user_name' value='")
				.append(escapeHtml(item.getUserName()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>密码</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='password' name='password' value='")
				.append(escapeHtml(item.getPassword()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>容量</td>\r\n");
		// Capacity, timeout, test interval and the test-before-use flag are appended directly,
		// without escapeHtml. For a new pool they show 10, 10, 0 and the flag's text form.
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='size' value='")
				.append(item.getMaxConnections())
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>TIMEOUT(分钟)</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='timeout' value='")
				.append(item.getTimeOut())
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>测试时间间隔(分钟)</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='test_interval' value='")
				.append(item.getTestConnectionInterval())
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>使用前测试连接</td>\r\n");
		// The flag is edited in a plain text box, not a checkbox, so whatever text the user types
		// is what gets posted.
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='test_before_use' value='")
				.append(item.isTestConnectionBeforeUse())
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td width='40%' align='center'>&nbsp;</td>\r\n");
		data.append("		<td width='60%'>\r\n");
		data.append("		<input type='reset' value='  重置  ' name='btndataet'>&nbsp;&nbsp;\r\n");
		data.append("		<input type='submit' value='  提交  ' name='btncommit' >\r\n");
		data.append("		</td>\r\n");
		data.append("	</tr>\r\n");

		data.append("</table>\r\n");
		data.append("</form>\r\n");
		
		// Repeats the opening test so the caption matches how item was obtained: 修改连接池 for a
		// looked-up pool, 添加连接池 for the placeholder one.
		if("edit".equalsIgnoreCase(type)){
			out.println(NKFrameworkStyle.getHtmlTab("修改连接池", data.toString()));
		}else{
			out.println(NKFrameworkStyle.getHtmlTab("添加连接池", data.toString()));
		}

		out.println("</body>");
		out.println("</html>");
		// Returning true means the page was written. false is returned only from the two lookup
		// errors.
		return true;
	}
}

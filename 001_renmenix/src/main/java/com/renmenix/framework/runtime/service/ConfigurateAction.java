/*
 * Builds the administrator's configuration page as one HTML response. Only a user whose login name
 * is "admin" gets past the first check; anyone else gets an error message and a false return.
 * Otherwise the page shows a title bar with Restart, Save and Index links, then five tabbed
 * sections read from NKFrameworkContext: an editable runtime-environment form, and tables of
 * resources, connection pools, applications and tasks. Each section is built in its own
 * StringBuffer, wrapped by NKFrameworkStyle.getHtmlTab, and preceded by a named anchor. Every
 * table row links to that item's edit and remove actions, and each table ends with an "add" row.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.ApplicationSetting;
import com.renmenix.framework.runtime.ConnectionPoolSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.NKResource;
import com.renmenix.framework.runtime.TaskSetting;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * No fields are kept here; every value shown is read from NKFrameworkContext's static getters
 * while the request is handled, so the page reflects the settings held at that moment.
 */
public class ConfigurateAction extends AbstractAction {

	@Override
	public boolean execute(HttpServletRequest request,
			HttpServletResponse response, User user) throws IOException,
			ServletException {
		// The null test runs first, so getLoginName is never called on a missing user. Putting the
		// literal on the left of equals also keeps a null login name from throwing. A false return
		// with an error message set means no HTML is written.
		if (user == null || !"admin".equals(user.getLoginName())) {
			this
					.setErrorMessage("只有系统管理员用户(admin)才能使用此功能!");
			return false;
		}
		// The content type, including the GBK charset, must be set before getWriter is called, so
		// the returned writer encodes the Chinese labels in that charset.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println(NKFrameworkStyle.getHtmlHeader("参数配置"));
		out.println("<body scroll=yes>");
		String titleText="参数配置";
		// An asterisk is appended while the context reports modified settings, so the title reads
		// "参数配置*" until the changes are saved.
		if(NKFrameworkContext.isModified())
			titleText=new StringBuffer(titleText).append("*").toString();
		// The label array and the target array are paired by index: label 0 goes to Restart, label
		// 1 to Save and label 2 to Index. Both arrays must keep the same length and order.
		String title=NKFrameworkStyle.getHtmlTitle(titleText,"@","#FF8000",
				new String[]{"重新启动","保存","首页"},
				new String[]{NKActionNames.nav0("Restart"),NKActionNames.nav0("Save"),NKActionNames.nav0("Index")});
		out.println(title);
		//运行环境
		StringBuffer env=new StringBuffer();
		// The environment form posts to the SetEnv action. The input names used below
		// (java_charset, java_version, factory_class, pool_class, sequence_class, framework_debug)
		// are the parameter names the submitted form carries.
		env.append(new StringBuffer("<form name='f_env' method='post' action='").append(NKActionNames.nav0("SetEnv")).append("'>\r\n").toString());
		env.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"字&nbsp;&nbsp;符&nbsp;&nbsp;集"+"</td>\r\n");
		env.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='java_charset' value='").append(NKFrameworkContext.getJavaCharset()).append("' size='20'></td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
		env.append("\t\t<td width='30%' align='right'>JRE&nbsp;"+"版本"+"</td>\r\n");
		env.append("\t\t<td width='70%'>\r\n");
		env.append(new StringBuffer("\t\t<input type='text' name='java_version' value='").append(NKFrameworkContext.getJavaVersion()).append("' size='20'></td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"框架名称"+"</td>\r\n");
		// The framework name and version are written as plain cell text rather than inputs, so
		// they are display-only and are not part of the form submission.
		env.append(new StringBuffer("\t\t<td width='70%'>").append(NKFrameworkContext.getFrameworkName()).append("</td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"框架版本"+"</td>\r\n");
		env.append(new StringBuffer("\t\t<td width='70%'>").append(NKFrameworkContext.getFrameworkVersion()).append("</td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
		// This cell is the label cell of the connection-pool factory row; its input below holds
		// the current factory class name.
		env.append("\t\t<td hwidth='30%' align='right'>"+"连接池工厂类"+"</td>\r\n");
		env.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='factory_class' value='").append(NKFrameworkContext.getFactoryClassName()).append("' size='60'></td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"连接池类"+"</td>\r\n");
		env.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='pool_class' value='").append(NKFrameworkContext.getPoolClassName()).append("' size='60'></td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"序列号管理器类"+"</td>\r\n");
		env.append(new StringBuffer("\t\t<td width='70%'><input type='text' name='sequence_class' value='").append(NKFrameworkContext.getSequenceManagerClassName()).append("' size='60'></td>\r\n").toString());
		env.append("\t</tr>\r\n");
		env.append("\t<tr height='22px' class='fs_table_row1'>\r\n");
		env.append("\t\t<td width='30%' align='right'>"+"调&nbsp;&nbsp;&nbsp;&nbsp;试"+"</td>\r\n");
		env.append("\t\t<td width='70%'>\r\n");
		// The two framework_debug radios share a name, and exactly one of them gets "checked" from
		// the same debug flag. Whatever the current setting, the form therefore submits either
		// "true" or "false".
		env.append("\t\t<input type='radio' name='framework_debug' value='true' style='border:0px solid #07528E' ");
		boolean debug=NKFrameworkContext.isDebug();
		if(debug)
			env.append("checked");
		env.append(">"+"开"+"&nbsp;&nbsp;\r\n");
		env.append("\t\t<input type='radio' name='framework_debug' value='false' style='border:0px solid #07528E' ");
		if(!debug)
			env.append("checked");
		env.append(">"+"关"+"\r\n");
		env.append("        </td>\r\n");
		env.append("\t</tr>\r\n");
		
		// This final row holds the reset button, which restores the values rendered above, and the
		// submit button for the whole environment form.
		env.append("\t<tr height='22px' class='fs_table_row0'>\r\n");
		env.append("\t\t<td width='30%' align='center'>&nbsp;</td>\r\n");
		env.append("\t\t<td width='70%'>\r\n");
		env.append("\t\t<input type='reset' value='  "+"重置"+"  ' name='btnreset'>&nbsp;&nbsp;\r\n");
		env.append("\t\t<input type='submit' value='  "+"提交"+"  ' name='btncommit' >\r\n");
		env.append("\t\t</td>\r\n");
		env.append("\t</tr>\r\n");
		env.append("</table>\r\n");
		env.append("</form>\r\n");
		// Each section is preceded by a named anchor (env, res, pool, app, task), so a link can
		// jump straight to it with a fragment such as #pool.
		out.println("<a name='env'></a>");
		out.println(NKFrameworkStyle.getHtmlTab("运行环境",env.toString()));
		out.println("<br>");
		//资源列表
		Object[] resources=NKFrameworkContext.getResources();
		StringBuffer res=new StringBuffer();
		res.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		res.append("\t<tr class='fs_table_header'>\r\n");
		res.append("\t\t<th width='10%'>"+"序号"+"</th>\r\n");
		res.append("\t\t<th width='15%'>ID</th>\r\n");
		res.append("\t\t<th width='10%'>"+"类型"+"</th>\r\n");
		res.append("\t\t<th width='60%'>"+"路径"+"</th>\r\n");
		res.append("\t\t<th width='5%'>"+"删除"+"</th>\r\n");
		res.append("\t</tr>\r\n");
		NKResource item;
		// Each element of the returned array is cast to NKResource, so the array must hold only
		// that type. The serial column shows i + 1, so numbering starts at 1 while trs gets the
		// zero-based index.
		for (int i = 0; i < resources.length; i++) {
			item = (NKResource) resources[i];
			res.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(i)).append("'>\r\n").toString());
			res.append(new StringBuffer("        <td width='10%' align='center'>").append(i + 1).append("</td>\r\n").toString());
			// The ID cell links to ShowResource in edit mode with the resource ID as a query
			// parameter. The delete cell below uses the same ID with RemoveResource.
			res.append(new StringBuffer("\t\t<td width='15%'><a href='").append(NKActionNames.nav0("ShowResource")).append("&type=edit&id=").append(item.getID()).append("'>").
					append(item.getID()).append("</a></td>\r\n").toString());
			res.append(new StringBuffer("\t\t<td width='10%'>").append(item.getType()).append("</td>\r\n").toString());
			res.append(new StringBuffer("\t\t<td width='60%'>").append(item.getPath()).append("</td>\r\n").toString());
			res.append(new StringBuffer("        <td width='5%' align='center'><a href='").append(NKActionNames.nav0("RemoveResource")).append("&id=").append(item.getID()).append("'>"+"删除"+"</a></td>\r\n").toString());
			res.append("\t</tr>\r\n");
		}
		// The closing add row continues the sequence with index resources.length. For example,
		// with 3 resources the data rows are numbered 1 to 3 and this row is numbered 4. With an
		// empty array it is numbered 1. Colspan 4 covers every column after the serial column.
		res.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(resources.length)).append("'>\r\n").toString());
		res.append(new StringBuffer("        <td width='10%' align='center'>").append(resources.length + 1).append("</td>\r\n").toString());
		res.append(new StringBuffer("\t\t<td width='90%' colspan='4'><a href='").append(NKActionNames.nav0("ShowResource")).append("&type=add'>"+"新增资源..."+"</a></td>\r\n").toString());
		res.append("\t</tr>\r\n");
		res.append("</table>\r\n");
		out.println("<a name='res'></a>");
		out.println(NKFrameworkStyle.getHtmlTab("资源列表",res.toString()));
		out.println("<br>");
		//连接池管理
		Object[] pools=NKFrameworkContext.getConnectionPoolSettings();
		StringBuffer pool=new StringBuffer();
		pool.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		pool.append("\t<tr class='fs_table_header'>\r\n");
		pool.append("\t\t<th width='10%'>"+"序号"+"</th>\r\n");
		pool.append("\t\t<th width='10%'>"+"名称"+"</th>\r\n");
		pool.append("\t\t<th width='10%'>"+"容量"+"</th>\r\n");
		pool.append("\t\t<th width='10%'>"+"用户名"+"</th>\r\n");
		pool.append("\t\t<th width='50%'>"+"连接串"+"</th>\r\n");
		pool.append("\t\t<th width='5%'>"+"监控"+"</th>\r\n");
		pool.append("\t\t<th width='5%'>"+"删除"+"</th>\r\n");
		pool.append("\t</tr>\r\n");
		ConnectionPoolSetting item1;
		// Connection pools are identified by name rather than ID: the pool_name parameter is what
		// the ShowPool, MonitorPool and RemovePool links pass.
		for (int i = 0; i < pools.length; i++) {
			item1 = (ConnectionPoolSetting) pools[i];
			pool.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(i)).append("'>\r\n").toString());
			pool.append(new StringBuffer("       <td width='10%' align='center'>").append(i + 1).append("</td>\r\n").toString());
			pool.append(new StringBuffer("\t\t<td width='10%'><a href='").append(NKActionNames.nav0("ShowPool")).append("&type=edit&pool_name=").append(item1.getName()).
					append("'>").append(item1.getName()).append("</a></td>\r\n").toString());
			pool.append(new StringBuffer("\t\t<td width='10%'>").append(item1.getMaxConnections()).append("</td>\r\n").toString());
			pool.append(new StringBuffer("\t\t<td width='10%'>").append(item1.getUserName()).append("</td>\r\n").toString());
			pool.append(new StringBuffer("\t\t<td width='50%'>").append(item1.getURL()).append("</td>\r\n").toString());
			pool.append(new StringBuffer("       <td width='5%' align='center'><a href='").append(NKActionNames.nav0("MonitorPool")).append("&pool_name=").append(item1.getName()).append("'>"+"监控"+"</a></td>\r\n").toString());
			pool.append(new StringBuffer("       <td width='5%' align='center'><a href='").append(NKActionNames.nav0("RemovePool")).append("&pool_name=").append(item1.getName()).append("'>"+"删除"+"</a></td>\r\n").toString());
			pool.append("\t</tr>\r\n");
		}
		// As with resources, the add row takes index pools.length and number pools.length + 1.
		// Colspan 6 covers the six columns after the serial column in this seven-column table.
		pool.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(pools.length)).append("'>\r\n").toString());
		pool.append(new StringBuffer("        <td width='10%' align='center'>").append(pools.length + 1).append("</td>\r\n").toString());
		pool.append(new StringBuffer("\t\t<td width='90%' colspan='6'><a href='").append(NKActionNames.nav0("ShowPool")).append("&type=add'>"+"新增连接池..."+"</a></td>\r\n").toString());
		pool.append("\t</tr>\r\n");
		pool.append("</table>\r\n");
		out.println("<a name='pool'></a>");
		out.println(NKFrameworkStyle.getHtmlTab("连接池列表",pool.toString()));
		out.println("<br>");
		//应用列表
		Object[] apps=NKFrameworkContext.getApplicationSettings();
		StringBuffer app=new StringBuffer();
		app.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		app.append("\t<tr class='fs_table_header'>\r\n");
		app.append("\t\t<th width='10%'>"+"序号"+"</th>\r\n");
		app.append("\t\t<th width='15%'>ID</th>\r\n");
		app.append("\t\t<th width='25%'>"+"名称"+"</th>\r\n");
		app.append("\t\t<th width='30%'>"+"JAVA包名"+"</th>\r\n");
		app.append("\t\t<th width='10%'>"+"连接池"+"</th>\r\n");
		app.append("\t\t<th width='5%'>"+"参数"+"</th>\r\n");
		app.append("\t\t<th width='5%'>"+"删除"+"</th>\r\n");
		app.append("\t</tr>\r\n");
		ApplicationSetting item2;
		// Application rows follow the same pattern, keyed by ID, with the pool name shown as text.
		// The column widths add up to 100%.
		for (int i = 0; i < apps.length; i++) {
			item2 = (ApplicationSetting) apps[i];
			app.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(i)).append("'>\r\n").toString());
			app.append(new StringBuffer("        <td width='10%' align='center'>").append(i + 1).append("</td>\r\n").toString());
			app.append(new StringBuffer("\t    <td width='15%'><a href='").append(NKActionNames.nav0("ShowApp")).append("&type=edit&id=").append(item2.getID()).
					append("'>").append(item2.getID()).append("</a></td>\r\n").toString());
			app.append(new StringBuffer("\t    <td width='25%'>").append(item2.getName()).append("</td>\r\n").toString());
			app.append(new StringBuffer("        <td width='30%'>").append(item2.getPackage()).append("</td>\r\n").toString());
			app.append(new StringBuffer("\t    <td width='10%'>").append(item2.getPoolName()).append("</td>\r\n").toString());
			// The parameter-count cell uses the two-argument nav0 form with "param" and ShowApp.
			// Its link target therefore differs from the plain ShowApp edit link on the ID cell,
			// although both pass type=edit and the same ID.
			app.append(new StringBuffer("        <td width='5%' align='center'><a href='").append(NKActionNames.nav0("param","ShowApp")).append("&type=edit&id=").append(item2.getID()).
					append("'>").append(item2.getParameterCount()).append("</a></td>\r\n").toString());
			app.append(new StringBuffer("        <td width='5%' align='center'><a href='").append(NKActionNames.nav0("RemoveApp")).append("&id=").append(item2.getID()).append("'>"+"删除"+"</a></td>\r\n").toString());
			app.append("\t</tr>\r\n");
		}
		// Colspan 6 here spans the six application columns after the serial column.
		app.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(apps.length)).append("'>\r\n").toString());
		app.append(new StringBuffer("        <td width='10%' align='center'>").append(apps.length + 1).append("</td>\r\n").toString());
		app.append(new StringBuffer("\t\t<td width='90%' colspan='6'><a href='").append(NKActionNames.nav0("ShowApp")).append("&type=add'>"+"新增应用..."+"</a></td>\r\n").toString());
		app.append("\t</tr>\r\n");
		app.append("</table>\r\n");
		out.println("<a name='app'></a>");
		out.println(NKFrameworkStyle.getHtmlTab("应用列表",app.toString()));
		out.println("<br>");
		//任务列表
		Object[] tasks=NKFrameworkContext.getTaskSettings();
		StringBuffer task=new StringBuffer();
		task.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		task.append("\t<tr class='fs_table_header'>\r\n");
		task.append("\t\t<th width='5%'>"+"序号"+"</th>\r\n");
		task.append("\t\t<th width='10%'>ID</th>\r\n");
		task.append("\t\t<th width='15%'>"+"名称"+"</th>\r\n");
		task.append("\t\t<th width='40%'>"+"类名"+"</th>\r\n");
		task.append("\t\t<th width='10%'>"+"启动时间"+"</th>\r\n");
		task.append("\t\t<th width='10%'>"+"间隔(分钟)"+"</th>\r\n");
		task.append("\t\t<th width='5%'>"+"参数"+"</th>\r\n");
		task.append("\t\t<th width='5%'>"+"删除"+"</th>\r\n");
		task.append("\t</tr>\r\n");
		TaskSetting item3;
		// Task rows add start time and interval columns. The task ID is passed through
		// ShowTaskParamAction.escapeAttribute every time it is written, whether into an href or
		// into link text.
		for (int i = 0; i < tasks.length; i++) {
			item3 = (TaskSetting) tasks[i];
			task.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(i)).append("'>\r\n").toString());
			task.append(new StringBuffer("        <td width='5%' align='center'>").append(i + 1).append("</td>\r\n").toString());
			task.append(new StringBuffer("\t\t <td width='10%'><a href='").append(NKActionNames.nav0("ShowTask")).append("&type=edit&id=").append(ShowTaskParamAction.escapeAttribute(item3.getID())).
					append("'>").append(ShowTaskParamAction.escapeAttribute(item3.getID())).append("</a></td>\r\n").toString());
			task.append(new StringBuffer("\t\t <td width='15%'>").append(item3.getName()).append("</td>\r\n").toString());
			// A space is inserted after every dot in the class name, so a long fully qualified
			// name can wrap inside the 40% column. For example, "a.b.Job" is shown as "a. b. Job".
			String cname=StringUtil.replaceString(item3.getClassName(),".",". ");
			task.append(new StringBuffer("\t\t <td width='40%'>").append(cname).append("</td>\r\n").toString());
			task.append(new StringBuffer("\t\t <td width='10%'>").append(item3.getStartTime()).append("</td>\r\n").toString());
			task.append(new StringBuffer("\t\t <td width='10%'>").append(item3.getInterval()).append("</td>\r\n").toString());
			task.append(new StringBuffer("        <td width='5%' align='center'><a href='").append(NKActionNames.nav0("param","ShowTask")).append("&type=edit&id=").append(ShowTaskParamAction.escapeAttribute(item3.getID())).
					append("'>").append(item3.getParameterCount()).append("</a></td>\r\n").toString());
			task.append(new StringBuffer("        <td width='5%' align='center'><a href='").append(NKActionNames.nav0("RemoveTask")).append("&id=").append(ShowTaskParamAction.escapeAttribute(item3.getID())).append("'>"+"删除"+"</a></td>\r\n").toString());
			task.append("\t</tr>\r\n");
		}
		// The add row for tasks uses colspan 7 to span the seven columns that follow the serial
		// column in this eight-column table.
		task.append(new StringBuffer("    <tr class='").append(NKFrameworkStyle.trs(tasks.length)).append("'>\r\n").toString());
		task.append(new StringBuffer("        <td width='10%' align='center'>").append(tasks.length + 1).append("</td>\r\n").toString());
		task.append(new StringBuffer("\t\t<td width='90%' colspan='7'><a href='").append(NKActionNames.nav0("ShowTask")).append("&type=add'>"+"新增任务..."+"</a></td>\r\n").toString());
		task.append("\t</tr>\r\n");
		task.append("</table>\r\n");
		out.println("<a name='task'></a>");
		out.println(NKFrameworkStyle.getHtmlTab("任务列表",task.toString()));
		out.println("<br>");
		out.println("</body>");
		out.println("</html>");
		// True is returned only after the whole page, including the closing body and html tags,
		// has been written to the response.
		return true;
	}
	
}

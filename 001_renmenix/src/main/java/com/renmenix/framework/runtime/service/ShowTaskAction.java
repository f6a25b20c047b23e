/*
 * Renders the GBK-encoded task configuration page. It shows a form with ID, name, class name,
 * host, start time and interval fields, posted to SaveTask. For an existing task it also shows a
 * table of the task's named parameters. With type=edit the task comes from NKFrameworkContext by
 * the id parameter; otherwise a TaskSetting with bracketed placeholders fills the form. Each
 * parameter row links to ShowTaskParam for editing and to RemoveTaskParam for deletion, and a last
 * row links to ShowTaskParam in add mode, all keyed by task ID and parameter name.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.TaskSetting;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 调度任务的Action
 */
public class ShowTaskAction extends AbstractAction{

	/**
	 * Entity-escapes &, <, > and both quote characters. It is applied to field values and also to
	 * the IDs and names placed inside href attributes, so a name a'b is written as a&#39;b.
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
	
		TaskSetting item = null;
		
		String type = request.getParameter("type");
		
		// A missing id or an unknown task returns false with an error message before this method
		// writes anything.
		if("edit".equalsIgnoreCase(type)){
			String id = request.getParameter("id");
			if(id == null){
				setErrorMessage("没有指定任务编号参数!");
				return false;
			}
			item = NKFrameworkContext.getTaskSetting(id);
			if(item == null){
				setErrorMessage(
						new StringBuffer("指定的任务不存在: ID = ")
						.append(id)
						.toString());
				return false;
			}
		}else{
			// Placeholders for a new task: run-on-host is empty and the interval is 0. The object
			// only fills the form and is not stored here.
			item = new TaskSetting();
			item.setID("[New Task]");
			item.setName("[The Name]");
			item.setClassName("com.nankang.[?]");
			item.setRunOnHost("");
			item.setStartTime("[HH:MM]");
			item.setInterval(0);
		}
		// Set before getWriter so the GBK charset applies to the writer.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println(NKFrameworkStyle.getHtmlHeader("任务管理 - 配置管理"));
		out.println("<body scroll=yes>");

		String title = NKFrameworkStyle.getHtmlTitle("任务管理", "@",
				"#FF8000", new String[] { "参数配置", "首页" }, 
				new String[] {
					NKActionNames.nav0("Conf"), 
					NKActionNames.nav0("Index")
				});
		out.println(title);

		StringBuffer data = new StringBuffer();
		data.append(new StringBuffer(
				"<form name='f_data' method='post' action='")
				.append(NKActionNames.nav0("SaveTask")).append("'>\r\n").toString());
		data.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td width='40%' align='right'>ID</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='id' value='")
				.append(escapeHtml(item.getID()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td width='40%' align='right'>名称</td>\r\n");
		data.append("		<td width='60%'>\r\n");
		data.append(new StringBuffer(
				"		<input type='text' name='name' value='")
				.append(escapeHtml(item.getName()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>任务类名</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='class_name' value='")
				.append(escapeHtml(item.getClassName()))
				.append("' size='60'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>运行的主机</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='run_on_host' value='")
				.append(escapeHtml(item.getRunOnHost()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>计划启动时间</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='start_time' value='")
				.append(escapeHtml(item.getStartTime()))
				.append("' size='30'></td>\r\n").toString());
		data.append("	</tr>\r\n");
		
		data.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		data.append("		<td height='23' width='40%' align='right'>间隔时间(分钟)</td>\r\n");
		data.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='interval' value='")
				.append(item.getInterval())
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
		
		// Only the edit branch adds the parameter table below the form; the add branch shows the
		// form alone.
		if("edit".equalsIgnoreCase(type)){
			out.println(NKFrameworkStyle.getHtmlTab("修改任务", data.toString()));
			out.println("<br>");
			
			//任务的参数列表
			String[] names = item.getParameterNames();
			// names.length is read without a null check, so getParameterNames must return an
			// array. An empty array leaves only the header row and the add row.
			StringBuffer param = new StringBuffer();
			param.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
			param.append("	<tr class='fs_table_header'>\r\n");
			param.append("		<th width='10%'>序号</th>\r\n");
			param.append("		<th width='10%'>名称</th>\r\n");
			param.append("		<th width='40%'>值</th>\r\n");
			param.append("		<th width='5%'>删除</th>\r\n");
			param.append("	</tr>\r\n");

			// Rows are numbered from 1 and styled by NKFrameworkStyle.trs with the zero-based
			// index, so the third parameter shows 3 and uses trs(2). Each link appends &type=,
			// &id= and &name= to the nav0 result, so it assumes nav0 returns a URL that already
			// carries a query string.
			for(int i = 0; i < names.length; i++){
				param.append(new StringBuffer("    <tr class='")
						.append(NKFrameworkStyle.trs(i))
						.append("'>\r\n").toString());
				
				//序号
				param.append(new StringBuffer(
						"        <td width='10%' align='center'>")
							.append(i + 1)
							.append("</td>\r\n").toString());
				
				//参数名称
				param.append(new StringBuffer(
						"		  <td width='20%'><a href='")
					.append(NKActionNames.nav0("ShowTaskParam"))
					.append("&type=edit&id=")
					.append(escapeHtml(item.getID()))
					.append("&name=")
					.append(escapeHtml(names[i]))
					.append("'>")
					.append(escapeHtml(names[i]))
					.append("</a></td>\r\n").toString());
				
				//参数的值
				param.append(new StringBuffer(
						"		  <td width='65%'>")
							.append(escapeHtml(item.getParameter(names[i])))
							.append("</td>\r\n").toString());
				
				//删除参数链接
				param.append(new StringBuffer(
						"        <td width='5%' align='center'><a href='")
						.append(NKActionNames.nav0("RemoveTaskParam"))
						.append("&id=")
						.append(escapeHtml(item.getID()))
						.append("&name=")
						.append(escapeHtml(names[i]))
						.append("'>删除</a></td>\r\n").toString());
				param.append("	</tr>\r\n");
			}
			
			//新增参数链接
			param.append(new StringBuffer("    <tr class='")
					.append(NKFrameworkStyle.trs(names.length))
					.append("'>\r\n").toString());
			
			//序号
			param.append(new StringBuffer(
					"        <td width='10%' align='center'>")
						.append(names.length + 1)
						.append("</td>\r\n").toString());
			
			//链接
			param.append(new StringBuffer(
					"		<td width='90%' colspan='4'><a href='")
					.append(NKActionNames.nav0("ShowTaskParam"))
					.append("&type=add&id=")
					.append(escapeHtml(item.getID()))
					.append("'>新增参数...</a></td>\r\n").toString());
			
			// Closes the add row, which continues the sequence: with 3 parameters the rows above
			// are 1 to 3, and this row is numbered 4 and styled with trs(3).
			param.append("	</tr>\r\n");
			param.append("</table>\r\n");
			
			// A named anchor placed just before the parameter tab, so a URL ending in #param
			// scrolls to the table.
			out.println("<a name='param'></a>");
			out.println(NKFrameworkStyle.getHtmlTab("参数列表", param.toString()));
			
			
			// Both branches return true once their page is written; only the two lookup failures
			// return false.
			return true;
		}else{
			out.println(NKFrameworkStyle.getHtmlTab("添加任务", data.toString()));
		}

		return true;
	}
	
	
}

/*
 * Renders the GBK-encoded HTML form for one resource, with ID, type and path fields, posted to the
 * SaveResource action. With type=edit the resource is looked up by the id parameter through
 * NKFrameworkContext. A missing parameter or an unknown id sets an error message and returns
 * false. Any other type shows an empty form for a new resource.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.runtime.NKResource;
import com.renmenix.framework.runtime.User;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 编辑资源的界面.
 */
public class ShowResourceAction extends AbstractAction{

	/**
	 * Turns &, <, >, double quote and single quote into entities, so a value cannot close the
	 * single-quoted attribute it is written into. A null argument prints as the text null.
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

	/**
	 * 显示指定编号的资源的属性
	 * @see com.renmenix.framework.action.AbstractAction#execute(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.renmenix.framework.runtime.User)
	 */
	public boolean execute(HttpServletRequest request,
						   HttpServletResponse response, 
						   User user) 
		throws IOException, ServletException {
		NKResource item = null;
		
		String type = request.getParameter("type");
		
		// A null or unrecognised type takes the add branch, because the literal is the receiver of
		// equalsIgnoreCase.
		if("edit".equalsIgnoreCase(type)){
			String id = request.getParameter("id");
			if(id == null){
				setErrorMessage("没有指定资源编号参数!");
				return false;
			}
			item = NKFrameworkContext.getResource(id);
			if(item == null){
				setErrorMessage(
						new StringBuffer("指定的资源不存在: ID =")
						.append(id)
						.toString());
				return false;
			}
		}else{
			// Empty strings instead of placeholders, so all three inputs start blank rather than
			// showing null through escapeHtml.
			item = new NKResource();
			item.setID("");
			item.setPath("");
			item.setType("");
		}
		// Set before getWriter so the writer encodes the page in GBK.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println(NKFrameworkStyle.getHtmlHeader("资源管理 - 配置管理"));
		out.println("<body scroll=yes>");

		String title = NKFrameworkStyle.getHtmlTitle("资源管理", "@",
				"#FF8000", new String[] { "参数配置", "首页" }, 
				new String[] {
					NKActionNames.nav0("Conf"), 
					NKActionNames.nav0("Index")
				});
		out.println(title);

		StringBuffer res = new StringBuffer();
		res.append(new StringBuffer(
				"<form name='f_res' method='post' action='")
				.append(NKActionNames.nav0("SaveResource")).append("'>\r\n").toString());
		res.append("<table width='100%' align='center' cellspacing='2' class='fs_table'>\r\n");
		
		res.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		res.append("		<td width='40%' align='right'>ID</td>\r\n");
		// The ID is posted as id, the parameter edit mode reads. Type and path are posted as
		// res_type and res_path, names distinct from the type parameter that chooses edit or add.
		res.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='id' value='")
				.append(escapeHtml(item.getID()))
				.append("' size='30'></td>\r\n").toString());
		res.append("	</tr>\r\n");
		
		res.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		res.append("		<td width='40%' align='right'>类型</td>\r\n");
		res.append("		<td width='60%'>\r\n");
		res.append(new StringBuffer(
				"		<input type='text' name='res_type' value='")
				.append(escapeHtml(item.getType()))
				.append("' size='30'></td>\r\n").toString());
		res.append("	</tr>\r\n");
		
		res.append("	<tr height='22px' class='fs_table_row0'>\r\n");
		res.append("		<td height='23' width='40%' align='right'>路径</td>\r\n");
		res.append(new StringBuffer(
				"		<td width='60%'><input type='text' name='res_path' value='")
				.append(escapeHtml(item.getPath()))
				.append("' size='60'></td>\r\n").toString());
		res.append("	</tr>\r\n");
		
		res.append("	<tr height='22px' class='fs_table_row1'>\r\n");
		res.append("		<td width='40%' align='center'>&nbsp;</td>\r\n");
		res.append("		<td width='60%'>\r\n");
		res.append("		<input type='reset' value='  重置  ' name='btnreset'>&nbsp;&nbsp;\r\n");
		res.append("		<input type='submit' value='  提交  ' name='btncommit' >\r\n");
		res.append("		</td>\r\n");
		res.append("	</tr>\r\n");

		res.append("</table>\r\n");
		res.append("</form>\r\n");
		
		// The caption follows the same edit test: 修改资源 for a looked-up resource and 添加资源 for the
		// blank one.
		if("edit".equalsIgnoreCase(type)){
			out.println(NKFrameworkStyle.getHtmlTab("修改资源", res.toString()));
		}else{
			out.println(NKFrameworkStyle.getHtmlTab("添加资源", res.toString()));
		}

		out.println("</body>");
		out.println("</html>");
		// Reached only after the full page is written; the two lookup errors return false earlier.
		return true;
	}

}

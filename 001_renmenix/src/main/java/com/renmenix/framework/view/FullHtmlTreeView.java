/*
 * Builds a tree of display nodes held in a MappedTree keyed by caller-chosen tree ids, and renders
 * it either as nested XML or as nested HTML DIVs with a small client script for expanding and
 * collapsing. Each tree node carries a NodeData value with id, caption, image name, link and
 * expanded flag. setRoot and add/insert/append fill the tree, and expend/expendAll change expanded
 * flags. toXML and toHtml then walk the tree from the root along its sibling chain, recursing into
 * children. Rendering uses the same per-node state, so flag changes show up only in output
 * produced after them.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.struct.KeyNode;
import com.renmenix.framework.struct.MappedTree;
import com.renmenix.framework.struct.Node;
import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.util.XmlUtil;

/**
 * The tree view whose nodes can be walked depth-first and output in full, with state images chosen
 * per node from its position and expanded flag.
 */
public class FullHtmlTreeView extends HtmlTreeView {
	public KeyNode root()
	{
		return (KeyNode) (m_tree.getRoot());
	}

	/**
	 * Holds every node, keyed by the tree id passed to setRoot, add, insert or append. Each node's
	 * value is a NodeData.
	 */
	protected MappedTree m_tree;

	public FullHtmlTreeView() {
		m_tree = new MappedTree();
	}

	public int size() {
		return m_tree.size();
	}

	/**
	 * The root is created expanded, so its direct children render visible while deeper levels
	 * start hidden.
	 */
	public void setRoot(Object treerid, String nodeid, String caption, String image,
				String url, String target) {
		NodeData nodeData;

		nodeData = new NodeData();
		nodeData.setID(nodeid);
		nodeData.setText(caption);
		nodeData.setImage(image);
		nodeData.setURL(url);
		nodeData.setTarget(target);
		nodeData.setExpended(true);

		m_tree.add(treerid, nodeData);
	}

	/**
	 * Adds a collapsed child under the node whose tree id is parentid. Because it starts
	 * collapsed, its own children render with display:none until expanded.
	 */
	public void add(Object parentid, Object treerid, String nodeid, String caption,
			        String image, String url, String target) {
		NodeData nodeData;

		nodeData = new NodeData();
		nodeData.setID(nodeid);
		nodeData.setText(caption);
		nodeData.setImage(image);
		nodeData.setURL(url);
		nodeData.setTarget(target);
		nodeData.setExpended(false);

		m_tree.add(parentid, treerid, nodeData);
	}

	/**
	 * Places a new collapsed node next to the node keyed siblingIDRef, before it going by the
	 * method name. The ordering itself is up to MappedTree.insert.
	 */
	public void insert(Object siblingIDRef, Object treerid, String nodeid, String caption,
			String image, String url, String target)
	{
		NodeData nodeData;

		nodeData = new NodeData();
		nodeData.setID(nodeid);
		nodeData.setText(caption);
		nodeData.setImage(image);
		nodeData.setURL(url);
		nodeData.setTarget(target);
		nodeData.setExpended(false);

		m_tree.insert(siblingIDRef, treerid, nodeData);
	}

	/**
	 * Places a new collapsed node next to the node keyed siblingIDRef. The demo uses this on the
	 * root to create a second top-level node, which toXML and toHtml reach through getNext.
	 */
	public void append(Object siblingIDRef, Object treerid, String nodeid, String caption,
			String image, String url, String target)
	{
		NodeData nodeData;

		nodeData = new NodeData();
		nodeData.setID(nodeid);
		nodeData.setText(caption);
		nodeData.setImage(image);
		nodeData.setURL(url);
		nodeData.setTarget(target);
		nodeData.setExpended(false);

		m_tree.append(siblingIDRef, treerid, nodeData);
	}

	/**
	 * Sets one node's expanded flag without touching its descendants. An unknown tree id is
	 * silently ignored.
	 */
	public void expend(Object treerid, boolean e)
	{
		KeyNode    node;
		NodeData   data;

		node = (KeyNode) (m_tree.get(treerid));
		if(node != null)
		{
			data = (NodeData) (node.getValue());
			data.setExpended(e);
		}
	}

	/**
	 * Depth-first recursion over first-child/next-sibling links. A node with null data is skipped
	 * itself, but its children are still visited.
	 */
	private void expendAllByNode(KeyNode node, boolean e)
	{
		KeyNode c;
		NodeData   data;

		if(node != null)
		{
			data = (NodeData) (node.getValue());
			if(data != null)
			{
			  data.setExpended(e);
			}

			for(c=(KeyNode)(node.getFirstChild()); c != null; c=(KeyNode)(c.getNext()))
			{
			  expendAllByNode(c, e);
			}
		}
	}

	/**
	 * A missing tree id yields null, which expendAllByNode treats as a no-op.
	 */
	public void expendAll(Object treerid, boolean e)
	{
		KeyNode node;

		node = (KeyNode)(m_tree.get(treerid));
		expendAllByNode(node, e);
	}

	/**
	 * Indents one tab per level. Children are written at level+2 because the <nodes> wrapper takes
	 * one extra tab. For example, a node at level 1 has one tab, its <nodes> has two and its
	 * children have three. Attributes with null values are left out.
	 */
	private void appendXML(StringBuffer xml, KeyNode node, int level)
	{
		KeyNode c;
		int        i;
		NodeData   data;

		String indent = "";
		for(i=level;i>0;i--)
		{
			indent += '\t';
		}

		xml.append(indent + "<node key='" + XmlUtil.escapeXml(String.valueOf(node.getKey())) + "'");

		data = (NodeData) (node.getValue());
		if(data != null)
		{
			if(data.getID() != null)
			{
			  xml.append(new StringBuffer(" id='").append(XmlUtil.escapeXml(data.getID())).append("'").toString());
			}
			if(data.getText() != null)
			{
			  xml.append(new StringBuffer(" text='").append(XmlUtil.escapeXml(data.getText())).append("'").toString());
			}
			if(data.getImage() != null)
			{
			  xml.append(new StringBuffer(" image='").append(XmlUtil.escapeXml(data.getImage())).append("'").toString());
			}
			if(data.getURL() != null)
			{
			  xml.append(new StringBuffer(" url='").append(XmlUtil.escapeXml(data.getURL())).append("'").toString());
			}
			if(data.getTarget() != null)
			{
			  xml.append(new StringBuffer(" target='").append(XmlUtil.escapeXml(data.getTarget())).append("'").toString());
			}
			// expended is written for every node that has data, even a leaf.
			xml.append(new StringBuffer(" expended='").append(data.isExpended()).append("'").toString());

			if(node.children() > 0)
			{
			  xml.append(">\r\n");
			  xml.append(indent + "\t<nodes>\r\n");

			  for(c=(KeyNode)(node.getFirstChild()); c != null; c=(KeyNode)(c.getNext()))
			  {
			    appendXML(xml, c, level+2);
			  }

			  xml.append(indent + "\t</nodes>\r\n");
			  xml.append(indent + "</node>\r\n");
			}
			else
			{
			  xml.append("/>\r\n");
			}
		}
		else
		{
			// A node without data is self-closed, so any children it has are not written.
			xml.append("/>\r\n");
		}
	}

	/**
	 * Starts from the root and follows getNext, so top-level siblings added through append are
	 * written too, each at level 1.
	 */
	public String toXML()
	{
		StringBuffer xml = new StringBuffer();
        KeyNode roots;

        xml.append("<tree>\r\n");

		roots = root();
		for(KeyNode n=roots;n != null; n=(KeyNode)(n.getNext()))
		{
			appendXML(xml, n, 1);
		}

		xml.append("</tree>\r\n");

		return xml.toString();
	}

	/**
	 * Returns a four-character 0/1 code. Position 0 is '0' only for a node with no previous
	 * sibling and no parent. Position 1 says whether a next sibling follows. Position 2 says
	 * whether the node has children. Position 3 is the expanded flag, forced to '0' for leaves.
	 * For example, a collapsed folder that is the last child gives "1010". The code is used as the
	 * suffix of image names like "TVI_1010".
	 */
	protected String getNodeImage(KeyNode node)
	{
		char[] flags;
		NodeData data;

		flags = new char[4];

		/*根节点*/
		if(node.getPrevious() != null)
		{
			flags[0] = '1';
		}
		else
		{
			if(node.getParent() != null)
			{
			  flags[0] = '1';
			}
			else
			{
			  flags[0] = '0';
			}
		}

		/*结尾节点*/
		if(node.getNext() != null)
		{
			flags[1] = '1';
		}
		else
		{
			flags[1] = '0';
		}

		/*文件夹节点*/
		if(node.children() > 0)
		{
			flags[2] = '1';

			data = (NodeData)(node.getValue());

			/*展开节点*/
			if(data.isExpended())
			{
				flags[3] = '1';
			}
			else
			{
				flags[3] = '0';
			}

		}
		else
		{
			flags[2] = '0';
			flags[3] = '0';
		}

		return new String(flags);
	}

	/**
	 * For a folder, replaces the last flag with '1' whatever the current state, e.g. "1010"
	 * becomes "1011". A leaf's code is returned unchanged, so its open and closed images are the
	 * same.
	 */
	protected String getOpenImage(KeyNode node)
	{
		String f;

		f = getNodeImage(node);

		if(node.children() > 0)
		{
			return new StringBuffer(f.substring(0, 3)).append('1').toString();
		}
		else
		{
			return f;
		}
	}

	/**
	 * The collapsed counterpart of getOpenImage: a folder's last flag becomes '0', e.g. "1011"
	 * becomes "1010".
	 */
	protected String getClosedImage(KeyNode node)
	{
		String f;

		f = getNodeImage(node);

		if(node.children() > 0)
		{
			return new StringBuffer(f.substring(0, 3)).append('0').toString();
		}
		else
		{
			return f;
		}
	}

	/**
	 * Per-node payload stored as the KeyNode value. Rendering reads it back by casting
	 * node.getValue().
	 */
	protected class NodeData {
		NodeData() {
		}
		private String ID;

		public void setID(String ID)
		{
			this.ID = ID;
		}

		public String getID()
		{
			return ID;
		}

		private String Text;

		public void setText(String Text)
		{
			this.Text = Text;
		}

		public String getText()
		{
			return Text;
		}

		private String Image;

		public void setImage(String Image)
		{
			this.Image = Image;
		}

		public String getImage()
		{
			return Image;
		}

		private String URL;

		public void setURL(String URL)
		{
			this.URL = URL;
		}

		public String getURL()
		{
			return URL;
		}

		private String Target;

		public void setTarget(String Target)
		{
			this.Target = Target;
		}

		public String getTarget()
		{
			return Target;
		}

		private boolean Expended;

		public void setExpended(boolean Expended)
		{
			this.Expended =  Expended;
		}

		public boolean isExpended()
		{
			return Expended;
		}
	}

	/**
	 * Replaces the %CONTEXT_PATH% placeholder in an image path with the given prefix. With a null
	 * prefix the path is returned as is, placeholder included.
	 */
	private String getRealPath(String path, String szContextPath)
	{
		if(szContextPath != null) {
                        return StringUtil.replaceString(path, "%CONTEXT_PATH%", szContextPath);
		}
		else {
                        return path;
		}
	}

	private String htmlText(String s)
	{
		return s == null ? null : XmlUtil.escapeXml(s);
	}

	/**
	 * Prepares an id to sit inside a single-quoted JavaScript string that is itself inside an HTML
	 * attribute. Backslashes are doubled first; otherwise the backslash added before each quote
	 * would be doubled as well. For example, a'b becomes a\'b and is then XML-escaped.
	 */
	private String scriptText(String s)
	{
		if(s == null) {
			return null;
		}
		s = StringUtil.replaceString(s, "\\", "\\\\");
		s = StringUtil.replaceString(s, "'", "\\'");
		return XmlUtil.escapeXml(s);
	}

	/**
	 * Writes one node as a DIV and nests its children's DIVs inside it. This nesting lets the
	 * client script show or hide a subtree by toggling the child DIVs. level gives the tab
	 * indentation only.
	 */
	private void appendHTML(StringBuffer html, KeyNode node, int level, String szContextPath)
	{
		KeyNode c;
		int    i;
                NodeData data;
		NodeData nd;
		String image;
		String indent;
		String vline_image;
		String blank_image;
		StringBuffer   pre_images;
		String open_flag;
		String closed_flag;
		String open_image;
		String closed_image;
		String u;
		String t;
		Node p;
		boolean hide;

		data = (NodeData) (node.getValue());

		image = m_ImageList.getImagePath(data.getImage());
		image = getRealPath(image, szContextPath);

		indent = "";
		for(i=level;i>0;i--)
		{
			indent += '\t';
		}

		/*缩进*/
		html.append(indent);

		/*开始div*/
		html.append("<DIV ");

		/*id属性*/
		html.append(new StringBuffer("id='f").append(htmlText(data.getID())).append("' ").toString());

		/*open属性*/
		if(data.isExpended())
		{
			html.append("open='true' " );
		}
		else
		{
			html.append("open='false' ");
		}

		/*如果父节点是关闭的*/
		hide = false;
		p = node.getParent();
		while(p != null)
		{
			nd = (NodeData)(p.getValue());
			if(nd != null)
			{
				if(!(nd.isExpended()))
				{
					hide = true;
					break;
				}
			}

			p = p.getParent();
		}

		if(hide)
		{
			html.append("style='display:none' ");
		}

		/*标记结束*/
		html.append(">\r\n");

		html.append(indent);
		html.append('\t');

		/*开始表格*/
		html.append("<TABLE cellpadding='0' cellspacing='0'><TR>");

		/*状态图标*/
		html.append("<TD>");
		vline_image = getImagePath("TVI_VLINE");
		vline_image = getRealPath(vline_image, szContextPath);
		blank_image = getImagePath("TVI_BLANK");
		blank_image = getRealPath(blank_image, szContextPath);

		pre_images = new StringBuffer();

		/*遍历父节点*/
		p = node.getParent();
		while(p != null)
		{
			if(p.getNext() != null)
			{
			  pre_images.insert(0, new StringBuffer("<IMG src='").append(vline_image).append("'>").toString());
			}
			else
			{
			  pre_images.insert(0, new StringBuffer("<IMG src='").append(blank_image).append("'>").toString());
			}

			p = p.getParent();
		}

		/*输出占位图标*/
		html.append(pre_images.toString());

		// The result of this call is not used. The two calls below compute the flags again.
		getNodeImage(node);
                open_flag = getOpenImage(node);
		closed_flag = getClosedImage(node);

		// Image names are "TVI_" plus the four-character flag code, looked up through
		// getImagePath.
		open_image = getImagePath(new StringBuffer("TVI_").append(open_flag).toString());
                open_image = getRealPath(open_image, szContextPath);
                closed_image = getImagePath(new StringBuffer("TVI_").append(closed_flag).toString());
                closed_image = getRealPath(closed_image, szContextPath);

		html.append("<IMG ");
		html.append("src='");
		if(data.isExpended())
		{
  		  html.append(open_image);
		}
		else
		{
		  html.append(closed_image);
		}
		html.append("' ");

		/*如果是折叠节点*/
		if(node.children() > 0)
		{
		  html.append("id='tf");
		  html.append(htmlText(data.getID()));
		  html.append("' ");

                  html.append("_open='");
		  html.append(open_image);
                  html.append("' ");

                  html.append("_closed='");
		  html.append(closed_image);
                  html.append("' ");

                  // The script function t() prefixes "f" to this id to locate the node's DIV.
                  html.append("onclick=\"t('");
		  html.append(scriptText(data.getID()));
                  html.append("');\" ");
                }

		html.append('>');
		html.append("</TD>");

                /*选择框*/
		if(m_CheckBoxes)
		{
		  html.append("<TD>");
		  html.append("<input type='checkbox' name='chk' value='");
		  html.append(htmlText(data.getID()));
                  html.append("'>");
		  html.append("</TD>");
		}

                /*图标*/
		html.append("<TD>");
		html.append("<IMG src='");
		html.append(image);
		html.append("'>");
		html.append("</TD>");

                /*文字*/
		html.append("<TD>");
		html.append("&nbsp;");

                u = data.getURL();
		// The caption is wrapped in a link only when a URL is set, and target is written only
		// inside that link.
		if(u != null)
		{
		  html.append("<A href='");
		  html.append(htmlText(u));
		  html.append("'");

		  t = data.getTarget();
		  if(t != null)
		  {
		    html.append(' ');
		    html.append("target='");
		    html.append(htmlText(t));
		    html.append("'");
		  }

		  html.append(">");
		}

		html.append(htmlText(data.getText()));

		if(u != null) {
                  html.append("</A>");
		}

		html.append("</TD>");

                /*结束标记*/
		html.append("</TR></TABLE>\r\n");

		// Children are emitted before the closing tag, so their DIVs end up nested inside this
		// one.
		for(c=(KeyNode)(node.getFirstChild()); c != null; c=(KeyNode)(c.getNext()))
		{
			appendHTML(html, c, level+1, szContextPath);
		}

                /*结束标记*/
		html.append(indent);
		html.append("</DIV>\r\n");
	}

	/**
	 * Without a context path, any %CONTEXT_PATH% placeholders in image paths are left in the
	 * output.
	 */
	public String toHtml() {
		return toHtml(null);
	}

	/**
	 * 显示树
	 * @param szContextPath String
	 * @return String
	 */
	public String toHtml(String szContextPath)
	{
		// Emits a style block, the client script, then a container DIV holding every top-level
		// node at level 0.
		KeyNode n;
                KeyNode root;
		StringBuffer   html;

		html = new StringBuffer();

		/*标记开始*/
		html.append("<!-- NKFRAMEWORK: Beginning of FullHtmlTreeView -->\r\n");

		/*注入样式表*/
		html.append("<STYLE>\r\n");
		html.append("DIV { cursor:hand; }\r\n");
		html.append("TABLE { font-size:9pt; }\r\n");
		html.append("INPUT { width:16px;height:16px; }\r\n");
		html.append("</STYLE>\r\n");

		html.append("<script language='javascript'>\r\n");
		html.append("function t(id)\r\n");
		html.append("{\r\n");
		html.append("\tvar e;\r\n");
		html.append("\te = document.all[\"f\" + id];\r\n");
		html.append("\tif(e)\r\n");
		html.append("\t{\r\n");
		html.append("\t\tclickOnEntity(e);\r\n");
		html.append("\t}\r\n");
		html.append("}\r\n");

		html.append("function clickOnEntity(entity)\r\n");
		html.append("{\r\n");
		html.append("\twindow.event.cancelBubble = true;\r\n");
		/*展开节点*/
		html.append("\tif(entity.open == \"false\") {\r\n");
		html.append("\t\texpand(entity, true);\r\n");
		html.append("\t}\r\n");
		/*关闭节点*/
		html.append("\telse {\r\n");
		html.append("\t\tcollapse(entity);\r\n");
		html.append("\t}\r\n");
		html.append("}\r\n");
		html.append("\r\n");

		html.append("function expand(entity)\r\n");
		html.append("{\r\n");
		/*显示展开状态*/
		html.append("\tvar stateImage;\r\n");
		html.append("\tstateImage = document.all[\"t\" + entity.id];\r\n");
		html.append("\tif(stateImage)\r\n");
		html.append("\t{\r\n");
		html.append("\t\tstateImage.src = stateImage._open;\r\n");
		html.append("\t}\r\n");
		html.append("\r\n");
		/*展开下级节点*/
		html.append("\tvar i;\r\n");
		html.append("\tfor(i=0; i < entity.childNodes.length; i++)\r\n");
		html.append("\t{\r\n");
		html.append("\t\tif(entity.childNodes(i).tagName == \"DIV\")\r\n");
		html.append("\t\t{\r\n");
		html.append("\t\t\tentity.childNodes(i).style.display = \"block\"\r\n");
		html.append("\t\t}\r\n");
		html.append("\t}\r\n");
		/*更改展开状态*/
		html.append("\tentity.open = \"true\"\r\n");
		html.append("}\r\n");
		html.append("\r\n");
		// Collapsing recurses into every descendant DIV, so expanding again shows only direct
		// children with their own subtrees closed.
		html.append("function collapse(entity)\r\n");
		html.append("{\r\n");
		/*显示折叠状态*/
		html.append("\tvar stateImage;\r\n");
		html.append("\tstateImage = document.all[\"t\" + entity.id];\r\n");
		html.append("\tif(stateImage)\r\n");
		html.append("\t{\r\n");
		html.append("\t\tstateImage.src = stateImage._closed;\r\n");
		html.append("\t}\r\n");
		html.append("\r\n");
		/*隐藏全部子节点*/
		html.append("\tvar i;\r\n");
		html.append("\tfor(i=0; i < entity.childNodes.length; i++)\r\n");
		html.append("\t{\r\n");
		html.append("\t\tif(entity.childNodes(i).tagName == \"DIV\")\r\n");
		html.append("\t\t{\r\n");
		html.append("\t\t\tentity.childNodes(i).style.display = \"none\"\r\n");
		html.append("\t\t\tcollapse(entity.childNodes(i))\r\n");
		html.append("\t\t}\r\n");
		html.append("\t}\r\n");
		/*更改折叠状态*/
		html.append("\tentity.open = \"false\"\r\n");
		html.append("}\r\n");
		html.append("</script>\r\n");

		/*遍历各子节点*/
		html.append("<DIV id=\"folderTree\" STYLE=\"width:400px\">\r\n");

		root = root();
		for(n=root;n != null; n=(KeyNode)(n.getNext()))
		{
			appendHTML(html, n, 0, szContextPath);
		}

		/*标记结束*/
		html.append("</DIV>\r\n");

		html.append("<!-- NKFRAMEWORK: End of FullHtmlTreeView -->\r\n");

		return html.toString();
	}

	/**
	 * Demo: one root RT with nine children, four grandchildren under RT3 and three more under
	 * RT3_4, plus a second top-level node after RT. Then prints both HTML and XML.
	 */
	public static void main(String[] args) {
		FullHtmlTreeView view = new FullHtmlTreeView();
		ImageList iml;

		view.setCheckBoxes(true);

		iml = view.getImageList();
		iml.addImage("book", "images/app/book.gif");

		view.setRoot("RT", "01", "<根节点>", "book", "http://www.sina.com.cn/",
				"main");

		for (int i = 1; i < 10; i++) {
			view.add("RT", "RT"+i, ""+i, "儿子"+i, "book",
					 "url "+i, "main");
		}

		for (int i = 1; i < 5; i++) {
			view.add("RT3", "RT3_"+i, "3_"+i, "孙子&"+i, "book",
					 null, null);
		}

		for (int i = 0; i < 3; i++) {
			view.add("RT3_4", "RT3_4_"+i, "3_4_"+i, "重孙&"+i, "book",
					 null, null);
		}

		view.append("RT", "NEXT", "02", "<次节点>", "book", "http://www.163.com/",
				    "main");

		System.out.println(view.toHtml());
		System.out.println(view.toXML());
	}
}

/*
 * Builds an HTML tree view as a flat list of sibling nodes at one level and renders them as
 * nested-ready DIV markup. Callers add nodes in display order, then call toHtml, which walks the
 * list once per node and looks up icons through the inherited image list. The ancestor hierarchy
 * string is shared state: it draws the indent lines, feeds each node's flag attribute, picks the
 * state-icon key, and decides whether the style block and the expand/collapse script are emitted.
 * Only a root-level view with an empty hierarchy emits that script, so views for deeper levels
 * rely on it already being in the page.
 */
package com.renmenix.framework.view;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 动态生成Html树类
 * </p>
 * 
 * <p>
 * Description: 动态生成Html树类
 * </p>
 * 
 * <p>
 * 说明: 树节点的文本可以为纯粹的显示文本，也可以为一组HTML标签。
 * </p>
 */
public class DynamicHtmlTreeView extends HtmlTreeView {
    // 祖先层级描述
    protected String m_AncestorHiberarchy;
    /**
     * TreeNode entries in insertion order; position in this list decides sibling links and whether
     * a node counts as the first at the root.
     */
    protected List m_tree;

    /**
     * 得到祖先层级的描述字符串
     */
    public String getAncestorHiberarchy() {
        return m_AncestorHiberarchy;
    }

    /**
     * 设置祖先层级的描述字符串
     */
    public void setAncestorHiberarchy(String ancestorHiberarchy) {
        // Null is stored as an empty string, so the length() and charAt() calls in toHtml and the
        // state-icon methods never meet a null.
        if (ancestorHiberarchy != null) {
            m_AncestorHiberarchy = ancestorHiberarchy;
        } else {
            m_AncestorHiberarchy = "";
        }
    }

    /**
     * 构造函数
     *
     */
    public DynamicHtmlTreeView(String ancestorHiberarchy) {
        setAncestorHiberarchy(ancestorHiberarchy);

        m_tree = new ArrayList();
    }

    /**
     * 使用缺省的根祖先层级字符串的构造函数
     *
     */
    public DynamicHtmlTreeView() {
        // An empty hierarchy marks the root level, which makes toHtml emit the style and script
        // block.
        this("");
    }

    // 获得节点打开状态图标的键值
    protected String getOpenStateImage(int index) {
        // The four characters are appended to "TVI_" to form an image-list key. Example: the first
        // root node, with a later sibling and not yet loaded, gives "0111" here and "0110" from
        // getClosedStateImage.
        TreeNode node = (TreeNode) m_tree.get(index);

        char[] state = new char[4];
        // bit 0:  如果不为相对于根的第一个节点，或者该树的祖先层级不为空，则值为"1"，否则为"0"
        state[0] = (index == 0 && m_AncestorHiberarchy.length() == 0) ? '0' : '1';
        // bit 1:  如果该节点有同级节点，值为"1"，否则为"0"
        state[1] = (node.hasSibling() == true) ? '1' : '0';
        // bit 2:  如果节点未加载，则为"1"，否则为"0"
        state[2] = (node.isLoaded() == false) ? '1' : '0';
        // bit 3:  如果节点未加载，则为"1"，否则为"0"
        state[3] = (node.isLoaded() == false) ? '1' : '0';

        return new String(state);
    }

    // 获得节点闭合状态图标的键值
    protected String getClosedStateImage(int index) {
        // Same key as the open icon except that the last character is always '0', so the two keys
        // differ only for unloaded nodes.
        TreeNode node = (TreeNode) m_tree.get(index);

        char[] state = new char[4];
        // bit 0:  如果不为相对于根的第一个节点，或者该树的祖先层级不为空，则值为"1"，否则为"0"
        state[0] = (index == 0 && m_AncestorHiberarchy.length() == 0) ? '0' : '1';
        // bit 1:  如果该节点有同级节点，值为"1"，否则为"0"
        state[1] = (node.hasSibling() == true) ? '1' : '0';
        // bit 2:  如果节点未加载，则为"1"，否则为"0"
        state[2] = (node.isLoaded() == false) ? '1' : '0';
        // bit 3:  固定为"0"
        state[3] = '0';

        return new String(state);
    }

    /**
     * 添加一个树节点
     */
    public TreeNode add(String id, String text, String image, String selected_image) {
        // Every new node starts without a sibling and unexpanded; no check is made for a duplicate
        // id.
        TreeNode node = new TreeNode();

        node.setID(id);
        node.setText(text);
        node.setImage(image);
        node.setSelectedImage(selected_image);
        node.setSibling(false);
        node.setLoaded(false);
        node.setExpended(false);

        m_tree.add(node);

        // Marking the previous node means only the last node ever reports no sibling. Example:
        // after three adds, nodes 0 and 1 have a sibling and node 2 does not.
        int i = m_tree.size() - 2;
        if (i >= 0) {
            TreeNode previous = (TreeNode) m_tree.get(i);
            previous.setSibling(true);
        }

        return node;
    }

    /**
     * 产生Html代码
     */
    public String toHtml() {
        StringBuffer html = new StringBuffer();

        // A non-empty hierarchy renders only the node DIVs, leaving the style and script to the
        // root-level output.
        if (m_AncestorHiberarchy == null || m_AncestorHiberarchy.length() == 0) {
            html.append("<!-- NKFRAMEWORK: Beginning of DynamicHtmlTreeView -->\r\n");

            // 输出样式定义
            html.append("<STYLE>\r\n");
            html.append("DIV { cursor:hand; }\r\n");
            html.append("TABLE { font-size:9pt; }\r\n");
            html.append("INPUT { width:16px;height:16px; }\r\n");
            html.append("</STYLE>\r\n");

            // 输出树展开与折叠脚本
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

            html.append("\tif(entity.open == \"false\") {\r\n");
            html.append("\t\texpand(entity, true);\r\n");
            html.append("\t}\r\n");
            html.append("\telse {\r\n");
            html.append("\t\tcollapse(entity);\r\n");
            html.append("\t}\r\n");
            html.append("}\r\n");

            html.append("\r\n");
            html.append("function expand(entity)\r\n");
            html.append("{\r\n");
            html.append("\tvar stateImage;\r\n");
            html.append("\tstateImage = document.all[\"t\" + entity.id];\r\n");
            html.append("\tif(stateImage)\r\n");
            html.append("\t{\r\n");
            html.append("\t\tstateImage.src = stateImage._open;\r\n");
            html.append("\t}\r\n");

            html.append("\r\n");
            html.append("\tvar i;\r\n");
            html.append("\tfor(i=0; i < entity.childNodes.length; i++)\r\n");
            html.append("\t{\r\n");
            html.append("\t\tif(entity.childNodes(i).tagName == \"DIV\")\r\n");
            html.append("\t\t{\r\n");
            html.append("\t\t\tentity.childNodes(i).style.display = \"block\"\r\n");
            html.append("\t\t}\r\n");
            html.append("\t}\r\n");
            html.append("\tentity.open = \"true\"\r\n");
            html.append("}\r\n");

            html.append("\r\n");
            html.append("function collapse(entity)\r\n");
            html.append("{\r\n");
            html.append("\tvar stateImage;\r\n");
            html.append("\tstateImage = document.all[\"t\" + entity.id];\r\n");
            html.append("\tif(stateImage)\r\n");
            html.append("\t{\r\n");
            html.append("\t\tstateImage.src = stateImage._closed;\r\n");
            html.append("\t}\r\n");

            html.append("\r\n");
            html.append("\tvar i;\r\n");
            html.append("\tfor(i=0; i < entity.childNodes.length; i++)\r\n");
            html.append("\t{\r\n");
            html.append("\t\tif(entity.childNodes(i).tagName == \"DIV\")\r\n");
            html.append("\t\t{\r\n");
            html.append("\t\t\tentity.childNodes(i).style.display = \"none\"\r\n");
            // Collapse recurses so nested DIVs are hidden and reset to closed as well, whereas
            // expand only shows direct child DIVs.
            html.append("\t\t\tcollapse(entity.childNodes(i))\r\n");
            html.append("\t\t}\r\n");
            html.append("\t}\r\n");
            html.append("\tentity.open = \"false\"\r\n");
            html.append("}\r\n");
            html.append("</script>\r\n");
        }

        for (int i = 0; i < m_tree.size(); i++) {
            TreeNode data = (TreeNode) m_tree.get(i);

            html.append("<DIV ");
            html.append(("id='f" + data.getID() + "' "));
            if (data.isLoaded() == true) {
                html.append("loaded='true' ");
            } else {
                html.append("loaded='false' ");
            }
            if (data.isExpended() == true) {
                html.append("expended='true' open='true' ");
            } else {
                html.append("expended='false' open='false' ");
            }
            // The flag is the hierarchy plus this node's own sibling bit, the string a child level
            // would take as its hierarchy. Example: hierarchy "10" and a node with a sibling give
            // flag "101".
            if (data.HasSibling) {
                html.append("flag='" + m_AncestorHiberarchy + "1' ");
            } else {
                html.append("flag='" + m_AncestorHiberarchy + "0' ");
            }

            // Image keys stored on the node are turned into paths only here, so images must be
            // registered before toHtml runs.
            String image = m_ImageList.getImagePath(data.getImage());
            String selected_image = m_ImageList.getImagePath(data.getSelectedImage());

            html.append("image='" + image + "' ");
            html.append("selected_image='" + selected_image + "'");

            html.append(">\r\n");
            html.append("\t<TABLE cellpadding='0' cellspacing='0'>\r\n\t\t<TR>\r\n");

            // 输出层级垂直线的图标
            html.append("\t\t\t<TD>");
            String vline_image = getImagePath("TVI_VLINE");
            String blank_image = getImagePath("TVI_BLANK");

            // Each hierarchy character draws one indent column: '1' a vertical line, '0' a blank;
            // any other character draws nothing.
            for (int j = 0; j < m_AncestorHiberarchy.length(); j++) {
                char sibling = m_AncestorHiberarchy.charAt(j);

                if (sibling == '1') {
                    html.append("<IMG src='" + vline_image + "'>");
                } else if (sibling == '0') {
                    html.append("<IMG src='" + blank_image + "'>");
                }
            }
            html.append("</TD>\r\n");

            // 输出开状态与闭状态图标
            html.append("\t\t\t<TD>");
            String open_image = getImagePath(("TVI_" + getOpenStateImage(i)));
            String closed_image = getImagePath(("TVI_" + getClosedStateImage(i)));

            html.append("<IMG ");
            html.append("src='");
            // The visible icon follows the expanded flag; both paths are still kept in _open and
            // _closed for the script to swap.
            if (data.isExpended() == true) {
                html.append(open_image);
            } else {
                html.append(closed_image);
            }
            html.append("' ");

            // Only unloaded nodes get the id, the swap paths and the click handler, so a loaded
            // node's state icon does nothing when clicked.
            if (data.isLoaded() == false) {
                html.append("id='tf");
                html.append(data.getID());
                html.append("' ");
                html.append("_open='");
                html.append(open_image);
                html.append("' ");
                html.append("_closed='");
                html.append(closed_image);
                html.append("' ");
                html.append("onclick=\"t('");
                html.append(data.getID());
                html.append("');\" ");
            }
            html.append('>');

            html.append("</TD>\r\n");

            // 输出复选框
            if (m_CheckBoxes == true) {
                // Every checkbox shares the name 'chk' with the node id as its value, so a form
                // submit sends all checked ids under one name.
                html.append("\t\t\t<TD><input type='checkbox' name='chk' value='");
                html.append(data.getID());
                html.append("' ");
                if (data.getOnNodeCheck() != null) {
                    html.append("onclick=\"" + data.getOnNodeCheck() + "\" ");
                }
                html.append(">");

                html.append("</TD>\r\n");
            }

            // 输出树节点图标
            html.append("\t\t\t<TD>");
            html.append("<IMG src='");
            html.append(image);
            html.append("'>");
            html.append("</TD>\r\n");

            // 输出文本
            html.append("\t\t\t<TD");

            // The handler text is written inside double quotes as given, without escaping.
            String onclick = data.getOnNodeClick();
            if (onclick != null) {
                html.append(" onclick=\"" + onclick + "\"");
            }
            html.append('>');
            html.append("&nbsp;");

            // The anchor, and with it the target, is written only when the node has a URL.
            String u = data.getURL();
            if (u != null) {
                html.append("<A href='");
                html.append(u);
                html.append("'");

                String t = data.getTarget();
                if (t != null) {
                    html.append(' ');
                    html.append("target='");
                    html.append(t);
                    html.append("'");
                }

                html.append(">");
            }

            // The text is appended as-is, so HTML markup in it renders as tags rather than as
            // literal text.
            html.append(data.getText());

            if (u != null) {
                html.append("</A>");
            }

            html.append("</TD>\r\n");
            html.append("\t\t</TR>\r\n\t</TABLE>\r\n");
            html.append("</DIV>\r\n");
        }

        return html.toString();
    }

    // 测试代码
    public static void main(String[] args) {
        // Demo: ten root nodes with checkboxes and two registered images, printing the full page
        // fragment including the style and script.
        DynamicHtmlTreeView view = new DynamicHtmlTreeView();
        view.setCheckBoxes(true);

        ImageList iml = view.getImageList();
        iml.addImage("book", "images/app/book.gif");
        iml.addImage("bookopen", "images/app/bookopen.gif");

        for (int i = 0; i < 10; i++) {
            view.add(String.valueOf(i), "节点" + i, "book", "bookopen");
        }

        System.out.println(view.toHtml());
    }
}

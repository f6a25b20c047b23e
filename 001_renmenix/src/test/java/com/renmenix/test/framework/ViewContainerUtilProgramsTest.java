/*
 * Runs the main methods of the framework's view, container and utility classes through MainCapture
 * and checks fragments of their printed output. It also builds some inputs directly: a data grid
 * for CoolHtmlListView, user data for HtmlReport, and int, double and boolean arrays for their
 * sort and replace methods. One test inserts a user and an education row through the UserVO pool
 * so MyTest has a known row to list, and deletes them again afterwards. Another creates a
 * temporary directory tree for FileUtil to list.
 */
package com.renmenix.test.framework;

import static org.junit.Assert.*;

import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.framework.lang.BooleanArray;
import com.renmenix.framework.lang.DoubleArray;
import com.renmenix.framework.lang.DoubleKeyHashMap;
import com.renmenix.framework.lang.IntHashMap;
import com.renmenix.framework.lang.IntegerArray;
import com.renmenix.framework.runtime.FrameworkTestSupport;
import com.renmenix.framework.runtime.MainCapture;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.util.ClassUtil;
import com.renmenix.framework.util.FileUtil;
import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.view.CoolHtmlListView;
import com.renmenix.framework.view.DynamicHtmlTreeView;
import com.renmenix.framework.view.FullHtmlTreeView;
import com.renmenix.framework.view.HtmlComboBox;
import com.renmenix.framework.view.HtmlReport;
import com.renmenix.test.framework.app.MyTest;
import com.renmenix.test.framework.app.TestOnwerDrawListView;
import com.renmenix.test.framework.app.TestTreeView;
import com.renmenix.test.framework.app.UserVO;
import com.renmenix.test.framework.lang.TestIntegerArray;
import com.renmenix.test.framework.struct.TestFlexMatrix;
import com.renmenix.test.framework.struct.TestQueue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

public class ViewContainerUtilProgramsTest
{
    /**
     * A path relative to the working directory, so the tests must run from the directory that
     * contains 001_renmenix.
     */
    static final String TEMPLATE = "001_renmenix/src/main/resources/com/renmenix/framework/view/HtmlReport.tpl";

    @BeforeClass
    public static void start() throws Exception
    {
        FrameworkTestSupport.start();
    }

    @Test
    public void treeViewsNestNodesAndNameStateImagesFromTheSettings() throws Exception
    {
        String img = "<IMG src='images/";
        String full = MainCapture.run("", FullHtmlTreeView.class);
        // The context placeholder must be replaced everywhere in the output.
        assertFalse(full.contains("%CONTEXT_PATH%"));
        assertTrue(full.contains(img + "TVI_0111.gif' id='tf01' _open='images/TVI_0111.gif'"));
        // A closed node's DIV is hidden, and each nesting level adds one connector image before
        // the node image.
        assertTrue(full.contains("\t\t\t<DIV id='f3_4_2' open='false' style='display:none' >\r\n\t\t\t\t<TABLE cellpadding='0' cellspacing='0'><TR><TD>"
                + img + "TVI_VLINE.gif'>" + img + "TVI_VLINE.gif'>" + img + "TVI_BLANK.gif'>" + img + "TVI_1000.gif' ></TD>"));
        assertTrue(full.contains("\t<node key='NEXT' id='02' text='&lt;次节点&gt;'"));
        String dynamic = MainCapture.run("", DynamicHtmlTreeView.class);
        assertTrue(dynamic.contains(img + "TVI_0110.gif' id='tf0' "));
        assertTrue(dynamic.contains("<DIV id='f9' loaded='false' expended='false' open='false' flag='0'"));
        assertTrue(dynamic.contains(img + "TVI_1010.gif' id='tf9' "));
        String xml = MainCapture.run("", TestTreeView.class);
        assertTrue(xml.contains("\t\t\t\t\t<node key='RT3_4' id='3_4' text='孙子&amp;4' image='s_image4' expended='true'/>"));
        assertTrue(xml.contains("\t\t\t<node key='RT4' id='4' text='儿子4' image='s_image4' url='url 4' target='main' expended='false'/>"));
    }

    @Test
    public void listViewsDrawRowsPagesAndSortMark() throws Exception
    {
        assertTrue(MainCapture.run("", HtmlComboBox.class).contains("\t<option value=''></option>\r\n\t<option value='male' selected>男</option>"));
        String owner = MainCapture.run("", TestOnwerDrawListView.class);
        assertTrue(owner.contains("background:#008040;color:blue;font-family:Arial;font-size:16.0pt;' onclick='changeColor(this)'><b>用户0</b>"));
        assertTrue(owner.contains("background:#C0C0C0;color:yellow;font-family:宋体;font-size:9.0pt;' onclick='changeColor(this)'>用户1</td>"));
        // 76 records on 8 pages means 10 rows per page, since only a page size of 10 gives
        // ceil(76/size) = 8; on the first page only the next-page link is clickable.
        assertTrue(owner.contains("第1页(共8页,76条记录)&nbsp;首页&nbsp;上页&nbsp;<a href='#' onclick='GoToPage(2)'>下页</a>"));

        BasicDataGrid grid = new BasicDataGrid(new String[] {"ID", "NAME"});
        grid.setCellData(0, 0, new Integer(20));
        grid.setCellData(1, 0, "n<0>");
        // StartRow 20 with RowCount 10 gives page 20 / 10 + 1 = 3, and TotalRows 45 gives ceil(45
        // / 10) = 5 pages, matching the paging text checked below.
        grid.setAttribute("TotalRows", new Integer(45));
        grid.setAttribute("StartRow", new Integer(20));
        grid.setAttribute("RowCount", new Integer(10));
        // The key is lower case while the header is "NAME", yet the sort mark is expected on that
        // header.
        grid.setAttribute("OrderKey", "name");
        grid.setAttribute("OrderType", "DESC");
        String cool = new CoolHtmlListView(grid).toHtml();
        assertTrue(cool.contains("class='HeaderOut'>NAME&nbsp;<span style='font-family:Wingdings 3'>s</span></th>"));
        // The cell value is HTML-escaped, and each of the two columns gets half the width.
        assertTrue(cool.contains("<td align='left' width='50%'>n&lt;0&gt;</td>"));
        assertTrue(cool.contains("第3页(共5页,45条记录)&nbsp;<a href='#' onclick='GoToPage(1)'>首页</a>"));
    }

    @Test
    public void myTestListsUsersWithTheirSchool() throws Exception
    {
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();
        String pool = NKFrameworkContext.getApplicationSetting(UserVO.class).getPoolName();
        Connection conn = factory.getConnection(pool);
        try
        {
            // Every parameter becomes 906, so this user row and the education row below are linked
            // through UserID 906.
            update(conn, "INSERT INTO SYS_USER_T(UserID, LoginID, UserName) VALUES(?, 'i6login', 'i6name')");
            update(conn, "INSERT INTO SYS_EDUCATION_T(EducationID, UserID, Year, School) VALUES(?, ?, 2000, 'i6school')");
            String html = MainCapture.run("", MyTest.class, "-l");
            assertTrue(html.contains("<input type='checkbox' name='chk' value='906' onclick=\"javascript:alert('this.value');\"></td>"));
            assertTrue(html.contains("'>i6login</td>"));
            assertTrue(html.contains("<a href='#' onclick=\"javascript:alert('i6school,i6name');\">i6school</a>"));
            assertTrue(html.contains("<a href='/Remove.jsp?id=906' onclick=\"javascript:alert('修改i6name');\">删除</a>"));
        }
        finally
        {
            // Both parameters are 906, so this removes the education row by its own ID or by its
            // user; the finally block cleans up even when an assertion fails.
            update(conn, "DELETE FROM SYS_EDUCATION_T WHERE EducationID = ? OR UserID = ?");
            update(conn, "DELETE FROM SYS_USER_T WHERE UserID = ?");
            // Hands the connection back to the same pool it was taken from.
            factory.releaseConnection(pool, conn);
        }
    }

    /** Runs the statement with 906 for each of its parameters. */
    static void update(Connection conn, String sql) throws Exception
    {
        PreparedStatement ps = conn.prepareStatement(sql);
        // Counts down from the parameter count to 1; a statement without parameters skips the
        // loop.
        for (int i = ps.getParameterMetaData().getParameterCount(); i > 0; i--)
            ps.setInt(i, 906);
        // The statement is closed only after executeUpdate returns normally.
        ps.executeUpdate();
        ps.close();
    }

    @Test
    public void reportPagesItsTemplateAndKeepsEveryUserCell() throws Exception
    {
        String html = MainCapture.run("", HtmlReport.class, TEMPLATE);
        assertTrue(html.contains("<title>Sample report - 共 2 页 (纸张=A4;方向=纵向)</title>"));
        assertTrue(html.contains(">Sample&nbsp;report</TD>"));
        assertTrue(html.contains(">Page&nbsp;1&nbsp;of&nbsp;2</TD>") && html.contains(">Page&nbsp;2&nbsp;of&nbsp;2</TD>"));
        // The -1 limit keeps trailing empty pieces, so pieces minus one equals the number of
        // occurrences, here one per page.
        assertEquals(2, html.split(">Columns</TD>", -1).length - 1);
        assertTrue(html.contains("<TD NOWRAP WIDTH='12%' HEIGHT='120px' ALIGN='RIGHT' VALIGN='CENTER'><a href='javascript:alert(\"7,9\");'>7:9</a></TD>"));

        HtmlReport report = new HtmlReport();
        report.readTemplate(TEMPLATE);
        // A line that does not start with a cell reference continues the previous cell and is
        // joined with <BR>; "z<b" is expected to reach the table unescaped.
        report.readUserData("TableCell", "$B4=x\r\n$C4=y\r\nmore\r\n$D4=z<b");
        String tables = report.getHtmlTables();
        assertTrue(tables.contains("'>x</TD>") && tables.contains("'>y<BR>more</TD>") && tables.contains("'>z<b</TD>"));
    }

    @Test
    public void containerProgramsShowTheirContents() throws Exception
    {
        String ints = MainCapture.run("", TestIntegerArray.class);
        assertTrue(ints.contains("降序结果 = [10000, 1234, 29, 26, 23, -100, -10000, -15000, -20000, -35000]"));
        assertTrue(ints.contains("后:[10000, 1000, 10000, 1003, 26, 50, 1000, 10000, 1003, -15000, -20000, -35000]"));
        IntegerArray big = new IntegerArray(100000);
        for (int i = 0; i < 100000; i++)
            big.append(i < 99999 ? 7 : 5);
        // The calls chain because each returns the array; after the final sort(false) the 5 is
        // expected first.
        big.sort(false).reverse().sort(false);
        assertEquals(5, big.get(0));
        assertEquals(7, big.get(1));
        // a subarray is replaced only where it ends by end_index
        DoubleArray doubles = new DoubleArray(new double[] {1, 2, 1, 2, 1, 2});
        // Matches of {1, 2} start at 0, 2 and 4; only the first two end by index 3, so 2
        // replacements leave {9, 9, 1, 2}.
        assertEquals(2, doubles.replace(new double[] {1, 2}, new double[] {9}, 0, 3));
        assertArrayEquals(new double[] {9, 9, 1, 2}, doubles.getDoubles(), 0);
        BooleanArray bools = new BooleanArray(new boolean[] {true, false, true, false, true, false});
        // From index 1, {true, false} matches at 2..3 but not at 1, and the match at 4..5 ends
        // past 4, so one replacement gives {true, false, false, true, false}.
        assertEquals(1, bools.replace(new boolean[] {true, false}, new boolean[] {false}, 1, 4));
        assertArrayEquals(new boolean[] {true, false, false, true, false}, bools.getBooleans());
        String queue = MainCapture.run("", TestQueue.class, "RingedQueue");
        assertTrue(queue.contains("1入队后:size=2\tisEmpty()=false\tisFull()=false\thashCode()=962"));
        // The eleventh enqueue reports a full queue, and the size stays at 10.
        assertTrue(queue.contains("The queue is full.") && queue.contains("11入队后:size=10\t"));
        assertTrue(queue.contains("iterator()={4 5 6 7 8 9 }"));
        assertTrue(queue.contains("9出队后:size=0\tisEmpty()=true"));
        assertTrue(MainCapture.run("", TestFlexMatrix.class).contains("null\tYES\t\t\t\t\tnull\tnull\tnull\n" + "null\t\t\t\t\t\tnull\tnull\tnull\n"
                + "null\t\t\t\t\t\tnull\tnull\tnull\n" + "null\t\t\t\t\t\tnull\tnull\tnull\n" + "NO\t\t\t\t\t\tNO\tnull\tnull\n"
                + "90\t90\t90\t90\t90\t90\t90\tnull\tnull\n"));
        String map = MainCapture.run("", IntHashMap.class);
        assertTrue(map.startsWith("map.get(510) = Value 5"));
        // Counts the occurrences of "=Value " in the output; 20 are expected.
        assertEquals(20, map.split("=Value ", -1).length - 1);
        assertTrue(MainCapture.run("", DoubleKeyHashMap.class).contains("map.getByKey1(510) = Value 5\nmap.getByKey2(KEY_5) = Value 5\n"));
    }

    @Test
    public void utilityProgramsListFilesFieldsAndSplit() throws Exception
    {
        File dir = Files.createTempDirectory("fileutil").toFile();
        new File(dir, "sub").mkdir();
        new File(dir, "sub/a.txt").createNewFile();
        new File(dir, "sub/b.gif").createNewFile();
        String all = MainCapture.run("", FileUtil.class, dir.getPath());
        assertTrue(all.contains("\t/sub\tsub\n") && all.contains("\t/sub/b.gif\tb.gif\n"));
        // With these arguments only a.txt is listed; the directory and b.gif are left out.
        assertEquals("0\t/sub/a.txt\ta.txt\n", MainCapture.run("", FileUtil.class, dir.getPath(), "false", ".txt;.doc"));
        // A trailing separator on the directory path must not change the listing.
        assertEquals(all, MainCapture.run("", FileUtil.class, dir.getPath() + File.separator));
        String fields = MainCapture.run("", ClassUtil.class, UserVO.class.getName());
        assertTrue(fields.contains("private int pUserID\n") && fields.contains("protected java.util.Map attributes\n"));
        assertEquals("", MainCapture.run("", StringUtil.class));
        // Without the delimiter the whole string comes back as one element; a leading delimiter
        // gives an empty first element.
        assertArrayEquals(new String[] {"ABC"}, StringUtil.split("ABC", "#@#"));
        assertArrayEquals(new String[] {"", "A", "B"}, StringUtil.split("#@#A#@#B", "#@#"));
    }
}

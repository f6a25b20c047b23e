/*
 * Runs the data-access sample programs through their main methods on the test database, capturing
 * their console output with MainCapture, and also calls the DAO, sequence and LOB classes
 * directly. Several steps depend on rows that earlier steps inserted, so the order of calls within
 * each test matters.
 */
package com.renmenix.test.framework.app;

import static org.junit.Assert.*;

import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.dao.lob.DefaultLobHandler;
import com.renmenix.framework.dao.sequence.CacheSequenceManager;
import com.renmenix.framework.dao.sequence.OracleSequenceManager;
import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.runtime.FrameworkTestSupport;
import com.renmenix.framework.runtime.MainCapture;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.test.framework.jcb.ClassBuilder;

import java.io.File;
import java.nio.file.Files;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data access sample programs, run from their main on the test database.
 */
public class SampleProgramsTest
{
    /**
     * Starts the test database once, before any test in the class runs.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        FrameworkTestSupport.start();
    }

    /**
     * Runs MyTest with the given flags and empty standard input, and returns what it printed.
     */
    static String myTest(String... args) throws Exception
    {
        return MainCapture.run("", MyTest.class, args);
    }

    @Test
    public void userCrudAndSequences() throws Exception
    {
        // The user added here is looked up by login to get its generated UserID, which the
        // education row, the modify, find, list and remove steps all rely on.
        myTest("-a", "0", "crud", "张伟");
        String id = myTest("-select", "SELECT UserID FROM SYS_USER_T WHERE LoginID='crud'").trim();
        myTest("-sql", "INSERT INTO SYS_EDUCATION_T VALUES(SEQ_SYS_EDUCATION_ID.nextval," + id + ",1998,'北京大学')");
        myTest("-m", id, "crud2", "张三");
        // MyTest ends lines with CRLF, so only the first line of the find output is compared.
        assertEquals("UserID = " + id + "; LoginID = crud2; UserName = 张三", myTest("-f", id).split("\r\n")[0]);
        assertTrue(myTest("-e", id).contains(" | " + id + " | 1998 | 北京大学\r\n"));
        myTest("-r", id);
        // After -r removes the user, -f prints just null.
        assertEquals("null\n", myTest("-f", id));
        // The transaction sample only has to run to the end without throwing.
        MainCapture.run("", TestTransactionDAO.class);

        Connection conn = new UserDAO().getConnection();
        UserVO vo = new UserVO();
        OracleSequenceManager oracle = new OracleSequenceManager();
        // Two calls in a row to the Oracle sequence manager must give consecutive values.
        long next = oracle.getNextValue(conn, vo);
        assertEquals(next + 1, oracle.getNextValue(conn, vo));
        CacheSequenceManager cache = new CacheSequenceManager();
        // The cache sequence manager starts just above the current maximum UserID and counts up by
        // one per call, for example max 41 gives 42 and then 43.
        long max = RdbDAOUtil.getMaxID(conn, "SYS_USER_T", "UserID");
        assertEquals(max + 1, cache.getNextValue(conn, vo));
        assertEquals(max + 2, cache.getNextValue(conn, vo));
        conn.close();
    }

    @Test
    public void queriesPagingAndSqlClients() throws Exception
    {
        // DAOClient reads one SQL statement per line from standard input until exit; for the
        // select it prints each Code, then a blank line and the record count.
        String client = MainCapture.run("insert into CT_COUNTRY values('0009','非洲','FZ',1)\n"
            + "insert into CT_COUNTRY values('00090001','埃及','AJ',1)\n"
            + "insert into CT_COUNTRY values('00090002','南非','NF',1)\n"
            + "select Code from CT_COUNTRY where Code like '0009%'\nexit\n", DAOClient.class, "platform");
        assertTrue(client.contains("0009\n00090001\n00090002\n\n3 records loaded."));
        // The NKFrameWorkDAO main prints the count, the column name in upper case, and then the
        // rows in Code order.
        String page = MainCapture.run("", NKFrameWorkDAO.class, "nkframework", "SELECT Name FROM CT_COUNTRY WHERE Code LIKE '0009%' ORDER BY Code");
        assertTrue(page.startsWith("3 record(s) returned.\nNAME\n非洲\n埃及\n南非\n"));
        NKFrameWorkDAO dao = new NKFrameWorkDAO();
        dao.open();
        BasicDataGrid grid = new BasicDataGrid(1);
        // The return value is the total of 3 matches, while the grid receives only one row; that
        // row is 埃及, the second in Code order.
        assertEquals(3, dao.select("SELECT Name FROM CT_COUNTRY WHERE Code LIKE '0009%' ORDER BY Code", 1, 1, grid));
        dao.close();
        assertEquals(1, grid.getRowCount());
        assertEquals("埃及", grid.getCellData(0, 0));
        // TestPreparedSQL takes commands on standard input: sql to prepare a statement, set to
        // bind parameter 1, and execute to run it.
        String prepared = MainCapture.run("sql SELECT Name FROM CT_COUNTRY WHERE Code = ?\nset 1 00090002\nexecute\nexit\n",
            TestPreparedSQL.class, "platform");
        assertTrue(prepared.contains("NAME\n南非\n"));
        // TestQuery prints a built query with a subquery aliased q1, an outer join marked (+) and
        // tab-indented CRLF lines.
        assertTrue(MainCapture.run("", TestQuery.class).contains("FROM SYS_USER_T t1,SYS_ROLE_T t2,\r\n\t(\r\n"
            + "\tSELECT GroupID AS Group_ID,GroupName AS Group_Name \r\n\tFROM SYS_GROUP_T t3 \r\n"
            + "\tWHERE UserID = 'ZW' \r\n\t) q1 \r\nWHERE t1.UserID = t2.UserID(+) \r\n\tAND t1.UserID = 'ZW' \r\n"));
    }

    @Test
    public void lobsAreReadToFiles() throws Exception
    {
        // The bytes include 0 and 0xff, to show that the binary passes to the file unchanged.
        byte[] image = {'G', 'I', 'F', 0, (byte)0xff, 1};
        Connection conn = new NKFrameWorkDAO().getConnection();
        PreparedStatement ps = conn.prepareStatement("INSERT INTO SYS_LOB_T(ID, Image, Text) VALUES(?, ?, ?)");
        ps.setInt(1, 7);
        ps.setBytes(2, image);
        ps.setString(3, "文本");
        ps.executeUpdate();
        // Row 8 has no image and no text, so both readers print Failed! for it.
        conn.createStatement().execute("INSERT INTO SYS_LOB_T(ID) VALUES(8)");
        conn.close();
        File dir = Files.createTempDirectory("lob").toFile();
        File gif = new File(dir, "a.gif"), txt = new File(dir, "a.txt");
        assertEquals("OK!\n", MainCapture.run("", ReadBlobImage.class, "SYS_LOB_T", "Image", "ID=7", gif.getPath()));
        assertArrayEquals(image, Files.readAllBytes(gif.toPath()));
        assertEquals("OK!\n", MainCapture.run("", ReadClobText.class, "SYS_LOB_T", "Text", "ID=7", txt.getPath()));
        assertEquals("文本", new String(Files.readAllBytes(txt.toPath())));
        assertEquals("Failed!\n", MainCapture.run("", ReadBlobImage.class, "SYS_LOB_T", "Image", "ID=8", gif.getPath()));
        assertEquals("Failed!\n", MainCapture.run("", ReadClobText.class, "SYS_LOB_T", "Text", "ID=8", txt.getPath()));
    }

    @Test
    public void defaultLobHandlerWritesFromTheFirstPosition() throws Exception
    {
        Connection conn = new NKFrameWorkDAO().getConnection();
        Blob blob = conn.createBlob();
        ByteArray data = new ByteArray();
        data.append(new byte[] {1, 2, 3});
        // writeBlobData reports 3 bytes written; getBytes counts from position 1, so the bytes
        // must sit at the very start of the blob.
        assertEquals(3, new DefaultLobHandler().writeBlobData(data, blob));
        assertArrayEquals(new byte[] {1, 2, 3}, blob.getBytes(1, 3));
        conn.close();
    }

    @Test
    public void voUtilitiesAndClassBuilder() throws Exception
    {
        // UserVO's main prints the fields that differ between two value objects, each as old ->
        // new.
        assertEquals("[(UserID: '23666' -> '2333'), (UserName: 'zhangw' -> '李娜')]\n", MainCapture.run("", UserVO.class));
        // Adds a parent and a child country for the code tree, plus a class Edu with three fields
        // for ClassBuilder; each field row uses max(ClassID) to point at that class.
        MainCapture.run("insert into CT_COUNTRY values('0005','大洋洲','DYZ',1)\ninsert into CT_COUNTRY values('00050001','澳大利亚','ADLY',1)\n"
            + "insert into SYS_CLASS_T values(SEQ_SYS_CLASS.nextval,'p','Edu','SYS_EDUCATION_T','EducationID','SEQ_SYS_EDUCATION_ID','学历')\n"
            + "insert into SYS_CLASS_FIELD_T select SEQ_SYS_CLASS_FIELD.nextval,max(ClassID),'EducationID','Long','ID' from SYS_CLASS_T\n"
            + "insert into SYS_CLASS_FIELD_T select SEQ_SYS_CLASS_FIELD.nextval,max(ClassID),'School','String','学校' from SYS_CLASS_T\n"
            + "insert into SYS_CLASS_FIELD_T select SEQ_SYS_CLASS_FIELD.nextval,max(ClassID),'Year','Long','年份' from SYS_CLASS_T\n"
            + "exit\n", DAOClient.class, "platform");
        // The child 00050001 must be nested inside the nodes of its parent 0005.
        assertTrue(MainCapture.run("", CodeJSP.class).contains("<node key='CODE0005' id='0005' text='大洋洲' image='' url='#' target='main' expended='false'>\r\n"
            + "\t\t\t\t<nodes>\r\n\t\t\t\t\t<node key='CODE00050001' id='00050001' text='澳大利亚'"));

        String classID = myTest("-select", "SELECT max(ClassID) FROM SYS_CLASS_T").trim();
        File dir = Files.createTempDirectory("jcb").toFile();
        // ClassBuilder writes Edu.cls and EduList.cls into the given folder for the class ID
        // given.
        MainCapture.run("", ClassBuilder.class, classID, dir.getPath());
        String cls = new String(Files.readAllBytes(new File(dir, "Edu.cls").toPath()));
        assertTrue(cls.contains("SET \"\r\n    sql = sql + \"School = \" + T(m_School) + \" \"\r\n    sql = sql + \",\"\r\n    sql = sql + \"Year = "));
        assertTrue(new File(dir, "EduList.cls").exists());
    }
}

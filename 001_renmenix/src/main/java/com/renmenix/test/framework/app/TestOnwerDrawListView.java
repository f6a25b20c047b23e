/*
 * HTML list view subclass that registers itself as its own owner-draw handler through
 * setOwnerDrawListView, so onDrawItem can restyle individual items. onDrawItem gives every row
 * whose index is divisible by 3 a blue foreground and a size-16 Arial font. The main method builds
 * a seven-column sample table with ten rows, sets its colours, columns and paging figures, and
 * prints the result of toHtml.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.view.CoolHtmlListView;
import com.renmenix.framework.view.HtmlObject;
import com.renmenix.framework.view.ListItem;
import com.renmenix.framework.view.NKFont;
import com.renmenix.framework.view.OwnerDrawListView;

public class TestOnwerDrawListView extends CoolHtmlListView implements OwnerDrawListView {

    public void onDrawItem(ListItem item) {
        int r=item.getRow();
        // With the ten sample rows, rows 0, 3, 6 and 9 match, so four rows get this style. All
        // other rows keep the view's own row colours.
        if (r%3==0) {
            item.setForeColor("blue");
            item.setFont(new NKFont("Arial",16.0,true,false,false,false));
        }
    }
    public TestOnwerDrawListView(int cols) {
        super(cols);
        // Both constructors register this instance as the owner-draw handler only after the
        // superclass has built the columns.
        setOwnerDrawListView(this);
    }
    public TestOnwerDrawListView(DataGrid dg){
        super(dg);
        setOwnerDrawListView(this);
    }

    public static void main(String[] args) {
        TestOnwerDrawListView owner = new TestOnwerDrawListView(7);
        owner.setBorderWidth(1);
        owner.setBorderColor("#0000FF");
        owner.setHeaderBackColor("#8080FF");
        owner.setHeaderForeColor("red");
        owner.setHeaderFont(new NKFont());

        owner.setCellFont(new NKFont());
        owner.setRowForeColor("yellow");
        owner.setEvenRowBackColor("#C0C0C0");
        owner.setOddRowBackColor("#008040");
        owner.setHighLightbgColor("#E0F0FE");

        // Bracketed names such as [编号] reuse column titles set by setParameter. They appear inside
        // link targets, checkbox values and click scripts.
        owner.getColumnHeader(0).setParameter("可售",10,2,null,null,true);
        owner.getColumnHeader(0).setControl("checkbox","chk","[编号]");
        owner.getColumnHeader(0).setOnClick("javascript:alert('this.value');");

        owner.getColumnHeader(1).setParameter("编号",10,2,null,"/View.jsp?id=[编号]",false);
        owner.getColumnHeader(2).setParameter("登录名",20,1,null,null,true);
        owner.getColumnHeader(3).setParameter("姓名",20,1,null,null,true);
        owner.getColumnHeader(4).setParameter("学校",20,1,null,null,true);
        owner.getColumnHeader(4).setOnClick("javascript:alert('[学校],[姓名]');");

        owner.getColumnHeader(5).setParameter("修改",10,2,null,"/Modify.jsp?id=[编号]",true);

        owner.getColumnHeader(6).setParameter("修改",10,2,null,"/Remove.jsp?id=[编号]",true);
        owner.getColumnHeader(6).setOnClick("javascript:alert('修改[姓名]');");

        // This loop gives per-row data only to columns 0 to 4, and even rows are checked in column
        // 0. Columns 5 and 6 get constant text from fillColumnData below.
        for(int i=0;i<10;i++) {
            owner.setCellData(0,i,new Boolean(i%2==0));
            owner.setCellData(1,i,new Integer(i));
            owner.setCellData(2,i,new StringBuffer("用户").append(i).toString());
            owner.setCellData(3,i,new StringBuffer("姓名").append(i).toString());
            owner.setCellData(4,i,new HtmlObject(new StringBuffer("<i>学校").append(i).append("</i>").toString()));
        }

        owner.fillColumnData(5,"修改");
        owner.fillColumnData(6,"删除");
        // The paging figures are set directly and are not derived from the ten rows. For example,
        // 76 rows at 10 per page gives 8 pages, with page 1 shown.
        owner.setTotalRows(76);
        owner.setTotalPages(8);
        owner.setRowsPerPage(10);
        owner.setCurrentPage(1);
        owner.setShowPageScrollBar(true);
        System.out.println(owner.toHtml());
    }
}

/*
 * Builds a sample tree and prints its XML. The tree has root RT with nine children, RT1 to RT9,
 * and four grandchildren, RT3_1 to RT3_4, under RT3 with no link or target. RT3 is expanded, and
 * append is then called with RT and a new node, NEXT. Some labels contain the < and & characters.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.view.FullHtmlTreeView;

public class TestTreeView {
    public static void main(String[] argv) {
        FullHtmlTreeView tv=new FullHtmlTreeView();
        tv.setRoot("RT","01","<根节点>","i_root","http://www.sina.com.cn/","main");
        for(int i=1;i<10;i++) tv.add("RT",new StringBuffer("RT").append(i).toString(),new StringBuffer().append(i).toString(),new StringBuffer("儿子").append(i).toString(),new StringBuffer("s_image").append(i).toString(),new StringBuffer("url ").append(i).toString(),"main");
        for(int i=1;i<5;i++) tv.add("RT3",new StringBuffer("RT3_").append(i).toString(),new StringBuffer("3_").append(i).toString(),new StringBuffer("孙子&").append(i).toString(),new StringBuffer("s_image").append(i).toString(),null,null);
        tv.expendAll("RT3",true);
        tv.append("RT","NEXT","02","<次节点>","i_next","http://www.163.com/","main");
        System.out.println(tv.toXML());
    }
}

/*
 * Opens a transaction DAO, asks it to create a CodeDAO, and then closes it.
 */
package com.renmenix.test.framework.app;

public class TestTransactionDAO {
    public static void main(String[] argv) throws Exception{
        MyTransactionDAO tdao=new MyTransactionDAO();
        tdao.open();
        CodeDAO cdao=(CodeDAO)tdao.createDAO(CodeDAO.class);
        tdao.close();
    }
}

/*
 * Reads a whole text file into a CharArray and stores it in one CLOB field selected by table,
 * field and filter.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.lang.CharArray;

import java.io.File;
import java.io.FileReader;

/**
 * 将文本数据保存到数据库CLOB中
 */
public class UpdateClobText {
      public static void main(String[] argv) throws Exception {
            if (argv.length<4) {
                System.out.println("Usage:java "+UpdateClobText.class.getName()+" TableName FieldName Filter TextFileName");
                return;
            }

            String tableName=argv[0];
            String fieldName=argv[1];
            String filter=argv[2];
            String textFileName=argv[3];

            //1.读入数据
            FileReader fin=new FileReader(new File(textFileName));
            CharArray ca=new CharArray();
            ca.readAll(fin);
            fin.close();

           //2.保存到数据库
            NKFrameWorkDAO dao=new NKFrameWorkDAO();
            // The DAO is opened with false, and commit is called only after updateClob returns
            // true. On failure the connection is closed without a commit.
            dao.open(false);
            if (dao.updateClob(tableName,fieldName,filter,ca)) {
                dao.commit();
                System.out.println("OK!");
            } else System.out.println("Failed!");
            dao.close();
      }
}

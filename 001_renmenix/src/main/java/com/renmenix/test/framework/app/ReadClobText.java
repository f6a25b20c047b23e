/*
 * Command-line tool that reads the value of one CLOB field through the default-pool DAO and writes
 * its text to a local file. Its arguments are table, field, filter and output file name, in that
 * order. The connection is closed before the output is written, and the tool prints Failed! when
 * no value comes back.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.lang.CharArray;

import java.io.FileWriter;

/**
 * 从CLOB字段中读取文本数据存入文件中
 */
public class ReadClobText {
      public static void main(String[] argv) throws Exception {
            if (argv.length<4) {
                System.out.println("Usage:java "+ReadClobText.class.getName()+" TableName FieldName Filter TextFileName");
                return;
            }

            String tableName=argv[0];
            String fieldName=argv[1];
            String filter=argv[2];
            String textFileName=argv[3];

            //1.使用默认数据库连接池获得连接
            NKFrameWorkDAO dao=new NKFrameWorkDAO();
            dao.open();

            //2.选取即将存入文件的文本
            CharArray ca=dao.selectClob(tableName,fieldName,filter);
            // The connection is closed before the null check, so it is released on both the
            // failure path and the success path.
            dao.close();
            if (ca==null) {
                System.out.println("Failed!");
                return;
            }

            //3.将数据写入文件
            FileWriter out=new FileWriter(textFileName);
            ca.writeAll(out);
            out.flush();
            out.close();

            System.out.println("OK!");
      }
}

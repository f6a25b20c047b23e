/*
 * Command-line tool that loads an image file into memory and writes it into one BLOB field chosen
 * by table, field and filter. The file is read in full before the connection opens. The DAO is
 * opened with false, and commit runs only when updateBlob returns true. The connection is closed
 * in both cases.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.lang.ByteArray;

import java.io.File;
import java.io.FileInputStream;

/**
 * 在BLOB中更新图象
 */
public class UpdateBlobImage {
      public static void main(String[] argv) throws Exception {
            if (argv.length<4) {
                System.out.println("Usage:java "+UpdateBlobImage.class.getName()+" TableName FieldName Filter ImageFileName");
                return;
            }

            String tableName=argv[0];
            String fieldName=argv[1];
            String filter=argv[2];
            String imageFileName=argv[3];

            //1.选取即将更新进数据库的图象
            FileInputStream fin=new FileInputStream(new File(imageFileName));
            ByteArray ba=new ByteArray();
            byte[] b=new byte[1024];
            int l;
            while ((l=fin.read(b,0,b.length))>0) ba.append(b,0,l);
            fin.close();

            //2.更新数据库
            NKFrameWorkDAO dao=new NKFrameWorkDAO();
            dao.open(false);
            if (dao.updateBlob(tableName,fieldName,filter,ba)) {
                dao.commit();
                System.out.println("OK!");
            } else System.out.println("Failed!");
            dao.close();
      }
}

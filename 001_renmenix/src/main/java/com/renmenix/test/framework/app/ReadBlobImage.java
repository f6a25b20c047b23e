/*
 * Reads a BLOB column value chosen by a table, a field and a filter, and writes its bytes to a
 * local file. It prints "OK!" when a value is found and "Failed!" when selectBlob returns null.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.lang.ByteArray;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 这个程序从BLOB类型字段中读取图片到本地文件
 */
public class ReadBlobImage
{
	public static void main(String args[]) throws Exception
	{
		if(args.length < 4)
		{
			System.out.println("Usage:java "+
				ReadBlobImage.class.getName() + " TableName FieldName Filter ImageFileName");
			return;
		}
		
		String table = args[0];
		String field = args[1];
		String filter = args[2];
		String file = args[3];
		
		// The no-argument constructor uses the "platform" pool.
		NKFrameWorkDAO dao = new NKFrameWorkDAO();
		dao.open();
		ByteArray ba = dao.selectBlob(table, field, filter);
		// The connection is closed before the file is written, because the bytes are already held
		// in the ByteArray.
		dao.close();
		
		if(ba != null)
		{
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(file));
			out.write(ba.getBytes());
			out.close();
			System.out.println("OK!");
		}
		else
			System.out.println("Failed!");
	}
}

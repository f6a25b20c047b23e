/*
 * Reads a whole file into memory, Base64-encodes it, and writes the text to "<input>.b64", the
 * suffix DecodeBase64File strips to rebuild the original name.
 */
package com.renmenix.test.framework.tool;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.tool.codec.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EncodeBase64File
{
    public static void main(String[] args) throws Exception
    {
	if (args.length < 1)
	{
	    System.out.println("Usage: java com.renmenix.test.framework.tool.EncodeBase64File File-To-Be-Encoded");
	    return;
	}

	//1) read the file
	FileInputStream in = new FileInputStream(args[0]);
	ByteArray ba = new ByteArray();
	ba.readAll(in);

	//2) Base64 encoding
	String encoded = Base64.encode(ba.getBytes());

	//3) write the Base64 encoded file
	FileOutputStream out = new FileOutputStream(new StringBuffer(args[0]).append(".b64").toString());
	// Converting with the platform default charset is harmless here because Base64 output uses
	// only ASCII characters.
	out.write(encoded.getBytes());

	in.close();
	out.close();
    }
}

/*
 * Command-line tool that reads a whole file into memory, treats its bytes as Base64 text in the
 * platform default charset, decodes them, and writes the decoded bytes to a new file next to the
 * input.
 */
package com.renmenix.test.framework.tool;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.tool.codec.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DecodeBase64File
{
    public static void main(String[] args) throws Exception
    {
	if (args.length < 1)
	{
	    System.out.println("Usage: java com.renmenix.test.framework.tool.DecodeBase64File File-To-Be-Decoded");
	    return;
	}

	//1) read the file
	FileInputStream in = new FileInputStream(args[0]);
	ByteArray ba = new ByteArray();
	ba.readAll(in);

	//2) Base64 decoding
	String encoded = new String(ba.getBytes());
	byte[] decoded = Base64.decode(encoded);

	//3) write the decoded file
	String file = null;
	// Output name: "data.txt.b64" becomes "data.txt", while any other name, such as "data.txt",
	// gets ".64b" appended, so the output name always differs from the input's.
	if (args[0].endsWith(".b64"))
	    file = args[0].substring(0, args[0].length()-4);
	else
	    file = new StringBuffer(args[0]).append(".64b").toString();
	FileOutputStream out = new FileOutputStream(file);
	out.write(decoded);

	in.close();
	out.close();
    }
}

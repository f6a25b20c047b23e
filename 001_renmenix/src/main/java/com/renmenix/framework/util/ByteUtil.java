/*
 * Writes 16- and 32-bit integers in little-endian order, lowest byte first, either to an output
 * stream or into a byte array at a given offset.
 */
package com.renmenix.framework.util;

import java.io.IOException;
import java.io.OutputStream;

public class ByteUtil {
	public static void writeByte(OutputStream outs,byte b) throws IOException
	{
		outs.write(b);
	}
	
	/**
	 * Only the low 16 bits are written. For example, 0x1234 is written as 0x34 and then 0x12.
	 */
	public static void writeWord(OutputStream outs,int w) throws IOException
	{
		writeByte(outs,(byte)(w & 0xff));
		writeByte(outs,(byte)((w >> 8) & 0xff));		
	}
	
	public static void writeInt(OutputStream outs,int i) throws IOException
	{
		writeByte(outs,(byte)(i & 0xff));
		writeByte(outs,(byte)((i >> 8) & 0xff));		
		writeByte(outs,(byte)((i >> 16) & 0xff));
		writeByte(outs,(byte)((i >> 24) & 0xff));	
	}
	/**
	 * A null array writes nothing.
	 */
	public static void writeBytes(OutputStream outs,byte[] bytes) throws IOException
	{
		if(bytes == null)
			return;
		for(int i = 0;i < bytes.length; i++)
		{
			writeByte(outs,bytes[i]);
		}
	}	
	
	public static void setByte(byte[] data,int offset,byte b) throws IOException
	{
		data[offset] = b;
	}
	
	public static void setWord(byte[] data,int offset,int w)
	{
		data[offset] = (byte)(w & 0xff);
		data[offset + 1] = (byte)((w >> 8) & 0xff);		
	}
	
	/**
	 * data must have room for indexes offset through offset+3, or an
	 * ArrayIndexOutOfBoundsException is thrown partway through.
	 */
	public static void setInt(byte[] data,int offset,int i)
	{
		data[offset] = (byte)(i & 0xff);
		data[offset + 1] = (byte)((i >> 8) & 0xff);		
		data[offset + 2] = (byte)((i >> 16) & 0xff);
		data[offset + 3] = (byte)((i >> 24) & 0xff);	
	}
	/**
	 * The bytes are copied to data starting at offset, and a null source copies nothing.
	 */
	public static void setBytes(byte[] data,int offset,byte[] bytes) 
	{
		if(bytes == null)
			return;
		for(int i = 0;i < bytes.length; i++)
		{
			data[offset + i] = bytes[i];
		}
	}
					
}

/*
 * Reads and writes whole LOB values by invoking, through ClassUtil.call, the no-argument methods
 * getBinaryStream, getBinaryOutputStream, getCharacterStream and getCharacterOutputStream on the
 * object passed in. Because of this, no Oracle class is imported and no cast is made. Reads print
 * the stack trace and return null on any exception. Writes return 0 for null input, otherwise the
 * buffer length.
 */
package com.renmenix.framework.dao.lob;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.util.ClassUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * A LobHandler to read large data from the column in ResultSet for weblogic.
 */
public class WeblogicOracleLobHandler implements LobHandler {
	
	public ByteArray readBlobData(Blob lob) throws SQLException {
	    if (lob == null) {
	      return null;
	    }

	      try {
	        // 4096 is passed to the constructor in place of the LOB length used by the other
	        // handlers, and the length is never queried.
	        ByteArray data = new ByteArray(4096);
	        // Empty Class and Object arrays select the no-argument form of the named method.
	        InputStream reader = (InputStream)ClassUtil.call(lob,"getBinaryStream", new Class[] {},new Object[] {});
	        data.readAll(reader);
	        reader.close();
	        return data;
	      } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	      }
	  }

	  public int writeBlobData(ByteArray data,Blob lob) throws SQLException {
	    if (lob == null || data == null) {
	      return 0;
	    }

	      try {
          // Only IOException is caught here, so anything else thrown by the reflective call
          // propagates unchanged.
          OutputStream writer = (OutputStream)ClassUtil.call(lob,"getBinaryOutputStream", new Class[] {},new Object[] {});
	        data.writeAll(writer);
	        writer.flush();
	        writer.close();
	        return data.length();
	      } catch (IOException e) {
	    	e.printStackTrace();
	    	throw new SQLException("Failed to write blob data", e);
	      }
	  }

	public CharArray readClobData(Clob lob) throws SQLException {
	    if (lob == null) {
	      return null;
	    }
	      try {
	        CharArray data = new CharArray(4096);
	        Reader reader = (Reader)ClassUtil.call(lob,"getCharacterStream", new Class[] {},new Object[] {});
	        data.readAll(reader);
	        reader.close();
	        return data;
	      } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	      }
	  }
	  
	public int writeClobData(CharArray data, Clob lob) throws SQLException {
	      if (lob == null || data == null) {
	        return 0;
	      }
	      try {
	        // Unlike the blob write, every exception in this block, including any from the
	        // reflective call, becomes an SQLException with the cause kept.
	        Writer writer = (Writer)ClassUtil.call(lob,"getCharacterOutputStream", new Class[] {},new Object[] {});
	        data.writeAll(writer);
	        writer.flush();
	        writer.close();
	        return data.length();
	      } catch (Exception e) {
	        throw new SQLException("Failed to write clob data", e);
	      }
	  }
}

/*
 * Keeps the same read and write contract as the standard handler, but only for Oracle driver BLOB
 * and CLOB objects, which it casts to oracle.sql types to use their driver streams. A LOB of any
 * other class is passed over: reads give null and writes give 0, so callers get the same result as
 * for a null LOB. Read I/O failures also yield null, while write I/O failures become SQLException.
 */
package com.renmenix.framework.dao.lob;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * A LobHandler to read large data from the column in ResultSet.
 */
public class OracleLobHandler implements LobHandler {
  
  public ByteArray readBlobData(Blob lob) throws SQLException {
    if (lob == null) {
      return null;
    }

    // Any Blob that is not an oracle.sql.BLOB falls through to the null result below.
    if (lob instanceof BLOB) {
      BLOB obj = (BLOB) lob;
      ByteArray data = new ByteArray((int) obj.length());
      try {
        InputStream reader = obj.getBinaryStream();
        data.readAll(reader);
        reader.close();
        return data;
      } catch (IOException e) {
        return null;
      }
    } else {
      return null;
    }
  }
  
  public int writeBlobData(ByteArray data, Blob lob) throws SQLException {
	  if (lob == null || data == null) {
	        return 0;
	      }

	      if (lob instanceof BLOB) {
	        BLOB obj = (BLOB) lob;
	        try {
	          // The Oracle output stream takes no position argument, unlike the setBinaryStream(1)
	          // call on a standard Blob.
	          OutputStream writer = obj.getBinaryOutputStream();
	          data.writeAll(writer);
	          writer.flush();
	          writer.close();
	          return data.length();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        	// The stack trace is printed, and the IOException is kept as the cause of the
	        	// SQLException.
	        	throw new SQLException("Failed to write blob data", e);
	        }
	      } else {
	        return 0;
	      }
  }

  public CharArray readClobData(Clob lob) throws SQLException {
    if (lob == null) {
      return null;
    }

    if (lob instanceof CLOB) {
      CLOB obj = (CLOB) lob;
      CharArray data = new CharArray((int) obj.length());
      try {
        Reader reader = obj.getCharacterStream();
        data.readAll(reader);
        reader.close();
        return data;
      } catch (IOException e) {
        return null;
      }
    } else {
      return null;
    }
  }
  
  public int writeClobData(CharArray data, Clob lob) throws SQLException {
	  if(lob == null || data == null) {
		  return 0;
	  }
	  
	  // A Clob that is not an oracle.sql.CLOB returns 0, the same value as for null input.
	  if(lob instanceof CLOB) {
		  CLOB obj = (CLOB) lob;
		  try {
			  Writer writer = obj.getCharacterOutputStream();
			  data.writeAll(writer);
			  writer.flush();
			  writer.close();
			  return data.length();
		  } catch(IOException e) {
			  throw new SQLException("Failed to write clob data", e);
		  }
	  } else {
		  return 0;
	  }
  }
}

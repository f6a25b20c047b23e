/*
 * Moves whole BLOB and CLOB values between JDBC LOB objects and in-memory ByteArray and CharArray
 * buffers, using only the standard java.sql interfaces. Reads return null for a null LOB or an I/O
 * failure. Writes return 0 for null input, otherwise the buffer length, and turn I/O failures into
 * SQLException.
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

/**
 * A LobHandler to read large data from the column in ResultSet.
 */
public class DefaultLobHandler implements LobHandler {

  public ByteArray readBlobData(Blob blob) throws SQLException {
    if (blob == null) {
      return null;
    }
    // The LOB length, cast to int, is passed to the constructor before any data is read.
    ByteArray data = new ByteArray((int) blob.length());
    try {
      InputStream reader = blob.getBinaryStream();
      data.readAll(reader);
      reader.close();
      return data;
    } catch (IOException e) {
      return null;
    }
  }
  
  public int writeBlobData(ByteArray data, Blob blob) throws SQLException {
	  if (blob == null || data == null) {
	        return 0;
	      }
	      try {
	        // JDBC LOB positions start at 1, so writing begins at the first byte of the existing
	        // value.
	        OutputStream writer = blob.setBinaryStream(1);
	        data.writeAll(writer);
	        // Flushing before closing pushes buffered bytes to the LOB; the count returned is the
	        // buffer length, not a figure reported by the driver.
	        writer.flush();
	        writer.close();
	        return data.length();
	      } catch (IOException e) {
	        throw new SQLException("Failed to write blob data", e);
	      }
  }

  public CharArray readClobData(Clob clob) throws SQLException {
    if (clob == null) {
      return null;
    }
    CharArray data = new CharArray((int) clob.length());
    try {
      Reader reader = clob.getCharacterStream();
      data.readAll(reader);
      reader.close();
      return data;
    } catch (IOException e) {
      return null;
    }
  }
  
  public int writeClobData(CharArray data, Clob clob) throws SQLException {
      if (clob == null || data == null) {
        return 0;
      }
      try {
        // Position 1 is the first character, so the text is written from the start of the CLOB.
        Writer writer = clob.setCharacterStream(1);
        data.writeAll(writer);
        writer.flush();
        writer.close();
        return data.length();
      } catch (IOException e) {
        throw new SQLException("Failed to write clob data", e);
      }
  }
}

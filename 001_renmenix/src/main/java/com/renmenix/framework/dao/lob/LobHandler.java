package com.renmenix.framework.dao.lob;

import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * LobHandler handles large data from the column in ResultSet.
 */
public interface LobHandler {

  /**
   * Read blob data and put to the ByteArray.
   */
  ByteArray readBlobData(Blob blob) throws SQLException;
  
  /**
   * Write the ByteArray data to the blob.
   */
  int writeBlobData(ByteArray data,Blob blob) throws SQLException;

  /**
   * Read clob data and put to the CharArray.
   */
  CharArray readClobData(Clob clob) throws SQLException;
  
  /**
   * Write the CharArray data to the clob.
   */
  int writeClobData(CharArray data, Clob clob) throws SQLException;

}

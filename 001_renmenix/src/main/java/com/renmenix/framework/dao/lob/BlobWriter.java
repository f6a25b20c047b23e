package com.renmenix.framework.dao.lob;

import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.util.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

/**
 * The BlobWriter class provides a mechanism that allow to copy data from the stream 
 * to the BLOB field. As the application's perspective, this class writes a block of 
 * data into the BLOB (Binary Large OBject) field without knowing the means of storage,
 * such as RDBMS, OODBMS, ODBMS or other users have imported from a file. And we can 
 * deal with transaction and boundary control issues.
 */
public class BlobWriter extends LobWriter {
  
  /**
   * Binary output stream.
   */
  protected OutputStream out;

  /**
   * Constructs a new <code>BlobWriter</code> with a specified 
   * <code>java.sql.Connection</code>, table name, field name, filter string
   * and switch of automatic commits.
   * 
   * @param  conn               the connection used by this stream.
   * @param  table              the name of a table.
   * @param  field              the name of a field.
   * @param  filter             the filter string used to locate a record.
   * @param  autoCommit         the switch of automatic commits.
   * @exception  DAOException
   *                      if any argument is null.
   */
  public BlobWriter(Connection conn, String table, String field, 
		  String filter, boolean autoCommit) {
   super(conn, table, field, filter, autoCommit);
  }
  
  /**
   * Constructs a new <code>BlobWriter</code> with a specified 
   * <code>java.sql.Connection</code>, table name, field name, and
   * filter string.
   * 
   * @param  conn               the connection used by this stream.
   * @param  table              the name of a table.
   * @param  field              the name of a field.
   * @param  filter             the filter string used to locate a record.
   * @exception  DAOException
   *                      if any argument is null.
   */
  public BlobWriter(Connection conn, String table, String field, String filter) {
    // This form passes true, so each statement commits on its own. The four-argument LobWriter
    // constructor defaults to false instead.
    this(conn,table,field,filter,true);
  }

  /**
   * Assigns empty blob to the field.
   * 
   * @exception  DAOException
   *                      if an I/O error occurs.
   */
  protected void empty() {
	  // Every row matching the filter gets an empty LOB. A NULL column has no locator that can be
	  // written through, so one has to be created first.
	  String sql = new StringBuffer("UPDATE ").append(table).append(" SET ")
      	.append(field).append(" = empty_blob()").append(" WHERE ")
      	.append(filter).toString();
	  try{
		  Statement stmt = conn.createStatement();
		  // This runs under the auto-commit setting that the LobWriter constructor applied before
		  // open(0).
		  stmt.executeUpdate(sql);	
		  stmt.close();
	  }
      catch(SQLException sqle){
    	  throw new DAOException(sqle.toString());
      }
  }
  
  /**
   * Opens the BLOB stream for write access.
   * 
   * @param  depth              the number of recursions.
   * @exception  DAOException
   *                      if an I/O error occurs.
   */
  protected void open(int depth) {
    // depth is 0 on the first call and 1 after one empty() and retry. A field that is still null
    // on that retry stops here with depth 2 instead of recursing without end.
    if (depth>=2) {
      throw new DAOException(new StringBuffer("Open failed after ").
          append(depth).append(" retries.").toString());
    }
    boolean ok = false;
    // FOR UPDATE locks the row, which Oracle requires before a LOB can be written through its
    // locator.
    String sql = new StringBuffer("SELECT ").append(field).append(" FROM ")
          .append(table).append(" WHERE ").append(filter).append(" FOR UPDATE").toString();
    try {
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      if (!rs.next()) {
        throw new DAOException("Can't find the record.");
      }
      OracleResultSet ors = (OracleResultSet)rs;
      BLOB blob = ors.getBLOB(field);
      if (blob == null) {
        // The first cursor is closed before the retry, because the nested open() assigns new ps
        // and rs values.
        RdbDAOUtil.close(rs,ps);
        empty();
        open(depth+1);
      }
      else {
    	  // Bytes go straight to the locator stream without a buffering layer, unlike ClobWriter.
    	  out = blob.getBinaryOutputStream();
          ok = true;
      }
    }
    catch (SQLException e) {
      Debug.println(e);
      throw new DAOException(e.toString());
    }
  }

  /**
   * Writes a subarray of <code>byte</code>s into blob field.
   * 
   * @param  cbuf               the bytes to write.
   * @param  off                the offset from which to start writing bytes.
   * @param  len                the number of bytes to write.
   * @exception  DAOException  
   *                      If an I/O error occurs.
   */
  public void write(byte[] cbuf, int off, int len) {
	  try{
		  out.write(cbuf, off, len);
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }

  /**
   * Writes a single byte into the LOB (Large OBject) field.
   * 
   * @param  b              int specifying a byte to be written.
   * @exception  DAOException  
   *                      If the stream is already closed, or if an I/O error occurs.
   */
  public void write(int b) {
	  try{
		  out.write(b);
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }
  
  /**
   * Writes an array of bytes into the LOB (Large OBject) field.
   * 
   * @param  cbuf               the bytes to write.
   * @exception  DAOException  
   *                      If the stream is already closed, or if an I/O error occurs.
   */
  public void write(byte[] cbuf) {
	  try{
		  out.write(cbuf);
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }
  
  /**
   * Flushes the stream.
   * 
   * <p> This method does not perform synchronously.
   * 
   * @exception  DAOException  
   *                      If the stream is already closed, or if an I/O error occurs.
   */
  public void flush() {
	  try{
		  out.flush();
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }
  
  /**
   * Closes the stream. This releases all system resources, closes the 
   * JDBC <code>ResultSet</code> cursor and restores the previous
   * auto-commit setting of the connection.
   *
   * @exception  DAOException  
   *                      If an I/O error occurs.
   * @see  com.renmenix.framework.dao.lob.BlobWriter#BlobWriter
   */
  public void close() {
	  // Order: cursor and statement first, then the LOB stream, then the saved auto-commit
	  // setting. A SQLException from setAutoCommit is wrapped as well. If out.close() throws,
	  // auto-commit is not restored and closed stays false.
	  RdbDAOUtil.close(rs,ps);
	  try{
		  out.close();
		  conn.setAutoCommit(oldAutoCommit);
	  }
	  catch(Exception e){
		  throw new DAOException(e.toString());
	  }
	  closed=true;
  }
}

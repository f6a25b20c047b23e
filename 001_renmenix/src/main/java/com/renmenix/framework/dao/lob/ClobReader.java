package com.renmenix.framework.dao.lob;

import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.util.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;

/**
 * The ClobReader class provides a mechanism that allow to copy data from the CLOB field
 * to the stream. As the application's perspective, this class reads a block of data 
 * from the CLOB (Character Large OBject) field without knowing the means of storage, such as 
 * RDBMS, OODBMS, ODBMS or other users have imported from a file. And we can deal with 
 * transaction and boundary control issues.
 */
public class ClobReader extends LobReader{
  
	/**
	 * Character input stream.
	 */
	protected BufferedReader in;
	
	/**
	   * Constructs a new <code>ClobReader</code> with a specified 
	   * <code>java.sql.Connection</code>, table name, field name, filter string.
	   * 
	   * @param  conn               the connection used by this stream.
	   * @param  table              the name of a table.
	   * @param  field              the name of a field.
	   * @param  filter             the filter string used to locate a record.
	   * @exception  DAOException
	   *                      if any argument is null.
	   */
	  public ClobReader(Connection conn, String table, String field, String filter) {
		  super(conn, table, field, filter);
	  } 
	
  /**
   * Opens the LOB (Large OBject) stream for read access from the database.
   * 
   * @exception  DAOException
   *                      if an I/O error occurs.
   */
  protected void open() {
	  boolean ok = false;
	    // The filter is placed verbatim after WHERE, so it must be a complete SQL condition.
	    String sql = new StringBuffer("SELECT ").append(field).append(" FROM ")
	          .append(table).append(" WHERE ").append(filter).toString();
	    try {
	      ps = conn.prepareStatement(sql);
	      rs = ps.executeQuery();
	      // Only the first matching row is used. When no row matches, a DAOException is raised.
	      if (!rs.next()) {
	        throw new DAOException("Can't find the record.");
	      }
	      // The cast needs a result set from the Oracle driver; any other ResultSet fails with
	      // ClassCastException.
	      OracleResultSet ors = (OracleResultSet)rs;
	      CLOB clob = ors.getCLOB(field);
	      // A SQL NULL column leaves in null. Callers should check wasNull() before reading.
	      if (clob == null) {
	        nullFlag = true;
	      }
	      else {
	    	  in = new BufferedReader(clob.getCharacterStream());
	          nullFlag = false;
	          ok = true;
	      }
	    }
	    catch (SQLException e) {
	      Debug.println(e);
	      throw new DAOException(e.toString());
	    }
  }
  
  /**
   * Reads clob data into an array of chars.
   * 
   * @param  ach                The buffer into which the data is read.
   * @param  off                The start offset of the data.
   * @param  len                The maximum number of chars to read.
   * @return  the total number of chars read into the buffer, or
   *          <code>-1</code> if there is no more data because the end of
   *          the LOB field has been reached.
   * @exception  DAOException  
   *                      If the stream is already closed, or if an I/O error occurs.
   */
  public int read(char[] ach, int off, int len) {
	  try{
		  // Counts are in chars, not bytes. The call may return fewer than len chars; -1 marks the
		  // end.
		  return in.read(ach, off, len);
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }
  
  /**
   * Reads a single char from the stream.
   * 
   * @return  the <code>char</code> read, or <code>-1</code> if the end 
   *          of the stream has been reached.
   * @exception  DAOException  
   *                      If the stream is already closed, or if an I/O error occurs.
   */
  public int read() {
	  try{
		  return in.read();
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
  }
  
  /**
   * Closes the stream. This releases all system resources and closes the 
   * JDBC <code>ResultSet</code> cursor.
   *
   * @exception  DAOException  
   *                      If an I/O error occurs.
   * @see  com.renmenix.framework.dao.lob.ClobReader#ClobReader
   */
  public void close() {
	  // The cursor and statement are released before the reader. If in.close() throws, closed
	  // stays false and finalize will call close() again.
	  RdbDAOUtil.close(rs,ps);
	  try{
		  if (in != null) {
			  in.close();
		  }
	  }
	  catch(IOException ioe){
		  throw new DAOException(ioe.toString());
	  }
	  closed=true;
  }
}

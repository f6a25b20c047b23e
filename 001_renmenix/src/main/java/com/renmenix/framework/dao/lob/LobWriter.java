package com.renmenix.framework.dao.lob;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.dao.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The LobWriter class provides a mechanism that allow to copy data from the stream 
 * to the LOB field. As the application's perspective, this class writes a block of 
 * data into the LOB (Large OBject) field without knowing the means of storage,
 * such as RDBMS, OODBMS, ODBMS or other users have imported from a file. And we can 
 * deal with transaction and boundary control issues.
 */
abstract public class LobWriter extends NKObject{

	/**
	 * Connection
	 */
	protected Connection conn;
	
	/**
	 * PreparedStatement
	 */
	protected PreparedStatement ps=null;
	
	/**
	 * ResultSet
	 */
	protected ResultSet rs=null;
	
	/**
	 *  Name of a table.
	 */
	protected String table;
	
	/**
	 * Name of a field.
	 */
	protected String field;
	
	/**
	 * filter string to locate a record.
	 */
	protected String filter;
	
	/**
	 * The switch of automatic commits.
	 */
	protected boolean autoCommit;
	
	/**
	 * The auto-commit setting of the connection before this stream was opened.
	 */
	protected boolean oldAutoCommit;
	
	/**
	 * The switch of the state of the stream.
	 */
	protected boolean closed;
	
	/**
	 * Gets the name of a table.
	 * 
	 * @return   the name of a table.
	 */
	public String getTableName(){
		return table;
	}
	
	/**
	 * Gets the name of a field.
	 * 
	 * @return   the name of a field.
	 */
	public String getFieldName(){
		return field;
	}
	
	/**
	 * Gets the filter string used to locate a record.
	 * 
	 * @return   the filter string used to locate a record.
	 */
	public String getFilterString(){
		return filter;
	}
	  
	/**
	 * Gets the switch of automatic commits.
	 * 
	 * @return   true if the switch of automatic commits.
	 */
	public boolean getAutoCommit(){
		return autoCommit;
	}
	
	/**
	   * Construct a new <code>LobWriter</code> with a specified 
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
	public LobWriter(Connection conn, String table, String field, 
			String filter, boolean autoCommit){

	    if (conn == null) {
	      throw new DAOException("Connection is null.");
	    }
	    if(table == null){
	      throw new DAOException("Table name is null.");
	    }
	    if(field == null){
	      throw new DAOException("Field name is null.");
	    }
	    if(filter == null){
	      throw new DAOException("Can't locate a record because filter string is null.");
	    }

	    // closed stays true until open(0) returns, so a failed open is never closed by finalize.
	    closed=true;
	    this.conn=conn;
	    this.table=table;
	    this.field=field;
	    this.filter=filter;
	    this.autoCommit=autoCommit;

	    try{
	    	// The previous setting is saved here so that close() can put it back.
	    	oldAutoCommit=conn.getAutoCommit();
	    	// This is applied before open(0), so empty() and the SELECT FOR UPDATE both run under
	    	// the new setting.
	    	conn.setAutoCommit(autoCommit);
	    }
	    catch(SQLException sqle){
	    	// If getAutoCommit() succeeds but setAutoCommit() fails, no cursor has been opened
	    	// yet.
	    	throw new DAOException(sqle.toString());
	    }
	    
	    // open(0) runs before subclass field initializers, so a subclass field such as out must
	    // not have an initializer.
	    open(0);
	    closed=false;
	}
	
	/**
	   * Construct a new <code>LobWriter</code> with a specified 
	   * <code>java.sql.Connection</code>, table name, field name, and
	   * filter string. Automatic commits are switched off.
	   * 
	   * @param  conn               the connection used by this stream.
	   * @param  table              the name of a table.
	   * @param  field              the name of a field.
	   * @param  filter             the filter string used to locate a record.
	   * @exception  DAOException
	   *                      if any argument is null.
	   */
	public LobWriter(Connection conn, String table, String field, String filter){
	    // BlobWriter and ClobWriter do not reach this form. Their own four-argument constructors
	    // pass true.
	    this(conn,table,field,filter,false);
	}
	
	/**
	   * Assigns an empty LOB to the field.
	   * 
	   * @exception  DAOException
	   *                      if an I/O error occurs.
	   */
	  abstract protected void empty();
	
	/***
	 * Opens the LOB stream for write access.
	 * 
	 * @param  depth              the number of recursions.
	 * @exception  DAOException
	 *                      if an I/O error occurs.
	 */
	abstract protected void open(int depth);
	
	/***
	 * Writes a single unit of data into the LOB (Large OBject) field.
	 * 
	 * @exception  DAOException  
	 *                      If the stream is already closed, or if an I/O error occurs.
	 * @param     b         the data to write.    
	 */
	abstract public void write(int b);
	
	/**
	 * Flushes the stream.
	 * 
	 * @exception  DAOException  
	 *                      If the stream is already closed, or if an I/O error occurs.
	 */
	abstract public void flush();

	/**
	 * Closes the stream. This releases all system resources and closes the 
	 * JDBC <code>ResultSet</code> cursor.
	 *
	 * @exception  DAOException  
	 *                      If an I/O error occurs.
	 * @see  com.renmenix.framework.dao.lob.LobWriter#LobWriter
	 */
	abstract public void close();
	
	/**
	 * Closes the LOB stream for this object.
	 */
	protected void finalize(){
	  // This is only a fallback with no guaranteed timing. Callers should call close() so that
	  // auto-commit is restored promptly.
	  if(!closed) close();
	}
}

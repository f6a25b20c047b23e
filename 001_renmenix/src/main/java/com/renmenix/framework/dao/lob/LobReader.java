package com.renmenix.framework.dao.lob;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.dao.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The LobReader class provides a mechanism that allow to copy data from the LOB field
 * to the stream. As the application's perspective, this class reads a block of data 
 * from the LOB (Large OBject) field without knowing the means of storage, such as 
 * RDBMS, OODBMS, ODBMS or other users have imported from a file. And we can deal with 
 * transaction and boundary control issues.
 */
abstract public class LobReader extends NKObject{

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
	 * The switch of the state of the stream.
	 */
	protected boolean closed;
	
	/**
	 * The switch of the null LOB field.
	 */
	protected boolean nullFlag;
	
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
	   * Construct a new <code>LobReader</code> with a specified 
	   * <code>java.sql.Connection</code>, table name, field name, filter string.
	   * 
	   * @param  conn               the connection used by this stream.
	   * @param  table              the name of a table.
	   * @param  field              the name of a field.
	   * @param  filter             the filter string used to locate a record.
	   * @exception  DAOException
	   *                      if any argument is null.
	   */
	public LobReader(Connection conn, String table, String field, String filter){

	    // Every argument is checked before any state is set, so a null argument leaves no open
	    // cursor.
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

	    // closed stays true until open() returns. If open() throws, finalize will not call close()
	    // on the half-built object.
	    closed=true;
	    this.conn=conn;
	    this.table=table;
	    this.field=field;
	    this.filter=filter;

	    // Subclasses clear this only once they have obtained a LOB locator.
	    nullFlag=true;
	    // open() runs inside this constructor, before subclass field initializers. A subclass
	    // field such as in must have no initializer, or it would overwrite what open() assigned.
	    open();
	    closed=false;
	}
	
	/***
	 * Opens the LOB stream for read access from the database.
	 */
	abstract protected void open();
	
	/**
	 * Returns whether or not the field was a null LOB field.
	 * 
	 * @return   true if the field was a null LOB field
	 */
	public boolean wasNull(){
	  // This is meaningful only for a reader whose construction completed.
	  return nullFlag;
	}
	
	/**
	 * Reads a single unit of data from the stream.
	 * 
	 * @return  the value read, or <code>-1</code> if the end 
	 *          of the stream has been reached.
	 * @exception  DAOException  
	 *                      If the stream is already closed, or if an I/O error occurs.
	 */
	abstract public int read();
	
	/**
	 * Closes the stream. This releases all system resources and closes the 
	 * JDBC <code>ResultSet</code> cursor.
	 *
	 * @exception  DAOException  
	 *                      If an I/O error occurs.
	 * @see  com.renmenix.framework.dao.lob.LobReader#LobReader
	 */
	abstract public void close();
	
	/**
	 * Closes the LOB stream for this object.
	 */
	protected void finalize(){
	  // This is only a fallback; when finalization runs is up to the JVM, so callers should call
	  // close() themselves.
	  if(!closed) close();
	}
}

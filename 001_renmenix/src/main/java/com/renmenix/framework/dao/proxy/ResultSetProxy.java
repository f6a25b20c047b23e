/*
 * Wraps a JDBC ResultSet and implements the whole ResultSet interface by forwarding each call,
 * with the same arguments, to that wrapped set and returning its result unchanged. The wrapped
 * object goes to the AbstractProxy superclass at construction and is read back through
 * getRealResultSet on every call. The proxy therefore keeps no cursor, row, warning or closed
 * state of its own. All behaviour, including thrown SQLExceptions, cursor movement and update
 * rules, is that of the wrapped driver set. Callers follow the usual JDBC order: position the
 * cursor with next or a scrolling method, read or update columns, then close.
 */
package com.renmenix.framework.dao.proxy;

import com.renmenix.framework.lang.AbstractProxy;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * 扩展的结果集 
 */
public class ResultSetProxy extends AbstractProxy implements ResultSet {

	/**
	 * Accepts any Object and passes it straight to the superclass, and nothing in this class
	 * checks its type here. A value that is not a ResultSet therefore surfaces only when
	 * getRealResultSet casts it on the first forwarded call.
	 */
	public ResultSetProxy(Object real_resultset) {
		super(real_resultset);
	}

	/**
	 * Every interface method goes through this accessor, which casts the inherited real_object
	 * field on each call instead of keeping a typed copy. A null field makes every forwarded call
	 * throw NullPointerException, and a non-ResultSet one throws ClassCastException. Callers can
	 * also use the returned set directly when they need the driver's own object.
	 */
	public ResultSet getRealResultSet() {
		return (ResultSet) this.real_object;
	}

	/**
	 * Concurrency and type are fixed when the producing statement creates the wrapped set. These
	 * getters report what the driver actually gave, which under JDBC may be a downgrade from what
	 * was requested, such as CONCUR_READ_ONLY.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		return getRealResultSet().getConcurrency();
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return getRealResultSet().getFetchDirection();
	}

	@Override
	public int getFetchSize() throws SQLException {
		return getRealResultSet().getFetchSize();
	}

	/**
	 * Gives the 1-based number of the wrapped cursor's current row; under JDBC it is 0 when there
	 * is no current row, such as before the first next call or after the last row.
	 */
	@Override
	public int getRow() throws SQLException {
		return getRealResultSet().getRow();
	}

	@Override
	public int getType() throws SQLException {
		return getRealResultSet().getType();
	}

	/**
	 * Moves such as afterLast and beforeFirst need a scrollable wrapped set; on a
	 * TYPE_FORWARD_ONLY set the driver throws SQLException, and it passes through this method
	 * unchanged.
	 */
	@Override
	public void afterLast() throws SQLException {
		getRealResultSet().afterLast();
	}

	@Override
	public void beforeFirst() throws SQLException {
		getRealResultSet().beforeFirst();
	}

	/**
	 * Drops the column updates made to the current row since they were set; once updateRow has
	 * pushed them there is nothing left to cancel.
	 */
	@Override
	public void cancelRowUpdates() throws SQLException {
		getRealResultSet().cancelRowUpdates();
	}

	@Override
	public void clearWarnings() throws SQLException {
		getRealResultSet().clearWarnings();
	}

	/**
	 * Closes the wrapped set itself. Because the proxy has no closed flag, later calls still reach
	 * the closed set. Under JDBC that set throws SQLException for most operations, and isClosed
	 * reports its state.
	 */
	@Override
	public void close() throws SQLException {
		getRealResultSet().close();
	}

	@Override
	public void deleteRow() throws SQLException {
		getRealResultSet().deleteRow();
	}

	/**
	 * Valid only while the wrapped cursor is on the insert row. The JDBC order is moveToInsertRow,
	 * one updateX per column, insertRow, then moveToCurrentRow to return to the row the cursor was
	 * on before.
	 */
	@Override
	public void insertRow() throws SQLException {
		getRealResultSet().insertRow();
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		getRealResultSet().moveToCurrentRow();
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		getRealResultSet().moveToInsertRow();
	}

	/**
	 * Reloads the current row from the database and discards pending updateX changes for it.
	 * Calling it after updateX but before updateRow loses those changes.
	 */
	@Override
	public void refreshRow() throws SQLException {
		getRealResultSet().refreshRow();
	}

	@Override
	public void updateRow() throws SQLException {
		getRealResultSet().updateRow();
	}

	/**
	 * first and last return false on an empty set, so a caller can test for rows with first() on a
	 * scrollable set without a separate count.
	 */
	@Override
	public boolean first() throws SQLException {
		return getRealResultSet().first();
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		return getRealResultSet().isAfterLast();
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		return getRealResultSet().isBeforeFirst();
	}

	@Override
	public boolean isFirst() throws SQLException {
		return getRealResultSet().isFirst();
	}

	/**
	 * Under JDBC, isLast may make the driver fetch one row ahead to learn whether another follows,
	 * so calling it inside a row loop can cost extra round trips.
	 */
	@Override
	public boolean isLast() throws SQLException {
		return getRealResultSet().isLast();
	}

	@Override
	public boolean last() throws SQLException {
		return getRealResultSet().last();
	}

	/**
	 * Advances the wrapped cursor. The first call moves onto the first row, and false means it has
	 * passed the last one. For example, a two-row query gives true, true, false.
	 */
	@Override
	public boolean next() throws SQLException {
		return getRealResultSet().next();
	}

	@Override
	public boolean previous() throws SQLException {
		return getRealResultSet().previous();
	}

	/**
	 * Whether deletes, inserts and updates are detectable at all is reported by DatabaseMetaData;
	 * these three return exactly what the wrapped set answers for the current row.
	 */
	@Override
	public boolean rowDeleted() throws SQLException {
		return getRealResultSet().rowDeleted();
	}

	@Override
	public boolean rowInserted() throws SQLException {
		return getRealResultSet().rowInserted();
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		return getRealResultSet().rowUpdated();
	}

	/**
	 * Refers to the last getter called on the wrapped set. Every getter here forwards to that same
	 * set, so reading a column through the proxy and then calling wasNull keeps the required
	 * order. Any other getter in between changes the answer.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return getRealResultSet().wasNull();
	}

	/**
	 * Primitive getters return 0, or false for getBoolean, when the column is SQL NULL, so only
	 * wasNull tells NULL apart from a stored zero. Column indices start at 1; index 0 or one past
	 * the column count makes the driver throw SQLException.
	 */
	@Override
	public byte getByte(int columnIndex) throws SQLException {
		return getRealResultSet().getByte(columnIndex);
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		return getRealResultSet().getDouble(columnIndex);
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		return getRealResultSet().getFloat(columnIndex);
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		return getRealResultSet().getInt(columnIndex);
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		return getRealResultSet().getLong(columnIndex);
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		return getRealResultSet().getShort(columnIndex);
	}

	/**
	 * Fetch direction and size are hints to the driver. A size of 0 leaves the choice to the
	 * driver, and a negative size makes it throw SQLException.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		getRealResultSet().setFetchDirection(direction);
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		getRealResultSet().setFetchSize(rows);
	}

	/**
	 * updateNull and the other updateX methods only change the current row in the wrapped set's
	 * buffer. The database sees them after updateRow, or after insertRow when the cursor is on the
	 * insert row.
	 */
	@Override
	public void updateNull(int columnIndex) throws SQLException {
		getRealResultSet().updateNull(columnIndex);
	}

	/**
	 * Positive values count from the start and negative ones from the end. With five rows,
	 * absolute(2) lands on row 2, absolute(-1) lands on row 5, and absolute(0) moves before the
	 * first row and returns false.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		return getRealResultSet().absolute(row);
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		return getRealResultSet().getBoolean(columnIndex);
	}

	/**
	 * Moves the cursor by rows from its current position, backwards when negative. relative(0) is
	 * valid and leaves the cursor where it is.
	 */
	@Override
	public boolean relative(int rows) throws SQLException {
		return getRealResultSet().relative(rows);
	}

	/**
	 * Returns the column's raw bytes as the wrapped set produces them, or null when the column is
	 * SQL NULL.
	 */
	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		return getRealResultSet().getBytes(columnIndex);
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		getRealResultSet().updateByte(columnIndex, x);
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		getRealResultSet().updateDouble(columnIndex, x);
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		getRealResultSet().updateFloat(columnIndex, x);
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		getRealResultSet().updateInt(columnIndex, x);
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		getRealResultSet().updateLong(columnIndex, x);
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		getRealResultSet().updateShort(columnIndex, x);
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		getRealResultSet().updateBoolean(columnIndex, x);
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		getRealResultSet().updateBytes(columnIndex, x);
	}

	// -----inputstream-----------------------------

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// Under JDBC the returned stream must be read fully before another column of this row is
		// read. The next getter call on the wrapped set implicitly closes it.
		return getRealResultSet().getAsciiStream(columnIndex);
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return getRealResultSet().getBinaryStream(columnIndex);
	}

	/**
	 * JDBC deprecates the Unicode stream getters in favour of getCharacterStream; these forward
	 * the call regardless.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return getRealResultSet().getUnicodeStream(columnIndex);
	}

	/**
	 * The int length is the number of bytes the driver reads from x, or characters for a Reader.
	 * The long overloads further down carry the same meaning for larger values, and the overloads
	 * without a length read until the stream ends.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		getRealResultSet().updateAsciiStream(columnIndex, x, length);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		getRealResultSet().updateBinaryStream(columnIndex, x, length);
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		return getRealResultSet().getCharacterStream(columnIndex);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		getRealResultSet().updateCharacterStream(columnIndex, x, length);
	}

	/**
	 * Maps the column's SQL type to a Java object by the JDBC default rules, or by the
	 * connection's type map for user-defined types. SQL NULL comes back as null, so no wasNull
	 * check is needed.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		return getRealResultSet().getObject(columnIndex);
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		getRealResultSet().updateObject(columnIndex, x);
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		// Under JDBC, scale applies to DECIMAL and NUMERIC values as the digits after the decimal
		// point, and to streams and readers as their length; other types ignore it.
		getRealResultSet().updateObject(columnIndex, x, scale);
	}

	// ----------------strings----------------------------------

	@Override
	public String getCursorName() throws SQLException {
		// Returns the SQL cursor name that the wrapped set uses for positioned updates. Drivers
		// without named cursor support throw SQLFeatureNotSupportedException.
		return getRealResultSet().getCursorName();
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		return getRealResultSet().getString(columnIndex);
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		getRealResultSet().updateString(columnIndex, x);
	}

	@Override
	public byte getByte(String columnName) throws SQLException {
		// The String-keyed overloads find the column by label. Under JDBC the match ignores case,
		// and when several columns share a label the first one is used.
		return getRealResultSet().getByte(columnName);
	}

	@Override
	public double getDouble(String columnName) throws SQLException {
		return getRealResultSet().getDouble(columnName);
	}

	@Override
	public float getFloat(String columnName) throws SQLException {
		return getRealResultSet().getFloat(columnName);
	}

	@Override
	public int findColumn(String columnName) throws SQLException {
		// Resolves a label to its 1-based index, so a loop can look a name up once and then use
		// the index overloads for each row. An unknown label makes the driver throw SQLException.
		return getRealResultSet().findColumn(columnName);
	}

	@Override
	public int getInt(String columnName) throws SQLException {
		return getRealResultSet().getInt(columnName);
	}

	@Override
	public long getLong(String columnName) throws SQLException {
		return getRealResultSet().getLong(columnName);
	}

	@Override
	public short getShort(String columnName) throws SQLException {
		return getRealResultSet().getShort(columnName);
	}

	@Override
	public void updateNull(String columnName) throws SQLException {
		getRealResultSet().updateNull(columnName);
	}

	@Override
	public boolean getBoolean(String columnName) throws SQLException {
		return getRealResultSet().getBoolean(columnName);
	}

	@Override
	public byte[] getBytes(String columnName) throws SQLException {
		return getRealResultSet().getBytes(columnName);
	}

	@Override
	public void updateByte(String columnName, byte x) throws SQLException {
		getRealResultSet().updateByte(columnName, x);
	}

	@Override
	public void updateDouble(String columnName, double x) throws SQLException {
		getRealResultSet().updateDouble(columnName, x);
	}

	@Override
	public void updateFloat(String columnName, float x) throws SQLException {
		getRealResultSet().updateFloat(columnName, x);
	}

	@Override
	public void updateInt(String columnName, int x) throws SQLException {
		getRealResultSet().updateInt(columnName, x);
	}

	@Override
	public void updateLong(String columnName, long x) throws SQLException {
		getRealResultSet().updateLong(columnName, x);
	}

	@Override
	public void updateShort(String columnName, short x) throws SQLException {
		getRealResultSet().updateShort(columnName, x);
	}

	@Override
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		getRealResultSet().updateBoolean(columnName, x);
	}

	@Override
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		getRealResultSet().updateBytes(columnName, x);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return getRealResultSet().getBigDecimal(columnIndex);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		// The scale fixes the number of digits after the decimal point in the result. JDBC
		// deprecates this overload in favour of getBigDecimal followed by setScale on the returned
		// value.
		return getRealResultSet().getBigDecimal(columnIndex, scale);
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		getRealResultSet().updateBigDecimal(columnIndex, x);
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		// Under JDBC, a value that is not a well-formed URL makes the driver throw SQLException
		// instead of returning null.
		return getRealResultSet().getURL(columnIndex);
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		// Array, Blob, Clob and Ref values are driver-owned locators. Under JDBC they are
		// generally valid only for the transaction in which they were read.
		return getRealResultSet().getArray(columnIndex);
	}

	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		getRealResultSet().updateArray(columnIndex, x);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		return getRealResultSet().getBlob(columnIndex);
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		getRealResultSet().updateBlob(columnIndex, x);
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		return getRealResultSet().getClob(columnIndex);
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		getRealResultSet().updateClob(columnIndex, x);
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		return getRealResultSet().getDate(columnIndex);
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		getRealResultSet().updateDate(columnIndex, x);
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		return getRealResultSet().getRef(columnIndex);
	}

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		getRealResultSet().updateRef(columnIndex, x);
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Column count, names and types come from the wrapped set. A loop over them runs from 1 to
		// getColumnCount() inclusive.
		return getRealResultSet().getMetaData();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// The warning chain belongs to the wrapped set. Under JDBC it is cleared automatically
		// each time a new row is read, as well as by clearWarnings.
		return getRealResultSet().getWarnings();
	}

	@Override
	public Statement getStatement() throws SQLException {
		// Returns the wrapped set's answer unchanged, and this class puts no proxy in place of the
		// statement. A set that no statement produced may give null.
		return getRealResultSet().getStatement();
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		return getRealResultSet().getTime(columnIndex);
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		getRealResultSet().updateTime(columnIndex, x);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return getRealResultSet().getTimestamp(columnIndex);
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		getRealResultSet().updateTimestamp(columnIndex, x);
	}

	// -----------inputstream------------------------

	@Override
	public InputStream getAsciiStream(String columnName) throws SQLException {
		// Label-keyed form of the stream getter, with the same rule that the stream must be read
		// before any other column of the row.
		return getRealResultSet().getAsciiStream(columnName);
	}

	@Override
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return getRealResultSet().getBinaryStream(columnName);
	}

	@Override
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		return getRealResultSet().getUnicodeStream(columnName);
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
		getRealResultSet().updateAsciiStream(columnName, x, length);
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
		getRealResultSet().updateBinaryStream(columnName, x, length);
	}

	// ------------reader--------------------------

	@Override
	public Reader getCharacterStream(String columnName) throws SQLException {
		// A Reader delivers characters, so the driver handles charset conversion. The stream rule
		// still applies: read it fully before the next column.
		return getRealResultSet().getCharacterStream(columnName);
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
		getRealResultSet().updateCharacterStream(columnName, reader, length);
	}

	@Override
	public Object getObject(String columnName) throws SQLException {
		return getRealResultSet().getObject(columnName);
	}

	@Override
	public void updateObject(String columnName, Object x) throws SQLException {
		getRealResultSet().updateObject(columnName, x);
	}

	@Override
	public void updateObject(String columnName, Object x, int scale) throws SQLException {
		getRealResultSet().updateObject(columnName, x, scale);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getObject(int i, Map map) throws SQLException {
		// The map names the Java class used for each SQL user-defined type. It applies only to
		// this call, in place of the connection's type map, and is passed on as the raw type the
		// method declares.
		return getRealResultSet().getObject(i, map);
	}

	@Override
	public String getString(String columnName) throws SQLException {
		return getRealResultSet().getString(columnName);
	}

	@Override
	public void updateString(String columnName, String x) throws SQLException {
		getRealResultSet().updateString(columnName, x);
	}

	@Override
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		return getRealResultSet().getBigDecimal(columnName);
	}

	@Override
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		return getRealResultSet().getBigDecimal(columnName, scale);
	}

	@Override
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		getRealResultSet().updateBigDecimal(columnName, x);
	}

	@Override
	public URL getURL(String columnName) throws SQLException {
		return getRealResultSet().getURL(columnName);
	}

	@Override
	public Array getArray(String columnName) throws SQLException {
		return getRealResultSet().getArray(columnName);
	}

	@Override
	public void updateArray(String columnName, Array x) throws SQLException {
		getRealResultSet().updateArray(columnName, x);
	}

	@Override
	public Blob getBlob(String columnName) throws SQLException {
		return getRealResultSet().getBlob(columnName);
	}

	@Override
	public void updateBlob(String columnName, Blob x) throws SQLException {
		getRealResultSet().updateBlob(columnName, x);
	}

	@Override
	public Clob getClob(String columnName) throws SQLException {
		return getRealResultSet().getClob(columnName);
	}

	@Override
	public void updateClob(String columnName, Clob x) throws SQLException {
		getRealResultSet().updateClob(columnName, x);
	}

	@Override
	public Date getDate(String columnName) throws SQLException {
		return getRealResultSet().getDate(columnName);
	}

	@Override
	public void updateDate(String columnName, Date x) throws SQLException {
		getRealResultSet().updateDate(columnName, x);
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// The Calendar supplies the time zone used to build the value when the database stores
		// none. Without it, as in the overloads lacking a Calendar, the driver uses the JVM's
		// default zone.
		return getRealResultSet().getDate(columnIndex, cal);
	}

	@Override
	public Ref getRef(String columnName) throws SQLException {
		return getRealResultSet().getRef(columnName);
	}

	@Override
	public void updateRef(String columnName, Ref x) throws SQLException {
		getRealResultSet().updateRef(columnName, x);
	}

	@Override
	public Time getTime(String columnName) throws SQLException {
		return getRealResultSet().getTime(columnName);
	}

	@Override
	public void updateTime(String columnName, Time x) throws SQLException {
		getRealResultSet().updateTime(columnName, x);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return getRealResultSet().getTime(columnIndex, cal);
	}

	@Override
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return getRealResultSet().getTimestamp(columnName);
	}

	@Override
	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		getRealResultSet().updateTimestamp(columnName, x);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		return getRealResultSet().getTimestamp(columnIndex, cal);
	}

	@Override
    public Object getObject(String colName, Map map) throws SQLException {
		// Label-keyed twin of getObject(int, Map), with the same per-call type map.
		return getRealResultSet().getObject(colName,map);
    }

	@Override
	public Date getDate(String columnName, Calendar cal)  throws SQLException {
		return getRealResultSet().getDate(columnName, cal);
	}

	@Override
	public Time getTime(String columnName, Calendar cal)  throws SQLException{
		return getRealResultSet().getTime(columnName,cal);
	}

	@Override
	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		return getRealResultSet().getTimestamp(columnName,cal);
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		// A RowId addresses a row inside the database. How long it stays valid is reported by
		// DatabaseMetaData.getRowIdLifetime.
		return getRealResultSet().getRowId(columnIndex);
	}

	@Override
	public RowId getRowId(String columnName) throws SQLException {
		return getRealResultSet().getRowId(columnName);
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		getRealResultSet().updateRowId(columnIndex, x);
	}

	@Override
	public void updateRowId(String columnName, RowId x) throws SQLException {
		getRealResultSet().updateRowId(columnName, x);
	}

	@Override
	public int getHoldability() throws SQLException {
		// Tells whether the wrapped set stays open across commit, HOLD_CURSORS_OVER_COMMIT, or
		// closes with it, CLOSE_CURSORS_AT_COMMIT.
		return getRealResultSet().getHoldability();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return getRealResultSet().isClosed();
	}

	@Override
	public void updateNString(int columnIndex, String nString) throws SQLException {
		// The N-prefixed methods carry national character types such as NCHAR, NVARCHAR and NCLOB.
		// They forward the same arguments as their plain counterparts.
		getRealResultSet().updateNString(columnIndex, nString);
	}

	@Override
	public void updateNString(String columnName, String nString) throws SQLException {
		getRealResultSet().updateNString(columnName, nString);
	}

	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		getRealResultSet().updateNClob(columnIndex, nClob);
	}

	@Override
	public void updateNClob(String columnName, NClob nClob) throws SQLException {
		getRealResultSet().updateNClob(columnName, nClob);
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		return getRealResultSet().getNClob(columnIndex);
	}

	@Override
	public NClob getNClob(String columnName) throws SQLException {
		return getRealResultSet().getNClob(columnName);
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		// Returns the wrapped driver's own SQLXML object. Under JDBC its content may be readable
		// only once, through one of its getter or stream methods.
		return getRealResultSet().getSQLXML(columnIndex);
	}

	@Override
	public SQLXML getSQLXML(String columnName) throws SQLException {
		return getRealResultSet().getSQLXML(columnName);
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		getRealResultSet().updateSQLXML(columnIndex, xmlObject);
	}

	@Override
	public void updateSQLXML(String columnName, SQLXML xmlObject) throws SQLException {
		getRealResultSet().updateSQLXML(columnName, xmlObject);
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		return getRealResultSet().getNString(columnIndex);
	}

	@Override
	public String getNString(String columnName) throws SQLException {
		return getRealResultSet().getNString(columnName);
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		return getRealResultSet().getNCharacterStream(columnIndex);
	}

	@Override
	public Reader getNCharacterStream(String columnName) throws SQLException {
		return getRealResultSet().getNCharacterStream(columnName);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		getRealResultSet().updateNCharacterStream(columnIndex, x, length);
	}

	@Override
	public void updateNCharacterStream(String columnName, Reader reader, long length) throws SQLException {
		getRealResultSet().updateNCharacterStream(columnName, reader, length);
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		// The long-length overloads accept lengths beyond Integer.MAX_VALUE. A stream of several
		// gigabytes, for example, cannot be described by the int overloads.
		getRealResultSet().updateAsciiStream(columnIndex, x, length);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		getRealResultSet().updateBinaryStream(columnIndex, x, length);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		getRealResultSet().updateCharacterStream(columnIndex, x, length);
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException {
		getRealResultSet().updateAsciiStream(columnName, x, length);
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException {
		getRealResultSet().updateBinaryStream(columnName, x, length);
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader, long length) throws SQLException {
		getRealResultSet().updateCharacterStream(columnName, reader, length);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		getRealResultSet().updateBlob(columnIndex, inputStream, length);
	}

	@Override
	public void updateBlob(String columnName, InputStream inputStream, long length) throws SQLException {
		getRealResultSet().updateBlob(columnName, inputStream, length);
	}

	@Override
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		getRealResultSet().updateClob(columnIndex, reader, length);
	}

	@Override
	public void updateClob(String columnName, Reader reader, long length) throws SQLException {
		getRealResultSet().updateClob(columnName, reader, length);
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		getRealResultSet().updateNClob(columnIndex, reader, length);
	}

	@Override
	public void updateNClob(String columnName, Reader reader, long length) throws SQLException {
		getRealResultSet().updateNClob(columnName, reader, length);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		// Without a length, the driver reads the Reader or stream until it ends.
		getRealResultSet().updateNCharacterStream(columnIndex, x);
	}

	@Override
	public void updateNCharacterStream(String columnName, Reader reader) throws SQLException {
		getRealResultSet().updateNCharacterStream(columnName, reader);
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		getRealResultSet().updateAsciiStream(columnIndex, x);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		getRealResultSet().updateBinaryStream(columnIndex, x);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		getRealResultSet().updateCharacterStream(columnIndex, x);
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
		getRealResultSet().updateAsciiStream(columnName, x);
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
		getRealResultSet().updateBinaryStream(columnName, x);
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader) throws SQLException {
		getRealResultSet().updateCharacterStream(columnName, reader);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		getRealResultSet().updateBlob(columnIndex, inputStream);
	}

	@Override
	public void updateBlob(String columnName, InputStream inputStream) throws SQLException {
		getRealResultSet().updateBlob(columnName, inputStream);
	}

	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		getRealResultSet().updateClob(columnIndex, reader);
	}

	@Override
	public void updateClob(String columnName, Reader reader) throws SQLException {
		getRealResultSet().updateClob(columnName, reader);
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		getRealResultSet().updateNClob(columnIndex, reader);
	}

	@Override
	public void updateNClob(String columnName, Reader reader) throws SQLException {
		getRealResultSet().updateNClob(columnName, reader);
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Asks the wrapped set to convert the column to the given class, such as
		// java.time.LocalDate for a DATE column when the driver supports it. An unsupported
		// conversion makes the driver throw SQLException.
		return getRealResultSet().getObject(columnIndex, type);
	}

	@Override
	public <T> T getObject(String columnName, Class<T> type) throws SQLException {
		return getRealResultSet().getObject(columnName, type);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Answered by the wrapped set alone. This method never checks whether the proxy itself
		// implements iface, so unwrapping to the proxy's own type is left to the driver.
		return getRealResultSet().unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Pairs with unwrap: both ask the same wrapped object, so a true answer here means unwrap
		// with the same iface should succeed on that object.
		return getRealResultSet().isWrapperFor(iface);
	}

}

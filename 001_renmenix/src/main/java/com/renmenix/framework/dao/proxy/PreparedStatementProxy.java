/*
 * Extends the statement proxy to cover PreparedStatement: each parameter setter, execute variant
 * and metadata call is forwarded once to the wrapped prepared statement. Its SQLException reaches
 * the caller unchanged. Statement methods not declared here are inherited from StatementProxy, and
 * the constructor passes the wrapped object up to it. Parameters are bound inside the wrapped
 * statement, so binding, executing, batching and clearing follow the usual JDBC order, with no
 * extra state kept here.
 */
package com.renmenix.framework.dao.proxy;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PreparedStatementProxy extends StatementProxy implements PreparedStatement {
    public PreparedStatementProxy(Object real_stmt) {
        super(real_stmt);
    }

    /**
     * The inherited real_object is cast on each call, and this constructor makes no type check. An
     * object that is not a PreparedStatement therefore fails with ClassCastException only when a
     * PreparedStatement method is first used.
     */
    public PreparedStatement getRealPreparedStatement() {
        return (PreparedStatement) real_object;
    }

    /**
     * Runs the statement with the parameters currently bound and returns the driver's count; for
     * example, it returns 3 for an UPDATE the driver reports as affecting three rows.
     */
    public int executeUpdate() throws SQLException {
        return getRealPreparedStatement().executeUpdate();
    }

    /**
     * Queues the current parameter set in the wrapped statement's batch. Running the batch uses
     * the inherited executeBatch, since it is a Statement method not declared here.
     */
    public void addBatch() throws SQLException {
        getRealPreparedStatement().addBatch();
    }

    /**
     * JDBC keeps parameter values in force between executions, so this call is how a caller
     * discards them before binding a new set.
     */
    public void clearParameters() throws SQLException {
        getRealPreparedStatement().clearParameters();
    }

    /**
     * Returns true when the first result is a ResultSet and false for an update count or no
     * result, as the driver reports. The results are then read through inherited Statement methods
     * such as getResultSet.
     */
    public boolean execute() throws SQLException {
        return getRealPreparedStatement().execute();
    }

    /**
     * Parameter indexes are 1-based: setByte(1, x) binds the first question mark in the SQL, and
     * each setter below uses the same numbering.
     */
    public void setByte(int parameterIndex, byte x) throws SQLException {
        getRealPreparedStatement().setByte(parameterIndex, x);
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        return getRealPreparedStatement().getParameterMetaData();
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        getRealPreparedStatement().setDouble(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        getRealPreparedStatement().setFloat(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        getRealPreparedStatement().setInt(parameterIndex, x);
    }

    /**
     * sqlType is a java.sql.Types constant, for example Types.INTEGER, and is passed on unchecked.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        getRealPreparedStatement().setNull(parameterIndex, sqlType);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        getRealPreparedStatement().setLong(parameterIndex, x);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        getRealPreparedStatement().setShort(parameterIndex, x);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        getRealPreparedStatement().setBoolean(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        getRealPreparedStatement().setBytes(parameterIndex, x);
    }

    /**
     * The int-length stream setters and the long-length ones further down are distinct overloads.
     * Each goes to the matching overload of the wrapped statement, so the driver sees exactly the
     * variant the caller chose.
     */
    public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        getRealPreparedStatement().setAsciiStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        getRealPreparedStatement().setBinaryStream(parameterIndex, x, length);
    }

    public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        getRealPreparedStatement().setUnicodeStream(parameterIndex, x, length);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
        getRealPreparedStatement().setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * The driver maps the Java type of x to an SQL type. The overloads below let the caller force
     * targetSqlType and, for numeric targets, a scale such as 2 digits after the decimal point.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        getRealPreparedStatement().setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        getRealPreparedStatement().setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        getRealPreparedStatement().setObject(parameterIndex, x, targetSqlType, scale);
    }

    /**
     * typeName matters to drivers for user-defined and REF parameters; the proxy forwards it in
     * every case.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        getRealPreparedStatement().setNull(parameterIndex, sqlType, typeName);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        getRealPreparedStatement().setString(parameterIndex, x);
    }

    public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) throws SQLException {
        getRealPreparedStatement().setBigDecimal(parameterIndex, x);
    }

    public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
        getRealPreparedStatement().setURL(parameterIndex, x);
    }

    public void setArray(int parameterIndex, java.sql.Array x) throws SQLException {
        getRealPreparedStatement().setArray(parameterIndex, x);
    }

    public void setBlob(int parameterIndex, java.sql.Blob x) throws SQLException {
        getRealPreparedStatement().setBlob(parameterIndex, x);
    }

    public void setClob(int parameterIndex, java.sql.Clob x) throws SQLException {
        getRealPreparedStatement().setClob(parameterIndex, x);
    }

    public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
        getRealPreparedStatement().setDate(parameterIndex, x);
    }

    public void setRef(int parameterIndex, java.sql.Ref x) throws SQLException {
        getRealPreparedStatement().setRef(parameterIndex, x);
    }

    /**
     * The ResultSet comes straight from the driver and is not wrapped, so closing it stays the
     * caller's task.
     */
    public java.sql.ResultSet executeQuery() throws SQLException {
        return getRealPreparedStatement().executeQuery();
    }

    /**
     * Describes the columns the statement's result would have; JDBC lets drivers return null when
     * that is not known before execution.
     */
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return getRealPreparedStatement().getMetaData();
    }

    public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
        getRealPreparedStatement().setTime(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
        getRealPreparedStatement().setTimestamp(parameterIndex, x);
    }

    /**
     * The Calendar supplies the time zone the driver uses to build the value; the proxy itself
     * converts nothing.
     */
    public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) throws SQLException {
        getRealPreparedStatement().setDate(parameterIndex, x, cal);
    }

    public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal) throws SQLException {
        getRealPreparedStatement().setTime(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException {
        getRealPreparedStatement().setTimestamp(parameterIndex, x, cal);
    }

    public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException {
        getRealPreparedStatement().setRowId(parameterIndex, x);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        getRealPreparedStatement().setNString(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, java.io.Reader value, long length) throws SQLException {
        getRealPreparedStatement().setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException {
        getRealPreparedStatement().setNClob(parameterIndex, value);
    }

    public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        getRealPreparedStatement().setClob(parameterIndex, reader, length);
    }

    public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
        getRealPreparedStatement().setBlob(parameterIndex, inputStream, length);
    }

    public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        getRealPreparedStatement().setNClob(parameterIndex, reader, length);
    }

    public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException {
        getRealPreparedStatement().setSQLXML(parameterIndex, xmlObject);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
        getRealPreparedStatement().setAsciiStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
        getRealPreparedStatement().setBinaryStream(parameterIndex, x, length);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        getRealPreparedStatement().setCharacterStream(parameterIndex, reader, length);
    }

    /**
     * These setters take no length, so the driver reads the stream until it ends. The stream
     * should stay open until the statement executes, because the driver may read it then.
     */
    public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
        getRealPreparedStatement().setAsciiStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
        getRealPreparedStatement().setBinaryStream(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
        getRealPreparedStatement().setCharacterStream(parameterIndex, reader);
    }

    public void setNCharacterStream(int parameterIndex, java.io.Reader value) throws SQLException {
        getRealPreparedStatement().setNCharacterStream(parameterIndex, value);
    }

    public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException {
        getRealPreparedStatement().setClob(parameterIndex, reader);
    }

    public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
        getRealPreparedStatement().setBlob(parameterIndex, inputStream);
    }

    /**
     * Like the other length-less LOB setters, this leaves the amount of data to the end of the
     * reader, which the driver reads when it needs the value.
     */
    public void setNClob(int parameterIndex, java.io.Reader reader) throws SQLException {
        getRealPreparedStatement().setNClob(parameterIndex, reader);
    }

}

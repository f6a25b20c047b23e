/*
 * Presents a JDBC Connection that sends every Connection and Wrapper method to a wrapped
 * connection, one call each, with no checks or caching. Transaction control, statement creation,
 * metadata and client info reach the driver unchanged. Objects the driver returns, such as
 * statements, LOBs and savepoints, go back to the caller as they are, not wrapped in the proxy
 * classes. The class declares no fields, so state such as auto-commit, isolation or read-only
 * lives in the wrapped connection.
 */
package com.renmenix.framework.dao.proxy;

import com.renmenix.framework.lang.AbstractProxy;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class ConnectionProxy extends AbstractProxy implements Connection {
    public ConnectionProxy(Object real_conn) {
        super(real_conn);
    }

    /**
     * This public accessor casts on every call, so a non-Connection given to the constructor fails
     * here with ClassCastException rather than when the proxy is built.
     */
    public Connection getRealConnection() {
        return (Connection) real_object;
    }

    public int getHoldability() throws SQLException {
        return getRealConnection().getHoldability();
    }

    public int getTransactionIsolation() throws SQLException {
        return getRealConnection().getTransactionIsolation();
    }

    public void clearWarnings() throws SQLException {
        getRealConnection().clearWarnings();
    }

    /**
     * Closes the wrapped connection itself; nothing here marks the proxy closed, and isClosed just
     * asks the wrapped connection.
     */
    public void close() throws SQLException {
        getRealConnection().close();
    }

    /**
     * Commit and rollback act on the wrapped connection's current transaction. With auto-commit
     * on, JDBC drivers raise SQLException for them, and that exception reaches the caller
     * unchanged.
     */
    public void commit() throws SQLException {
        getRealConnection().commit();
    }

    public void rollback() throws SQLException {
        getRealConnection().rollback();
    }

    public boolean getAutoCommit() throws SQLException {
        return getRealConnection().getAutoCommit();
    }

    public boolean isClosed() throws SQLException {
        return getRealConnection().isClosed();
    }

    public boolean isReadOnly() throws SQLException {
        return getRealConnection().isReadOnly();
    }

    public void setHoldability(int holdability) throws SQLException {
        getRealConnection().setHoldability(holdability);
    }

    /**
     * The level is meant to be one of the Connection.TRANSACTION_* constants. It is passed on
     * without validation, so the driver alone decides whether an unsupported level is rejected.
     */
    public void setTransactionIsolation(int level) throws SQLException {
        getRealConnection().setTransactionIsolation(level);
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        getRealConnection().setAutoCommit(autoCommit);
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        getRealConnection().setReadOnly(readOnly);
    }

    public String getCatalog() throws SQLException {
        return getRealConnection().getCatalog();
    }

    public void setCatalog(String catalog) throws SQLException {
        getRealConnection().setCatalog(catalog);
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return getRealConnection().getMetaData();
    }

    public SQLWarning getWarnings() throws SQLException {
        return getRealConnection().getWarnings();
    }

    public Savepoint setSavepoint() throws SQLException {
        return getRealConnection().setSavepoint();
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        getRealConnection().releaseSavepoint(savepoint);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        getRealConnection().rollback(savepoint);
    }

    /**
     * Statements are returned exactly as the driver creates them, not as StatementProxy instances,
     * so work done through them does not pass through the proxy classes.
     */
    public Statement createStatement() throws SQLException {
        return getRealConnection().createStatement();
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return getRealConnection().createStatement(resultSetType, resultSetConcurrency);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getRealConnection().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    /**
     * The raw Map type is a legal override of the generic interface method; the map goes to and
     * from the driver untouched.
     */
    public Map getTypeMap() throws SQLException {
        return getRealConnection().getTypeMap();
    }

    public void setTypeMap(Map map) throws SQLException {
        getRealConnection().setTypeMap(map);
    }

    public String nativeSQL(String sql) throws SQLException {
        return getRealConnection().nativeSQL(sql);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        return getRealConnection().prepareCall(sql);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return getRealConnection().prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getRealConnection().prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    /**
     * Like createStatement, this returns the driver's own PreparedStatement, not a
     * PreparedStatementProxy; wrapping it is left to the caller.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return getRealConnection().prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return getRealConnection().prepareStatement(sql, autoGeneratedKeys);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return getRealConnection().prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getRealConnection().prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    /**
     * The indexes name the generated-key columns the driver should make available, counted from 1
     * as elsewhere in JDBC.
     */
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return getRealConnection().prepareStatement(sql, columnIndexes);
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return getRealConnection().setSavepoint(name);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return getRealConnection().prepareStatement(sql, columnNames);
    }

    public Clob createClob() throws SQLException {
        return getRealConnection().createClob();
    }

    public Blob createBlob() throws SQLException {
        return getRealConnection().createBlob();
    }

    public NClob createNClob() throws SQLException {
        return getRealConnection().createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return getRealConnection().createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        return getRealConnection().isValid(timeout);
    }

    /**
     * This is declared with SQLClientInfoException to match the Connection interface. Which
     * properties are accepted, and how failures are reported per property, is up to the driver.
     */
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        getRealConnection().setClientInfo(name, value);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        getRealConnection().setClientInfo(properties);
    }

    public String getClientInfo(String name) throws SQLException {
        return getRealConnection().getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        return getRealConnection().getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return getRealConnection().createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return getRealConnection().createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws SQLException {
        getRealConnection().setSchema(schema);
    }

    public String getSchema() throws SQLException {
        return getRealConnection().getSchema();
    }

    /**
     * The executor is handed straight to the driver, and the proxy adds no synchronization, so
     * abort and setNetworkTimeout behave exactly as the driver defines.
     */
    public void abort(Executor executor) throws SQLException {
        getRealConnection().abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        getRealConnection().setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws SQLException {
        return getRealConnection().getNetworkTimeout();
    }

    /**
     * The wrapped connection answers, so the proxy never returns itself. Whether
     * unwrap(ConnectionProxy.class) succeeds depends on the driver, and getRealConnection is the
     * direct route to the wrapped object.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return getRealConnection().unwrap(iface);
    }

    /**
     * The wrapped connection alone answers this too, so the result describes the driver's own
     * wrapper chain, not this proxy.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return getRealConnection().isWrapperFor(iface);
    }


}

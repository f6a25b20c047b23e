/*
 * Wraps a JDBC Clob and forwards each Clob method, with the same arguments, to the wrapped object.
 * It returns that object's result and lets its SQLException propagate, and the class declares no
 * fields of its own.
 */
package com.renmenix.framework.dao.proxy;

import com.renmenix.framework.lang.AbstractProxy;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobProxy extends AbstractProxy implements Clob {
    public ClobProxy(Object real_object) {
        super(real_object);
    }

    /**
     * The cast runs per call, so a wrapped object that is not a Clob is only detected, as a
     * ClassCastException, when the first method runs.
     */
    public Clob getRealClob () {
        return (Clob) real_object;
    }

    public long length() throws SQLException {
        return getRealClob().length();
    }

    /**
     * Character positions are 1-based as in JDBC, so getSubString(1, 5) returns the first five
     * characters.
     */
    public String getSubString(long pos, int length) throws SQLException {
        return getRealClob().getSubString(pos, length);
    }

    public Reader getCharacterStream() throws SQLException {
        return getRealClob().getCharacterStream();
    }

    public InputStream getAsciiStream() throws SQLException {
        return getRealClob().getAsciiStream();
    }

    public long position(String searchstr, long start) throws SQLException {
        return getRealClob().position(searchstr, start);
    }

    public long position(Clob searchstr, long start) throws SQLException {
        return getRealClob().position(searchstr, start);
    }

    /**
     * Returns the count of characters the wrapped Clob reports as written; for example,
     * setString(1, "abc") writes from the first character and reports 3.
     */
    public int setString(long pos, String str) throws SQLException {
        return getRealClob().setString(pos, str);
    }

    public int setString(long pos, String str, int offset, int len) throws SQLException {
        return getRealClob().setString(pos, str, offset, len);
    }

    public OutputStream setAsciiStream(long pos) throws SQLException {
        return getRealClob().setAsciiStream(pos);
    }

    public Writer setCharacterStream(long pos) throws SQLException {
        return getRealClob().setCharacterStream(pos);
    }

    public void truncate(long len) throws SQLException {
        getRealClob().truncate(len);
    }

    /**
     * Nothing here remembers that free was called, so later calls still go to the wrapped Clob and
     * fail or succeed there.
     */
    public void free() throws SQLException {
        getRealClob().free();
    }

    public Reader getCharacterStream(long pos, long length) throws SQLException {
        return getRealClob().getCharacterStream(pos, length);
    }
}

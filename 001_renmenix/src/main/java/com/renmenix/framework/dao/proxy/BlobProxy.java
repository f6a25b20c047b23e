/*
 * Wraps a JDBC Blob so it can be passed around as a Blob while each call goes unchanged to the
 * wrapped object. Results and any SQLException pass through the proxy as they are.
 */
package com.renmenix.framework.dao.proxy;

import com.renmenix.framework.lang.AbstractProxy;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class BlobProxy extends AbstractProxy implements Blob {
    public BlobProxy(Object real_object) {
        super(real_object);
    }

    /**
     * The inherited real_object is cast on every call. The constructor accepts any Object, so a
     * wrapped object that is not a Blob fails here with ClassCastException at the first forwarded
     * method, not at construction.
     */
    public Blob getRealBlob () {
        return (Blob) real_object;
    }

    public long length() throws SQLException {
        return getRealBlob().length();
    }

    /**
     * Positions follow JDBC and start at 1, so getBytes(1, 4) returns the first four bytes of the
     * wrapped value.
     */
    public byte[] getBytes(long pos, int length) throws SQLException {
        return getRealBlob().getBytes(pos, length);
    }

    public InputStream getBinaryStream() throws SQLException {
        return getRealBlob().getBinaryStream();
    }

    public long position(byte[] pattern, long start) throws SQLException {
        return getRealBlob().position(pattern, start);
    }

    public long position(Blob pattern, long start) throws SQLException {
        return getRealBlob().position(pattern, start);
    }

    public int setBytes(long pos, byte[] bytes) throws SQLException {
        return getRealBlob().setBytes(pos, bytes);
    }

    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
        return getRealBlob().setBytes(pos, bytes, offset, len);
    }

    public OutputStream setBinaryStream(long pos) throws SQLException {
        return getRealBlob().setBinaryStream(pos);
    }

    public void truncate(long len) throws SQLException {
        getRealBlob().truncate(len);
    }

    /**
     * The proxy keeps no freed flag, so later calls still reach the wrapped Blob, which decides
     * how they fail.
     */
    public void free() throws SQLException {
        getRealBlob().free();
    }

    public InputStream getBinaryStream(long pos, long length) throws SQLException {
        return getRealBlob().getBinaryStream(pos, length);
    }
}

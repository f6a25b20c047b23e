/*
 * Thrown by the DAO classes when a connection is missing or an SQL call fails.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.NKException;

/**
 * DAO对象的运行时异常类, 即非检查异常(unchecked exception).
 */
public class DAOException extends NKException {
    public DAOException() {
        super();
    }

    public DAOException(String message) {
        super(message);
    }
}

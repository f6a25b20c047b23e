/*
 * Supplies the database connection for a DAO. It looks up the application setting registered for
 * the runtime class, takes that setting's pool name and asks the framework's shared connection
 * factory for a connection from that pool. A missing setting or factory raises DAOException.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.framework.runtime.ApplicationSetting;
import com.renmenix.framework.runtime.NKFrameworkContext;

import java.sql.Connection;

public class RdbDAO extends AbstractRdbDAO {
    public RdbDAO(boolean bAutoCommit) {
        super(bAutoCommit);
    }

    public RdbDAO() {
        super();
    }

    public Connection getConnection() {
        // getClass() gives the concrete subclass, so each DAO subclass is looked up under its own
        // class.
        ApplicationSetting app = NKFrameworkContext.getApplicationSetting(getClass());
        if (app == null) {
            throw new DAOException(new StringBuffer()
                    .append("Can't find ApplicationSetting for ").append(getClass())
                    .append(",see nkframework.xml").toString());
        }

        String pool_name = app.getPoolName();
        ConnectionFactory factory = NKFrameworkContext.getConnectionFactory();

        if (factory == null) {
            throw new DAOException("Can't find ConnectionFactory,see nkframeork.xml");
        }

        return factory.getConnection(pool_name);
    }
}

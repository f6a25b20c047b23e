/*
 * Base DAO whose auto-commit flag starts false. createDAO builds further DAOs on this DAO's open
 * connection and copies its auto-commit flag, so work done through them shares the same
 * connection.
 */
package com.renmenix.framework.dao;

public abstract class AbstractTransactionRdbDAO extends AbstractRdbDAO {
	public AbstractTransactionRdbDAO() {
		super();
		autoCommit = false;
	}

	/**
	 * 创建一个共享当前数据库连接的AbstractRdbDAO子类实例.
	 * 
	 * @param abstractRdbDAOClass
	 *            AbstractRdbDAO子类.
	 * @return AbstractRdbDAO 新实例化出来的AbstractRdbDAO对象.
	 */
	public AbstractRdbDAO createDAO(Class abstractRdbDAOClass) {
		try {
			AbstractRdbDAO rdao = (AbstractRdbDAO) abstractRdbDAOClass.newInstance();
			if (conn != null) {
				rdao.setConnection(conn);
				// Only the flag field is copied. open() is not called on the new DAO, so the
				// connection keeps the auto-commit state this DAO gave it.
				rdao.setAutoCommit(autoCommit);
			} else {
				// The catch below also traps this, so the caller gets it rewrapped in the "Unable
				// to create dao:" message.
				throw new DAOException("Unable to create dao because connection is null.");
			}
			return rdao;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(new StringBuffer("Unable to create dao:").append(abstractRdbDAOClass.getName())
					.append(".\r\n").append(e).toString());
		}
	}
}

/*
 * Relational DAO for ClassBO that passes construction straight to RdbDAO.
 */
package com.renmenix.test.framework.jcb;

import com.renmenix.framework.dao.RdbDAO;

public class ClassDAO extends RdbDAO {

	public ClassDAO() {
		super();
	}

	public ClassDAO(boolean bAutoCommit) {
		super(bAutoCommit);
	}
}

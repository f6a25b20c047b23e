/*
 * Loads the class and field metadata rows that the code generator reads, through a ClassDAO
 * installed by the constructor. Each list query opens the DAO, selects rows into value objects and
 * closes it again. If a DAOException occurs, the DAO is still closed, the exception text goes into
 * Error, and the method returns null.
 */
package com.renmenix.test.framework.jcb;

import com.renmenix.framework.bo.AbstractRdbBO;
import com.renmenix.framework.dao.DAOException;

import java.util.List;

public class ClassBO extends AbstractRdbBO {

	public ClassBO() {
		super();
		setDAO(new ClassDAO());
	}

	public ClassVO getClassVO(int class_id) {
		// Only the ID is set, so find uses it as the lookup key.
		ClassVO vo = new ClassVO();
		vo.setClassID(class_id);
		return (ClassVO) this.find(vo);
	}

	public List getFieldVOList(int class_id) {
		// Ordering by FieldID fixes the order in which the generated members, properties and SQL
		// columns appear.
		String sql = new StringBuffer("SELECT * FROM SYS_CLASS_FIELD_T WHERE ClassID = ").append(class_id).append(" ORDER BY FieldID").toString();
		try {
			this.dao.open();
			List list = this.dao.select(sql, FieldVO.class);
			this.dao.close();
			return list;
		} catch (DAOException e) {
			Error.setDescription(e.toString());
			this.dao.close();
			return null;
		}
	}
	
	public List findClassVO(String name_filter) {
		// Quote characters are doubled so the filter stays inside the SQL string literal
		String filter = name_filter == null ? null : name_filter.replace("'", "''");
		String sql = new StringBuffer("SELECT * FROM SYS_CLASS_T WHERE ClassName LIKE '%").append(filter).append("%'").toString();
		try {
			this.dao.open();
			List list = this.dao.select(sql, ClassVO.class);
			this.dao.close();
			return list;
		} catch (DAOException e) {
			Error.setDescription(e.toString());
			this.dao.close();
			return null;
		}
	}

}

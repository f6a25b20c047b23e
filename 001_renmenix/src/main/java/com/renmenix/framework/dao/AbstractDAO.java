package com.renmenix.framework.dao;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.vo.AbstractVO;

import java.util.List;

/**
 * 数据存取对象的基类. 对数据对象的存取操作提供基于数据对象(VO)的操作接口.
 * 继承类必须实现的方法为:
 * <ul>
 * <li>insert:Insert vo.</li>
 * <li>update:Update vo.</li>
 * <li>delete:delete vo.</li>
 * <li>select:read a vo.</li>
 * <li>select:read vos.</li>
 * </ul>
 */
public abstract class AbstractDAO extends NKObject {
	/**
	 * Each write returns the number of records it affected.
	 */
	public abstract int insert(AbstractVO vo) throws DAOException;

	public abstract int update(AbstractVO vo) throws DAOException;

	public abstract int delete(AbstractVO vo) throws DAOException;

	public abstract AbstractVO select(AbstractVO vo) throws DAOException;

	/**
	 * Each row read by sql becomes one instance of voClassType in the returned list.
	 */
	public abstract List select(String sql, Class voClassType)
			throws DAOException;
}

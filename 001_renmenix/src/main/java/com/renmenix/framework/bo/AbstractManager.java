/*
 * Contract for setting the acting user, reading the last operation's result and holding paging and
 * ordering parameters; AbstractBO implements every method with plain fields.
 */
package com.renmenix.framework.bo;

import com.renmenix.framework.IResult;
import com.renmenix.framework.runtime.User;

/**
 * AbstractManager: 管理接口
 */
public interface AbstractManager 
{
	void       setUser(User user);
	User       getUser();
	IResult    getResult();

	// for page using
	int           getCurrentPage();
	void          setCurrentPage(int currentPage);
	String        getOrderKey();
	void          setOrderKey(String orderKey);
	String        getOrderType();
	void          setOrderType(String orderType);
	int           getRowCountPerPage();
	void          setRowCountPerPaget(int rowCount);
	void          setRowCountPerPage(int rowCount);
	/**
	 * Sets all four paging fields at once; in AbstractBO, clearPageParameter resets them to 1, -1,
	 * null and null.
	 */
	void          setPageParameter(int page, int rowCount, String orderKey, String orderType);
	void          clearPageParameter();
}

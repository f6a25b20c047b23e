/*
 * Lists the rows of a named code table through a CodeDAO, opening the DAO around the query.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.bo.AbstractRdbBO;
import com.renmenix.framework.struct.DataGrid;

public class CodeBO extends AbstractRdbBO
{
/**
 * 构造函数
 */
	public CodeBO()
	{
		dao = new CodeDAO();
	}
	
	public DataGrid list(String tableName)
	{
		DataGrid grid = null;
		try
		{
			dao.open();
			// Any exception is swallowed, so the caller gets null if the query fails before grid
			// is assigned.
			grid = ((CodeDAO)dao).list(tableName);
			dao.close();
		}
		catch(Exception e){}
		return grid;
	}
}

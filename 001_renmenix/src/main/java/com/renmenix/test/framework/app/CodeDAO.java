/*
 * Selects every row of a named table, ordered by its Code column, into a four-column grid.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;

public class CodeDAO extends NKFrameWorkDAO
{
/**
 * 按代码顺序列出代码表中的所有记录
 */
	public DataGrid list(String tableName)
	{
		// The table name is concatenated into the SQL text as given.
		String sql = "select * from " + tableName + " order by Code";
		DataGrid grid = new BasicDataGrid(4);
		super.select(sql, grid);
		return grid;
	}
}

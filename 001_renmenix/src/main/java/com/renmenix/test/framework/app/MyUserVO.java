package com.renmenix.test.framework.app;

import com.renmenix.framework.vo.AbstractRdbVO;

import java.util.Date;

/**
 * 系统用户VO类
 * SYS_USER_T表所对应的VO类
 */
public class MyUserVO extends AbstractRdbVO
{
/**
 * 用户ID
 */
	private int pUserID;

/**
 * 设置用户ID
 *
 * @param userID	用户ID
 */
	public void setUserID(int userID)
	{
		pUserID = userID;
	}

/**
 * 获取用户ID
 *
 * @return	用户ID
 */
	public int getUserID()
	{
		return pUserID;
	}

/**
 * 获取Sequence名称
 *
 * @return	序列名称
 */
	public String getSequenceName()
	{
		return "SEQ_SYS_USER_ID";
	}

/**
 * 获取该记录ID字段名称
 *
 * @return	记录ID字段名称
 */
	public String getIDFieldName()
	{
		return "UserID";
	}

/**
 * 用户姓名
 */
	private String pUserName;

/**
 * 设置用户姓名
 *
 * @param userName	用户姓名
 */
	public void setUserName(String userName)
	{
		pUserName = userName;
	}

/**
 * 获取用户姓名
 *
 * @return	用户姓名
 */
	public String getUserName()
	{
		return pUserName;
	}

/**
 * 是否有效
 */
	private boolean pValid;

/**
 * 设置是否有效
 *
 * @param valid		是否有效
 */
	public void setValid(boolean valid)
	{
		pValid = valid;
	}

/**
 * 获取是否有效
 *
 * @return		是否有效
 */
	public boolean getValid()
	{
		return pValid;
	}

/**
 * 创建时间
 */
	private Date pCreatedTime;

/**
 * 设置创建时间
 *
 * @param time	创建时间
 */
	public void setCreatedTime(Date time)
	{
		pCreatedTime = time;
	}

/**
 * 获取创建时间
 *
 * @return		创建时间
 */
	public Date getCreatedTime()
	{
		return pCreatedTime;
	}

/**
 * 身高
 */
	private double pHeight;

/**
 * 设置身高
 *
 * @param height	身高
 */
	public void setHeight(double height)
	{
		pHeight = height;
	}

/**
 * 获取身高
 *
 * @return		身高
 */
	public double getHeight()
	{
		return pHeight;
	}

/**
 * 获取表名称
 *
 * @return		表名
 */
	public String getTableName()
	{
		return "SYS_USER_T";
	}
/**
 * 获取表的关键字段名称数组
 *
 * @return		关键字段名称数组
 */
	public String[] getPrimaryKeyFieldNames()
	{
		// Height is a double, so the key match depends on exact floating-point equality.
		String keyNames[] = {"UserID", "Height"};
		return keyNames;
	}
}

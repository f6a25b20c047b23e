package com.renmenix.test.framework.app;

import com.renmenix.framework.vo.AbstractRdbVO;

/**
 * Mapped to SYS_EDUCATION_T, with EducationID as its key, taken from SEQ_SYS_EDUCATION_ID. Fields
 * are protected with the 'p' prefix, so VOUtil treats them all as persistent properties.
 */
public class EducationVO extends AbstractRdbVO
{
/**
 * 实现抽象类的方法：获取表名
 */
	public String getTableName()
	{
		return "SYS_EDUCATION_T";
	}
	
/**
 * 实现抽象类的方法：获取主键字段名数组
 */
	public String[] getPrimaryKeyFieldNames()
	{
		String[] keys = {"EducationID"};
		return keys;
	}
	
/**
 * 实现抽象类的方法：获取主键字段序列名称
 */
	public String getSequenceName()
	{
		return "SEQ_SYS_EDUCATION_ID";
	}
	
/**
 * 实现抽象类的方法：获取主键字段名
 */
	public String getIDFieldName()
	{
		return "EducationID";
	}
	
/**
 * 学历ID
 */
	protected int pEducationID;
	
/**
 * 设置学历ID
 * 
 * @param id	学历ID
 */
	public void setEducationID(int id)
	{
		pEducationID = id;
	}
	
/**
 * 获取学历ID
 * 
 * @return	学历ID
 */
	public int getEducationID()
	{
		return pEducationID;
	}
	
/**
 * 用户ID
 */
	protected int pUserID;
	
/**
 * 设置用户ID
 * 
 * @param id	用户ID
 */
	public void setUserID(int id)
	{
		pUserID = id;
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
 * 年份
 */
	protected int pYear;
	
/**
 * 设置年份
 * 
 * @param year	年份
 */
	public void setYear(int year)
	{
		pYear = year;
	}
	
/**
 * 获取年份
 * 
 * @return	年份
 */
	public int getYear()
	{
		return pYear;
	}
	
/**
 * 学校
 */
	protected String pSchool;
	
/**
 * 设置学校
 * 
 * @param school	学校
 */
	public void setSchool(String school)
	{
		pSchool = school;
	}
	
/**
 * 获取学校
 * 
 * @return		学校
 */
	public String getSchool()
	{
		return pSchool;
	}
	
/**
 * 输出VO
 */
	public String toString()
	{
		// Prints the fields in a fixed order, separated by " | "; a null school prints as "null".
		return pEducationID + " | " + pUserID + " | " + pYear + " | " + pSchool;
	}
}

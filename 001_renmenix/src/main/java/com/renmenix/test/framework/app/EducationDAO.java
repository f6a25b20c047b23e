/*
 * Selects an education record joined to SYS_USER_T on UserID, including UserName as an extra
 * field.
 */
package com.renmenix.test.framework.app;

/**
 * 学历DAO类
 */
public class EducationDAO extends NKFrameWorkDAO
{
/**
 * 获取学历完整信息
 * 
 * @return		VO对象
 */
	public EducationVO getFullInfo(EducationVO vo)
	{
		// The reference and the extended field must be registered on the object before select is
		// called.
		vo.addReference("UserID", "SYS_USER_T", "UserID");
		vo.addExtendedField("SYS_USER_T", "UserName");
		return (EducationVO)select(vo);
	}
}

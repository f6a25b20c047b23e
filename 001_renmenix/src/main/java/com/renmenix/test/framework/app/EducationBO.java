/*
 * Loads an education record together with its user's name through EducationDAO.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.bo.AbstractRdbBO;

public class EducationBO extends AbstractRdbBO
{
/**
 * 获取学历的完整信息（包括用户名）
 * 
 * @param vo				学历VO（含学历ID）
 * @return					学历VO
 */
	public EducationVO getFullInfo(EducationVO vo)
	{
		// The open and close calls bracket the DAO call; if the DAO throws, close is not reached.
		dao.open();
		vo = ((EducationDAO)dao).getFullInfo(vo);
		dao.close();
		return vo;
	}
	
/**
 * 构造函数
 */
	public EducationBO()
	{
		dao = new EducationDAO();
	}
	
/**
 * 主程序
 * @param args		入口参数
 */
	public static void main(String[] args)
	{
		EducationBO bo = new EducationBO();
		EducationVO vo = new EducationVO();
		try
		{
			// A non-numeric argument is caught and printed, but a missing argument is not caught.
			vo.setEducationID(Integer.parseInt(args[0]));
			vo = bo.getFullInfo(vo);
			System.out.println(vo);
			// UserName is filled by the extended field that EducationDAO adds to the join.
			System.out.println("UserName = "+vo.getExtendedFieldValue("UserName"));
		}
		catch(NumberFormatException e)
		{
			System.out.println(e);
		}
	}
}

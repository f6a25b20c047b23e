/*
 * Value object for a user record. It maps to one of two tables depending on the isTemp flag, and
 * names UserID as both primary key and ID field, with a sequence name for it. It carries a list of
 * EducationVO items that is created empty in the constructor. toString prints the user fields and
 * then one line per education entry. main compares two users with VOUtil.differVO and prints the
 * result.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.VOList;
import com.renmenix.framework.vo.VOUtil;

import java.util.List;

public class UserVO extends AbstractRdbVO{
    public boolean isTemp;

    private int pUserID;

    private String pUserName;

    /** LOGINID */
    private String pLoginID;

    protected VOList educations;

    /**
     * isTemp switches every table-name lookup between the temporary and the regular user table, so
     * it must be set before any call that reads getTableName.
     */
    public String getTableName() {if (isTemp) return "TMP_SYS_USER_T";else return "SYS_USER_T";}//临时用户来自临时表

    public String[] getPrimaryKeyFieldNames() { return new String[]{ "UserID" }; }

    public String getSequenceName() { return "SEQ_SYS_USER_ID"; }

    public String getIDFieldName() { return "UserID"; }

    public void setUserID( int userID ) { pUserID=userID; }

    public int getUserID() { return pUserID; }

    public void setUserName( String userName ) { pUserName=userName; }

    public String getUserName() { return pUserName; }

    public String getLoginID() { return pLoginID; }

    public void setLoginID( String loginID ) { pLoginID=loginID ; }

    public VOList getEducationList() {return educations;}

    public boolean getIsTemp() {return isTemp;}
    public void setIsTemp(boolean isTemp) { this.isTemp=isTemp;}

    /** 缺省构造函数，无参数 */
    public UserVO() {
        super();
        // The list is created here with its element class, so getEducationList returns a usable
        // empty list from construction onward.
        educations=new VOList(EducationVO.class);
        isTemp=false;
    }

    /** @see Object#toString */
    public String toString() {
        StringBuffer msg=new StringBuffer();
        msg.append(new StringBuffer("UserID = ").append(this.pUserID).append("; LoginID = ").append(this.pLoginID).append("; UserName = ").append(this.pUserName).append("\r\n").toString());
        msg.append("----Education Information----------------------------\r\n");
        for(int i=0;i<this.educations.size();i++) {
            EducationVO v=(EducationVO)educations.get(i);
            msg.append(new StringBuffer().append(v).append("\r\n").toString());
        }
        return msg.toString();
    }

    public static void main(String[] argv) {
        UserVO u1=new UserVO();
        u1.setLoginID("122");
        u1.setUserID(23666);
        u1.setUserName("zhangw");

        UserVO u2=new UserVO();
        u2.setLoginID("122");
        u2.setUserID(2333);
        u2.setUserName("李娜");

        //比较u2 u1的不同
        List v=VOUtil.differVO(u1,u2);
        System.out.println(v);
    }
}

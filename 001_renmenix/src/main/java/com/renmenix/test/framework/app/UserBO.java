/*
 * Business object for users, backed by a UserDAO set in the constructor. findWithEducationInfo
 * loads a user and then that user's education rows into the user's own list, marking the list
 * loaded. The findAll variants fill four-column grids from a user-education join, and one variant
 * is paged and sorted. The execute and select methods pass raw SQL straight through. Each method
 * opens the DAO on entry and closes it before returning.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.bo.AbstractRdbBO;
import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.vo.VOList;

/**
 * BO的子类
 */
public class UserBO extends AbstractRdbBO {
    public UserBO()    {
        setDAO(new UserDAO());
    }

    public UserVO findWithEducationInfo(UserVO vo) {
        try    {
            checkDAO();
            dao.open();
            vo = (UserVO) dao.select(vo);
            // The ID comes from the VO returned by the select, and the education rows are read
            // into the list object that this VO holds.
            String sql = "select * from SYS_EDUCATION_T WHERE UserID="+vo.getUserID();
            VOList voList= vo.getEducationList();
            dao.select(sql,voList.getVOClass(),voList);
            voList.setLoaded(true);
            dao.close();
            return vo;
        }    catch(DAOException e)    {
            // On failure the connection is closed, error 1004 and the exception text are recorded,
            // and null is returned instead of the VO.
            if (dao != null) dao.close();
            Error.set(1004,"无法查询 "+vo.getClass()+" .");
            Error.setDetail(e.toString());
            return null;
        }
    }

    public DataGrid findAll()    {
        DataGrid dg=new BasicDataGrid(4);
        dao.open();
        dao.select("SELECT t1.*,t2.School FROM SYS_USER_T t1,SYS_EDUCATION_T t2 WHERE t1.UserID = t2.UserID",dg);
        dao.close();
        return dg;
    }

    public DataGrid findAll(int pageNo,int rowsPerPage,String orderKey,String direction) {
        DataGrid dg=new BasicDataGrid(4);
        dao.open();
        String sql="SELECT t1.UserID As UserID,t1.LoginID AS LoginID,t1.UserName As UserName,t2.School As School FROM SYS_USER_T t1,SYS_EDUCATION_T t2,SYS_USER_T t3 WHERE t1.UserID = t2.UserID AND t1.UserID = t3.UserID ";
        if (orderKey!=null) {
            // orderKey and direction are appended as given. direction is ignored when orderKey is
            // null.
            sql=new StringBuffer(sql).append(" ORDER BY ").append(orderKey).toString();
            if (direction!=null) sql=new StringBuffer(sql).append(" ").append(direction).toString();
        }
        // For example, page 3 with 20 rows per page passes 40 and 20 to select. A page number
        // below 1 is treated as page 1.
        if (pageNo<1) pageNo=1;
        dao.select(sql,(pageNo-1)*rowsPerPage,rowsPerPage,dg);
        dao.close();
        return dg;
    }

    public void execute(String sql) {
        dao.open();
        dao.execute(sql);
        dao.close();
    }
    public void select(String sql) {
        dao.open();
        Object[] v=dao.select(sql);
        // Each value is printed followed by a tab, with no final newline. A null result prints
        // null.
        if (v!=null) for(int i=0;i<v.length;i++) System.out.print(new StringBuffer(String.valueOf(v[i].toString())).append("\t").toString());
        else System.out.println("null");
        dao.close();
    }
}

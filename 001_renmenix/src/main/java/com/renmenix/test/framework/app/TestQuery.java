/*
 * Builds a nested query object model and prints its toString result. Query q joins the user and
 * role tables, embeds q1 as a sub-query over the group table, and filters on user ID and on role
 * IDs drawn from code query c. It then sorts on two fields.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.dao.Query;

public class TestQuery {
    public static void main(String[] argv) {
        Query q1=new Query();
        q1.setAliasName("q1");
        q1.addTable("SYS_GROUP_T","t3","群组表");
        q1.addField("GroupID","Group_ID","群组编号");
        q1.addField("GroupName","Group_Name","群组名称");
        // The condition in q1 passes null as its connector, while the conditions on q pass AND.
        q1.addCondition(null,"UserID","=","'ZW'");

        Query c=new Query();
        c.addTable("SYS_CODE_T","c1","代码表");
        c.addField("Code","CODE","代码");

        Query q=new Query();
        q.addTable("SYS_USER_T","t1","用户表");
        q.addTable("SYS_ROLE_T","t2","角色表");
        q.addQuery(q1);
        q.addField("t1","UserID","User_ID","用户编号");
        q.addField("t1","UserName","User_Name","用户姓名");
        q.addField("t2","RoleID","Role_ID","角色编号");
        q.addField("t2","RoleName","Role_Name","角色名称");
        q.addRelationship(false,"t1","UserID",true,"t2","UserID");
        q.addCondition("AND","t1.UserID","=","'ZW'");
        q.addCondition("AND","t2.RoleID","IN",c);
        q.addSortField("t1","UserID",false);
        q.addSortField("t2","RoleID",true);

        System.out.println(q.toString());
    }
}

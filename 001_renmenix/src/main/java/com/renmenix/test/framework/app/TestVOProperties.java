/*
 * Fills a MyUserVO and prints the properties RdbDAOUtil extracts from it, one line each with
 * index, type, name and value. It then calls deleteVO with null as the first argument and prints
 * any DAOException through Debug.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.util.Debug;
import com.renmenix.framework.vo.VOProperty;

import java.util.Date;
import java.util.List;

public class TestVOProperties {
    public static void main(String[] argv) {
        MyUserVO u=new MyUserVO();
        u.setUserID(100);
        u.setUserName("张伟");
        u.setValid(true);
        u.setHeight(172.5);
        u.setCreatedTime(new Date());

        List l=RdbDAOUtil.getVOProperties(u);
        for(int i=0;i<l.size();i++) {
            VOProperty vp=(VOProperty)l.get(i);
            System.out.println(new StringBuffer(String.valueOf(i)).append(":  ").append(vp.getType()).append("\t").append(vp.getName()).append("\t").append(vp.getValue()).toString());
        }
        try {
            // Only DAOException is caught here, so any other exception from deleteVO ends main.
            RdbDAOUtil.deleteVO(null,u);
        } catch (DAOException e) {
            Debug.println(e);
        }
    }
}

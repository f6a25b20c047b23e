/*
 * Implements AbstractBO's record operations over an AbstractRdbDAO that a subclass installs
 * through setDAO. Each of add, modify, remove and find clears Error, checks and opens the DAO,
 * makes one call, closes it and logs at debug level. A DAOException, including the one checkDAO
 * throws when no DAO is set, closes any DAO, stores the EBO code and exception text in Error, logs
 * at error level and yields false or null.
 */
package com.renmenix.framework.bo;

import com.renmenix.framework.dao.AbstractRdbDAO;
import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.AbstractVO;

import java.util.Date;

/**
 * AbstractRdbBO: 实现具有 RdbVO 的数据维护的BO
 */

abstract public class AbstractRdbBO extends AbstractBO {

    //-----------------------------------------------------------------------
    // for DAO
    protected AbstractRdbDAO dao = null;

    /**
     * Each operation calls this inside its try block, so a missing DAO becomes an ordinary failure
     * result instead of a NullPointerException.
     */
    protected void checkDAO() {
        if (dao == null) {
            throw new DAOException("DAO is null.");
        }
    }

    protected void setDAO(AbstractRdbDAO dao) {
        this.dao = dao;
    }

    //-----------------------------------------------------------------------
    // 以下为实现 AbstractManager 的具体方法

    /**
     * 加入 RdbVO
     */
    @Override
    public boolean add(AbstractVO vo) {
        Error.clear();

        try {
            checkDAO();

            dao.open();
            {
                // The cast requires an AbstractRdbVO; an ID is drawn from a sequence only when
                // both the sequence name and the ID field name are set, and before insert runs.
                AbstractRdbVO rvo = (AbstractRdbVO) vo;
                if (rvo.getSequenceName() != null && rvo.getIDFieldName() != null) {
                    dao.setNextID(vo);
                }
            }
            int n = dao.insert(vo);
            dao.close();

            // The result is true only for a nonzero value from insert; a value of 0 gives false
            // while Error stays at code 0, which tells callers that nothing was written and no
            // exception occurred.
            debug(vo.getClass().getName() + " (" + vo + ") is successfully added.");

            // 返回添加结果
            return n != 0;
        } catch (DAOException e) {
            if (dao != null) {
                dao.close();
            }

            // The two-argument set leaves reason and disposal null; code 1000 makes Error.isFailed
            // true, and setDetail replaces the detail with the exception text.
            Error.set(EBO_ADD, "无法添加 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("failed to add " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());

            return false;
        }
    }

    /**
     * 更新 RdbVO
     */
    @Override
    public boolean modify(AbstractVO vo) {
        Error.clear();
        try {
            checkDAO();

            dao.open();
            int n = dao.update(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully modified.");

            // 返回更新结果
            return n != 0;
        } catch (DAOException e) {
            if (dao != null) {
                dao.close();
            }
            Error.set(EBO_MODIFY, "无法修改 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("failed to modify " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());
            return false;
        }
    }

    /**
     * 删除 RdbVO
     */
    @Override
    public boolean remove(AbstractVO vo) {
        Error.clear();

        try {
            checkDAO();

            dao.open();
            int n = dao.delete(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully removed.");

            // 返回删除结果
            return n != 0;
        } catch (DAOException e) {
            if (dao != null) {
                dao.close();
            }

            Error.set(EBO_REMOVE, "无法删除 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("faild to remove " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());

            return false;
        }
    }

    /**
     * 查询一笔资料
     */
    @Override
    public AbstractVO find(AbstractVO vo) {
        Error.clear();

        try {
            checkDAO();

            dao.open();
            // Whatever select yields is returned; on a DAOException the result is null with code
            // 1004, so use Error.isFailed rather than the return value to detect failure.
            AbstractVO rvo = dao.select(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully found.");

            // 返回查询结果
            return rvo;
        } catch (DAOException e) {
            if (dao != null) {
                dao.close();
            }

            Error.set(EBO_FIND, "无法查询 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("faild to find " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());

            return null;
        }
    }

    //-----------------------------------------------------------------------
    /**
     * 获取数据库系统时间，失败时返回 null
     */
    public Date getSysDate() {
        // Returns null when no DAO is set or any exception occurs; unlike the record operations it
        // leaves Error untouched and prints the stack trace instead.
        Date d = null;
        if (dao != null) {
            try {
                dao.open();
                d = dao.getSysDate();
                dao.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }
}

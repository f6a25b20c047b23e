/*
 * Carries out add, modify, remove and find on AbstractRdbVO records through an
 * AbstractTransactionRdbDAO, and exposes commit and rollback, which pass straight to that DAO. The
 * DAO comes from setDAO, either as an instance or built from a class by reflection, and it must be
 * set before the other calls can succeed. Each record operation clears the shared Error, checks
 * and opens the DAO, makes one call, closes it and logs. A DAOException closes the DAO and stores
 * an EBO code and the exception text in Error before false or null is returned.
 */
package com.renmenix.framework.bo;

import com.renmenix.framework.dao.AbstractTransactionRdbDAO;
import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.AbstractVO;

/**
 * TransactionRdbBO: 实现事务需求的 BO
 */
public class TransactionRdbBO extends AbstractTransactionBO {

    //-----------------------------------------------------------------------
    // for DAO
    protected AbstractTransactionRdbDAO dao = null;

    /**
     * Called inside each try block, so a missing DAO becomes a DAOException that the operation
     * reports through Error.
     */
    protected void checkDAO() {
        if (dao == null) {
            throw new DAOException("DAO is null.");
        }
    }

    protected void setDAO(AbstractTransactionRdbDAO dao) {
        this.dao = dao;
    }

    /**
     * Builds the DAO by reflection through the no-argument constructor; a class that is not an
     * AbstractTransactionRdbDAO, or that cannot be instantiated, leaves dao unchanged, sets code
     * 1007 and returns false.
     */
    public boolean setDAO(Class dao_class) {
        Error.clear();
        try {
            Object tdao = dao_class.newInstance();
            if (tdao instanceof AbstractTransactionRdbDAO) {
                setDAO((AbstractTransactionRdbDAO) tdao);
            } else {
                Error.set(EBO_OPEN, getClass() + " 创建失败.");
                Error.setDetail(dao_class + "is not instance of AbstractTransactionRdbDAO.");
                error("faild to set dao from " + getClass().getName() + "(" + dao_class + ")" + ":" + Error.getDetail());

                return false;
            }
            return true;
        } catch (Exception e) {
            Error.set(EBO_OPEN, getClass() + " 创建失败.");
            Error.setDetail(e.toString());
            error("faild to set dao from " + getClass().getName() + "(" + dao_class + ")" + ":" + Error.getDetail());
            return false;
        }
    }

    //-----------------------------------------------------------------------
    // for AbstractBO
    /** 加入 TransactionRdbVO */
    @Override
    public boolean add(AbstractVO vo) {
        Error.clear();

        try {
            checkDAO();

            dao.open();
            {
                // As in AbstractRdbBO, vo must be an AbstractRdbVO, and setNextID runs only when
                // both the sequence name and the ID field name are present.
                AbstractRdbVO rvo = (AbstractRdbVO) vo;
                if (rvo.getSequenceName() != null && rvo.getIDFieldName() != null) {
                    dao.setNextID(vo);
                }
            }
            int n = dao.insert(vo);
            dao.close();

            // A zero value from insert returns false with Error still at code 0, so only
            // Error.isFailed marks a real failure.
            debug(vo.getClass().getName() + " (" + vo + ") is successfully added.");

            return n != 0; // 返回添加结果
        } catch (DAOException e) {
            // dao is non-null here unless checkDAO threw, so this guard skips close only when no
            // DAO was set.
            if (dao != null) {
                dao.close();
            }

            Error.set(EBO_ADD, "无法添加 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("failed to add " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());

            return false;
        }
    }

    /** 更新 TransactionRdbVO */
    @Override
    public boolean modify(AbstractVO vo) {
        Error.clear();
        try {
            checkDAO();

            dao.open();
            int n = dao.update(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully modified.");

            return n != 0; // 返回更新结果
        } catch (DAOException e) {
            if (dao != null) {
                dao.close();
            }
            // Sets code 1002 with the exception text as detail; reason and disposal become null
            // through the two-argument set.
            Error.set(EBO_MODIFY, "无法修改 " + vo.getClass() + " .");
            Error.setDetail(e.toString());
            error("failed to modify " + vo.getClass().getName() + "(" + vo + "):" + Error.getDetail());
            return false;
        }
    }

    /** 删除 TransactionRdbVO */
    @Override
    public boolean remove(AbstractVO vo) {
        Error.clear();

        try {
            checkDAO();

            dao.open();
            int n = dao.delete(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully removed.");

            return n != 0; // 返回删除结果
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

    /** 查询一笔资料 */
    @Override
    public AbstractVO find(AbstractVO vo) {

        Error.clear();

        try {
            checkDAO();

            dao.open();
            // The selected object is returned as is; on failure null is returned with code 1004.
            AbstractVO rvo = dao.select(vo);
            dao.close();

            debug(vo.getClass().getName() + "(" + vo + ") is successfully found.");

            return rvo; // 返回查询结果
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
    // for AbstractTransactionBO
    /** 提交 */
    public boolean commit() {
        Error.clear();

        try {
            checkDAO();

            // Unlike the record operations, commit and rollback catch any Exception, so any error
            // the DAO raises becomes code 1005 here.
            dao.commit();

            return true;
        } catch (Exception e) {
            Error.set(EBO_COMMIT, getClass() + " 提交失败.");
            Error.setDetail(e.toString());
            error("faild to commit from " + getClass().getName() + ":" + Error.getDetail());

            return false;
        }
    }

    /** 回滚 */
    public boolean rollback() {
        Error.clear();

        try {
            // A failure sets code 1006, and a missing DAO fails here too because checkDAO runs
            // inside the try.
            checkDAO();

            // This rollback path calls dao.rollback() to discard the pending changes.
            dao.rollback();

            return true;
        } catch (Exception e) {
            Error.set(EBO_ROLLBACK, getClass() + " 回滚失败.");
            Error.setDetail(e.toString());
            error("faild to rollback from " + getClass().getName() + ":" + Error.getDetail());

            return false;
        }
    }
}

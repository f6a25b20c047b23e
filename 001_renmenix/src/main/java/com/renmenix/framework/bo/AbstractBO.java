/*
 * Supplies the state every business object shares: one NKError reused as the result of each
 * operation, the current user, an optional logger, and paging and ordering parameters. Subclasses
 * implement add, modify, remove and find on value objects and report failure by setting Error with
 * an EBO code. The logging helpers tag each line with the user and the concrete class name. The
 * constructor resets paging to page 1, rowCount -1 and no ordering.
 */
package com.renmenix.framework.bo;

import com.renmenix.framework.IResult;
import com.renmenix.framework.NKError;
import com.renmenix.framework.NKObject;
import com.renmenix.framework.runtime.Logger;
import com.renmenix.framework.runtime.User;
import com.renmenix.framework.vo.AbstractVO;

/**
 * AbstractBO: * businessoperator
 * BO: 业务逻辑操作基类
 */
abstract public class AbstractBO extends NKObject implements AbstractManager {
    /**
     * Public and reused across calls: result() and getResult() return this same instance, so its
     * contents reflect only the latest operation that cleared and set it.
     */
    public NKError Error = new NKError();

    public NKError result() {
        return Error;
    }

    //---------------------------------------------------------------------
    // for AbstractManager
    @Override
    public IResult getResult() {
        return Error;
    }

    protected User user = null;
    @Override
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public User getUser() {
        return this.user;
    }

    protected Logger log = null;
    public void setLogger(Logger logger) {
        log = logger;
    }
    public Logger getLogger() {
        return log;
    }

    /**
     * The logging helpers write only when a logger is set and this flag is true; the flag starts
     * true.
     */
    protected boolean m_EnableLogging = true;
    /** 启用／禁用日志输出 */
    public void enableLogging(boolean enabled) {
        m_EnableLogging = enabled;
    }

    //---------------------------------------------------------------------
    // for add/modify/remove log
    public void debug(String msg) {
        // The user label falls back to (unknown) when setUser was never called or was given null.
        if( log!=null && m_EnableLogging )
        log.debug(user==null ? "(unknown)" : user.toString(), this.getClass().getName(), msg);
    }
    public void info(String msg) {
        if( log!=null && m_EnableLogging )
        log.info(user==null ? "(unknown)" : user.toString(), this.getClass().getName(), msg);
    }
    public void warning(String msg) {
        if( log!=null && m_EnableLogging )
        log.warning(user==null ? "(unknown)" : user.toString(), this.getClass().getName(), msg);
    }
    public void error(String msg) {
        if( log!=null && m_EnableLogging )
        log.error(user==null ? "(unknown)" : user.toString(), this.getClass().getName(), msg);
    }
    public void fatal(String msg) {
        if( log!=null && m_EnableLogging )
        log.fatal(user==null ? "(unknown)" : user.toString(), this.getClass().getName(), msg);
    }

    //---------------------------------------------------------------------
    // constants
    // 错误代码
    public static final int EBO_ADD = 1000;
    /**
     * Every EBO code is nonzero, so setting one makes Error.isOK false; AbstractTransactionBO
     * continues the series at 1005.
     */
    public static final int EBO_MODIFY = 1002;
    public static final int EBO_REMOVE = 1003;
    public static final int EBO_FIND = 1004;

    //---------------------------------------------------------------------
    // data

    // for paging
    protected int CurrentPage;
    @Override
    public int getCurrentPage() {
        return CurrentPage;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.CurrentPage = currentPage;
    }
    protected String OrderKey;

    @Override
    public String getOrderKey() {
        return OrderKey;
    }

    @Override
    public void setOrderKey(String orderKey) {
        this.OrderKey = orderKey;
    }
    protected String OrderType;

    @Override
    public String getOrderType() {
        return OrderType;
    }

    @Override
    public void setOrderType(String orderType) {
        this.OrderType = orderType;
    }
    protected int RowCountPerPage;

    @Override
    public int getRowCountPerPage() {
        return RowCountPerPage;
    }

    @Override
    public void setRowCountPerPaget(int rowCount) {
        // Same effect as setRowCountPerPage; both write RowCountPerPage.
        this.RowCountPerPage = rowCount;
    }

    @Override
    public void setRowCountPerPage(int rowCount) {
        this.RowCountPerPage = rowCount;
    }

    @Override
    public void setPageParameter(int page, int rowCount, String orderKey, String orderType) {
        CurrentPage = page;
        RowCountPerPage = rowCount;
        OrderKey = orderKey;
        OrderType = orderType;
    }

    @Override
    public void clearPageParameter() {
        // Defaults are page 1, rowCount -1 and null order key and type; the constructor applies
        // them.
        setPageParameter(1, -1, null, null);
    }

    //---------------------------------------------------------------------
    // constructor
    public AbstractBO() {
        // log and user are already null from their field initialisers; clearPageParameter is what
        // sets CurrentPage to 1.
        log = null;
        user = null;
        clearPageParameter();
    }

    //---------------------------------------------------------------------
    // abstracts
    /** 加入 VO */
    public abstract boolean add(AbstractVO vo);

    /** 更新 VO */
    public abstract boolean modify(AbstractVO vo);

    /** 删除 VO */
    public abstract boolean remove(AbstractVO vo);

    /** 查询一笔资料 */
    public abstract AbstractVO find(AbstractVO vo);
}

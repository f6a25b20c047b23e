package com.renmenix.framework.dao.sequence;

import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.vo.AbstractRdbVO;

import java.sql.Connection;

/**
 * <p>Title: OracleSequenceManager.java</p>
 * <p>Description: Oracle序号管理器，使用Oracle序号作为序号的来源</p>
 */
public class OracleSequenceManager
    extends AbstractSequenceManager
    implements SequenceManager
{
    /**
     *  构造一个 {@link OracleSequenceManager} 对象
     */
    public OracleSequenceManager()
    {
        super();
    }

    /**
     * 根据实体对象获得下一个相应字段的值
     *
     * @param conn      数据库有效连接
     * @param vo        实体对象
     * @return          下一个序号值
     * @exception DAOException  vo为null时
     */
    public long getNextValue(Connection conn, AbstractRdbVO vo)
    {
        if(vo == null) throw new DAOException("VO object is null");
        // The value comes entirely from the database sequence named by the VO; nothing is cached
        // in m_pSequenceMap, so getSequenceList stays empty for this manager.
        long nextval = RdbDAOUtil.getNextID(conn, vo.getSequenceName());
        return nextval;
    }
}

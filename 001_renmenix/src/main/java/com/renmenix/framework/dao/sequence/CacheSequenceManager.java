package com.renmenix.framework.dao.sequence;

import com.renmenix.framework.dao.DAOException;
import com.renmenix.framework.dao.RdbDAOUtil;
import com.renmenix.framework.vo.AbstractRdbVO;

import java.sql.Connection;
import java.util.Date;

/**
 * <p>Title: CacheSequenceManager.java</p>
 * <p>Description: 缓存序号管理器，以数据库表中的当前最大值为起点，在内存中递增序号</p>
 */
public class CacheSequenceManager
    extends AbstractSequenceManager
    implements SequenceManager
{
    /**
     *  构造一个 {@link CacheSequenceManager} 对象
     */
    public CacheSequenceManager()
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
    public synchronized long getNextValue(Connection conn, AbstractRdbVO vo)
    {
        if(vo == null) throw new DAOException("VO object is null");
        Sequence seq = getSequence(vo.getClass().getName());
        if(seq == null)
        { // 获得表当前的最大值
            // Only reached on the first request per VO class; after that the table is never read
            // again, so rows inserted by other processes or managers are not seen.
            long id = RdbDAOUtil.getMaxID(conn, vo.getTableName(), vo.getIDFieldName());
            // 缓存序号
            seq = new Sequence();
            seq.setClassName(vo.getClass().getName());
            seq.setName(vo.getSequenceName());
            seq.setTableName(vo.getTableName());
            seq.setFieldName(vo.getIDFieldName());
            seq.setIncrement(1L);
            // Seeded with the current maximum, not max+1, because the increment is applied below
            // before returning. Example: max id 41 gives a first returned value of 42.
            seq.setValue(id);
            m_pSequenceMap.put(seq.getClassName(), seq);
        }
        // Read, add and store are separate steps; the method is synchronized so that two threads
        // calling at once on this manager receive distinct values.
        long nextval = seq.getValue() + seq.getIncrement();
        seq.setValue(nextval);
        seq.setLastAccessTime(new Date());
        return seq.getValue();
    }
}

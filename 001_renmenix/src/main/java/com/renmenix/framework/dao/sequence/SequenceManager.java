package com.renmenix.framework.dao.sequence;

import com.renmenix.framework.vo.AbstractRdbVO;

import java.sql.Connection;
import java.util.List;

/**
 * <p>名称：序号管理器接口</p>
 * <p>描述：管理<code>Sequence</code>序号对象的管理器接口</p>
 */
public interface SequenceManager
{
    /**
     * 根据实体对象获得下一个相应字段的值
     *
     * @param conn      数据库有效连接
     * @param vo        实体对象
     * @return          下一个序号值
     */
    public long getNextValue(Connection conn, AbstractRdbVO vo);

    /**
     * 获得所有的Sequence
     *
     * @return List  返回已创建的所有Sequence
     */
    public List getSequenceList();
}

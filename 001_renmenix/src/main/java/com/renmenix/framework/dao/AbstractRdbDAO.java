package com.renmenix.framework.dao;

import com.renmenix.framework.dao.sequence.CacheSequenceManager;
import com.renmenix.framework.dao.sequence.SequenceManager;
import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.util.ClassUtil;
import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.AbstractVO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * AbstractRdbDAO是提供了关系型数据库支持的基础DAO. 继承该类表明其子类DAO将支持关系型数据库的操作.
 */
public abstract class AbstractRdbDAO extends AbstractDAO {
	/**
	 * 当前DAO使用的数据库连接.
	 */
	protected Connection conn;

	/**
	 * 原数据库连接的自动提交标志.
	 */
	protected boolean oldAutoCommit;

	/**
	 * 数据库操作是否自动提交.
	 */
	protected boolean autoCommit;

	/**
	 * 构造函数.
	 */
	public AbstractRdbDAO() {
		// No connection is taken here, so check() throws until open() is called. open() then uses
		// auto-commit true.
		conn = null;
		autoCommit = true;
	}

	/**
	 * 构造函数.
	 * 
	 * @param bAutoCommit
	 *            是否自动提交.
	 */
	public AbstractRdbDAO(boolean bAutoCommit) {
		conn = null;
		// open() calls the abstract getConnection() before the subclass constructor body and field
		// initialisers have run, so an override must not rely on them.
		open(bAutoCommit);
	}

	/**
	 * 获取数据库连接.
	 * 
	 * @return 数据库连接, null 表示无法获得数据库连接.
	 */
	public abstract Connection getConnection();

	/**
	 * 设定当前DAO绑定的数据库连接.
	 * 
	 * @param conn
	 *            数据库连接.
	 */
	protected void setConnection(Connection conn) {
		// Replaces the reference only; the previous connection is not closed and oldAutoCommit
		// keeps its value.
		this.conn = conn;
	}

	/**
	 * 检查当前DAO所绑定的数据库状态.
	 * 
	 * @throws DAOException
	 *             当数据库连接不存在时抛出该异常.
	 */
	protected void check() {
		// conn is null before open() and after a successful close().
		if (conn == null) {
			throw new DAOException("Connection has been released.");
		}
	}

	/**
	 * 打开DAO的对数据库的使用连接.
	 * 
	 * @param bAutoCommit
	 *            是否自动提交.
	 */
	public void open(boolean bAutoCommit) {
		// An existing connection is reused, so a repeated open() only changes the auto-commit
		// mode.
		if (conn == null) {
			conn = getConnection();
			if (conn == null) {
				throw new DAOException("Can't get a Connection!");
			}
		}

		try {
			// Recorded on every call, so close() restores the mode that was in effect just before
			// the latest open().
			oldAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(bAutoCommit);
			autoCommit = bAutoCommit;
		} catch (SQLException e) {
			// Only the text of the SQLException is carried into the DAOException.
			throw new DAOException(e.toString());
		}
	}

	/**
	 * 设定是否自动提交标志.
	 * 
	 * @param bAutoCommit
	 *            是否自动提交.
	 * @return boolean 原来的自动提交标志.
	 */
	public boolean setAutoCommit(boolean bAutoCommit) {
		// Changes the field only; the connection's mode follows it at the next open(), not now.
		// createDAO relies on this to copy the mode to a DAO that shares the connection.
		boolean bOldAutoCommit = autoCommit;
		autoCommit = bAutoCommit;
		return bOldAutoCommit;
	}

	/**
	 * 返回自动提交标志.
	 * 
	 * @return boolean 自动提交标志.
	 */
	public boolean getAutoCommit() {
		return autoCommit;
	}

	/**
	 * 打开数据库连接. 将使用当前DAO的自动提交属性(AutoCommit)进行数据库连接的打开动作.
	 */
	public void open() {
		// Reopening with the stored flag applies any value set through setAutoCommit since the
		// last open().
		open(autoCommit);
	}

	/**
	 * 关闭数据库连接.
	 */
	public void close() {
		if (conn != null) {
			try {
				// The mode is put back before closing, so the connection is released in the mode
				// it was received in. A failure here is traced and the close still goes ahead.
				conn.setAutoCommit(oldAutoCommit);
			} catch (SQLException e) {
				trace(e);
			}
			try {
				conn.close();
				// Cleared only when close() succeeds; if it throws, conn stays set and check()
				// still passes.
				conn = null;
			} catch (SQLException e) {
				trace(e);
			}
		}
	}

	/**
	 * 重载finalize， 确保对DAO的close调用.
	 */
	protected void finalize() {
		// A second close() does nothing because conn is already null.
		close();
	}

	/**
	 * 取指定VO类型的序列数.
	 * 
	 * @param vo
	 *            VO对象.
	 * @throws DAOException
	 *             dao操作异常.
	 */
	public long getNextID(AbstractVO vo) {
		check();
		// A VO that is not an AbstractRdbVO fails here with ClassCastException.
		AbstractRdbVO rvo = (AbstractRdbVO) vo;

		SequenceManager manager = NKFrameworkContext.getSequenceManager();
		if (manager == null) {
			// When the context supplies no manager, a new CacheSequenceManager is built on every
			// call.
			manager = new CacheSequenceManager();
		}

		return manager.getNextValue(conn, rvo);
	}

	/**
	 * 取指定表的索引号的最大值
	 * 
	 * @param tableName
	 *            表名称
	 * @param idFieldName
	 *            索引号字段名
	 * @return 当前索引号最大值
	 */
	public long getMaxID(String tableName, String idFieldName) {
		return RdbDAOUtil.getMaxID(conn, tableName, idFieldName);
	}

	/**
	 * 设定VO对象的序列值, 将一个序列数设定为vo的ID属性. 该属性必须为数字型.
	 * 
	 * @param vo
	 *            VO对象.
	 * @throws DAOException
	 *             序列数设定不正确时抛出异常.
	 */
	public void setNextID(AbstractVO vo) {
		check();
		AbstractRdbVO rvo = (AbstractRdbVO) vo;
		// The value is fetched before the field type is examined, so getNextID runs even when the
		// ID field cannot hold a number.
		long id = getNextID(rvo);
		Class type = ClassUtil.getFieldType(vo.getClass(), rvo.getIDFieldName());
		Object v = null;
		if (ClassUtil.isInteger(type)) {
			// The narrowing keeps the low 32 bits. An id of 2147483648 is stored as -2147483648.
			v = new Integer((int) id);
		} else if (ClassUtil.isLong(type)) {
			v = new Long(id);
		} else if (ClassUtil.isFloat(type)) {
			// Float holds integers exactly only up to 16777216. An id of 16777217 is stored as
			// 16777216.
			v = new Float(id);
		} else if (ClassUtil.isDouble(type)) {
			v = new Double(id);
		} else {
			// 该字段类型不能存放数字序列值, 可能是字符串之类的.
			v = null;
		}

		// v is null here for non-numeric field types.
		ClassUtil.setValue(rvo, rvo.getIDFieldName(), v, type);
	}

	/**
	 * 返回某个表的记录数.
	 * 
	 * @param tableName
	 *            表名.
	 * @param filter
	 *            记录计数的过滤量.
	 */
	public int count(String tableName, Filter filter) {
		// Builds "SELECT count(*) FROM tableName", adding " WHERE " and the filter text only when
		// the filter has entries. A null or empty filter counts every row. The table name and the
		// filter text go into the SQL exactly as given.
		StringBuffer sql = new StringBuffer();
		sql.append(new StringBuffer("SELECT count(*) FROM ").append(tableName)
				.toString());
		if (filter != null && filter.size() > 0) {
			sql.append(" WHERE ");
			sql.append(filter.toFilterString());
		}

		Object[] values = select(sql.toString());
		// No row, or a NULL first column, yields 0.
		if (values != null && values[0] != null) {
			return StringUtil.getIntValue(values[0]);
		}

		return 0;
	}

	/**
	 * 获得数据库系统的当前日期, 不是本地时间.
	 * 
	 * @return Date 数据库当前日期.
	 */
	public Date getSysDate() {
		// Uses the database clock, which can differ from new Date() on this host.
		return RdbDAOUtil.getSysDate(conn);
	}

	/**
	 * 关系型数据库VO数据插入操作.
	 * 
	 * @param vo
	 *            VO对象.
	 * @return 影响的数据记录数.
	 * @throws DAOException
	 *             dao数据插入异常.
	 */
	public int insert(AbstractVO vo) throws DAOException {
		check();
		int nRowsAffected = RdbDAOUtil.insertVO(conn, (AbstractRdbVO) vo);

		return nRowsAffected;
	}

	/**
	 * 关系型数据库VO数据更新操作.
	 * 
	 * @param vo
	 *            VO对象.
	 * @return 影响的数据记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(AbstractVO vo) {
		check();
		int nRowsAffected = RdbDAOUtil.updateVO(conn, (AbstractRdbVO) vo);
		return nRowsAffected;
	}

	/**
	 * 关系型数据库VO数据删除操作.
	 * 
	 * @param vo
	 *            VO对象.
	 * @return 影响的数据记录数.
	 * @throws DAOException
	 *             dao数据删除异常.
	 */
	public int delete(AbstractVO vo) {
		check();
		int nRowsAffected = RdbDAOUtil.deleteVO(conn, (AbstractRdbVO) vo);
		return nRowsAffected;
	}

	/**
	 * 关系型数据库VO数据查询操作.
	 * 
	 * @param vo
	 *            VO对象.
	 * @return 读取到的VO对象.
	 * @throws DAOException
	 *             dao数据查询异常.
	 */
	public AbstractVO select(AbstractVO vo) {
		check();
		AbstractRdbVO rvo = RdbDAOUtil.selectVO(conn, (AbstractRdbVO) vo);
		return rvo;
	}

	/**
	 * 以特定的SQL语句从数据库中读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param voClassType
	 *            用于记录保存的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @return List for VO collection.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public List select(String sql, Class voClassType) {
		check();
		return RdbDAOUtil.select(conn, sql, voClassType);
	}

	/**
	 * 以特定的SQL语句从数据库中读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param voClassType
	 *            用于记录保存的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @return List for VO collection.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public List select(PreparedSQL sql, Class voClassType) {
		check();
		return RdbDAOUtil.select(conn, sql, voClassType);
	}

	/**
	 * 以特定的SQL语句从数据库中分页读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句, 必须为可排序的SQL查询.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param returnedClassType
	 *            用于返回数值的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @param result
	 *            结果集合容器.
	 * @return 数据总数.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public int select(String sql, int nStartRow, int nReadCount,
			Class returnedClassType, List result) {
		check();
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount, false,
				returnedClassType, result);
	}

	/**
	 * 以特定的SQL语句从数据库中分页读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句, 必须为可排序的SQL查询.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param returnedClassType
	 *            用于返回数值的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @param result
	 *            结果集合容器.
	 * @return 数据总数.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public int select(PreparedSQL sql, int nStartRow, int nReadCount,
			Class returnedClassType, List result) {
		check();
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount, false,
				returnedClassType, result);
	}

	/**
	 * 以特定的SQL语句从数据库中分页读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句, 必须为可排序的SQL查询.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param returnedClassType
	 *            用于返回数值的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @return List for VO collection.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public List select(String sql, int nStartRow, int nReadCount,
			Class returnedClassType) {
		check();
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount,
				returnedClassType);
	}

	/**
	 * 以特定的SQL语句从数据库中分页读取数值集合.
	 * 
	 * @param sql
	 *            SQL语句, 必须为可排序的SQL查询.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param returnedClassType
	 *            用于返回数值的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @return List for VO collection.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public List select(PreparedSQL sql, int nStartRow, int nReadCount,
			Class returnedClassType) {
		check();
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount,
				returnedClassType);
	}

	/**
	 * 以特定的SQL语句从数据库中读取数值集合.
	 * <p>
	 * 返回的结果将以VO为单位存放的一个List容器中. 该容器为出参, 必须为非空值.
	 * </p>
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param voClassType
	 *            用于记录保存的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @param result
	 *            结果集合容器，即出参.一个List对象,保存的是VO类型;
	 * @return 返回值为依SQL语句返回的记录个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(String sql, Class voClassType, List result) {
		check();
		return RdbDAOUtil.select(conn, sql, false, voClassType, result);
	}

	/**
	 * 以特定的SQL语句从数据库中读取数值集合.
	 * <p>
	 * 返回的结果将以VO为单位存放的一个List容器中. 该容器为出参, 必须为非空值.
	 * </p>
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param voClassType
	 *            用于记录保存的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @param result
	 *            结果集合容器，即出参.一个List对象,保存的是VO类型; 不可为空值, 否则无法保持结果返回.
	 * @return 返回值为依SQL语句返回的记录个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(PreparedSQL sql, Class voClassType, List result) {
		check();
		return RdbDAOUtil.select(conn, sql, false, voClassType, result);
	}

	/**
	 * 基于SQL语句的数据库数据读取操作(分页方式). 读取的数据将以DataGrid对象的方式存在.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param grid
	 *            数据内容(数据结果和数据描述), 出参(用grid的get方法可获取).
	 * @return int 返回的结果集合个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(String sql, int nStartRow, int nReadCount, DataGrid grid) {
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount, grid);
	}

	/**
	 * 基于SQL语句的数据库数据读取操作(分页方式). 读取的数据将以DataGrid对象的方式存在.
	 * 
	 * <strong>注意:</strong> 出参grid必须为非空值.
	 * 
	 * @param sql
	 *            SQL语句, 必须可排序的SELECT语句.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param grid
	 *            数据内容(数据结果和数据描述), 出参(用grid的get方法可获取).
	 * @return int 返回的结果集合个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(PreparedSQL sql, int nStartRow, int nReadCount,
			DataGrid grid) {
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount, grid);
	}

	/**
	 * 从数据库中读取数据以填充一个 DataGrid 对象.
	 * 
	 * @param conn
	 *            数据库连接.
	 * @param sql
	 *            SQL语句, 必须可排序的SELECT语句.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=0 表示无个数限制).
	 * @param grid
	 *            数据内容(数据结果和数据描述), 出参(用grid的get方法可获取).
	 * @param ignoreErrors
	 *            是否忽略错误.
	 * @return int 返回的结果集合个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public static int select(Connection conn, String sql, int nStartRow,
			int nReadCount, DataGrid grid, boolean ignoreErrors) {
		// Static, so it runs on any given connection without a DAO instance.
		return RdbDAOUtil.select(conn, sql, nStartRow, nReadCount, grid,
				ignoreErrors);
	}

	/**
	 * 基于SQL语句的数据库数据读取操作. 读取的数据将以DataGrid对象的方式存在.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param grid
	 *            数据内容(数据结果和数据描述), 出参(用grid的get方法可获取).
	 * @return int 返回的结果集合个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(String sql, DataGrid grid) {
		// Start row 0 with count -1 reads the whole result into grid.
		return RdbDAOUtil.select(conn, sql, 0, -1, grid);
	}

	/**
	 * 基于SQL语句的数据库数据读取操作. 读取的数据将以DataGrid对象的方式存在.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @param grid
	 *            数据内容(数据结果和数据描述), 出参(用grid的get方法可获取).
	 * @return int 返回的结果集合个数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int select(PreparedSQL sql, DataGrid grid) {
		return RdbDAOUtil.select(conn, sql, 0, -1, grid);
	}

	/**
	 * 基于查询条件的DAO结果获取.
	 * 
	 * @param query
	 *            数据库查询条件.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(0表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&le;0 表示无个数限制).
	 * @return DataGrid对象.
	 */
	public DataGrid select(Query query, int nStartRow, int nReadCount) {
		return RdbDAOUtil.select(conn, query, nStartRow, nReadCount);
	}

	/**
	 * 基于查询条件的DAO结果获取.
	 * 
	 * @param query
	 *            数据库查询条件.
	 * @return DataGrid对象.
	 */
	public DataGrid select(Query query) {
		// Same convention: every row, starting from the first.
		return select(query, 0, -1);
	}

	/**
	 * 从数据库中读取一行数据.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @return Object[] 取得的数据记录的列值集合.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public Object[] select(String sql) {
		// Returns only the column values of a single row. count() treats a null result as zero
		// rows.
		return RdbDAOUtil.selectRow(conn, sql);
	}

	/**
	 * 查询指定表中满足过滤条件的数据, 并按照指定的排序来获取出一定量的数据记录集合.
	 * 
	 * @param masterTableName
	 *            表名.
	 * @param masterFilter
	 *            过滤量.
	 * @param orderKey
	 *            提供进行排序的字段.
	 * @param orderType
	 *            提供进行排序的排序方式.
	 * @param nStartRow
	 *            分页开始行号, 从0开始(<code>0</code>表示从数据集合的第1个元素开始).
	 * @param nReadCount
	 *            读取的数据集合的个数(&lt;=<code>0</code> 表示无个数限制).
	 * @param returnedClassType
	 *            用于返回数值的VO类型, 其值必须为AbstractVO的子类Class类型.
	 * @return List for VO collection.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public List select(String masterTableName, Filter masterFilter,
			String orderKey, String orderType, int nStartRow, int nReadCount,
			Class returnedClassType) {
		return RdbDAOUtil.select(conn, masterTableName, masterFilter, orderKey,
				orderType, nStartRow, nReadCount, returnedClassType);
	}

	/**
	 * 执行com.renmenix.framework.dao.PreparedSQL类型的SQL, 一般为添加,修改或删除等数据操作.
	 * 
	 * @param sql
	 *            PreparedSQL对象.
	 * @return int 影响的记录数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int execute(PreparedSQL sql) {
		return RdbDAOUtil.execute(conn, sql);
	}

	/**
	 * 执行SQL, 一般为添加,修改或删除等数据操作.
	 * 
	 * @param sql
	 *            SQL语句.
	 * @return int 影响的记录数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int execute(String sql) {
		return RdbDAOUtil.execute(conn, sql);
	}

	/**
	 * 执行一组SQL语句.
	 * 
	 * @param sql
	 *            SQL语句组.
	 * @return int[] 每个SQL语句分别影响的记录数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int[] execute(String[] sql) {
		return RdbDAOUtil.execute(conn, sql);
	}

	/**
	 * 从数据库表中删除数据.
	 * 
	 * @param tableName
	 *            表名.
	 * @param filter
	 *            过滤量.
	 * @return 从数据库中删除的记录数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int delete(String tableName, Filter filter) {
		return RdbDAOUtil.delete(conn, tableName, filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldNames
	 *            字段名.
	 * @param values
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String[] fieldNames, Object[] values,
			Filter filter) {
		return RdbDAOUtil.update(conn, tableName, fieldNames, values, filter);
	}

	/**
	 * 更新数据表的指定字段.
	 * 
	 * @param tableName
	 *            表名称.
	 * @param fieldName
	 *            字段名.
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return int 更新的记录数.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public int update(String tableName, String fieldName, Object value,
			Filter filter) {
		return RdbDAOUtil.update(conn, tableName, fieldName, value, filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为bool值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, boolean value,
			Filter filter) {
		// Each primitive overload boxes its value and goes through the Object overload, so the
		// wrapper type chosen here is what reaches RdbDAOUtil.
		return update(tableName, fieldName, new Boolean(value), filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为short值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, short value,
			Filter filter) {
		return update(tableName, fieldName, new Short(value), filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为int值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, int value,
			Filter filter) {
		return update(tableName, fieldName, new Integer(value), filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为long值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, long value,
			Filter filter) {
		return update(tableName, fieldName, new Long(value), filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为float值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, float value,
			Filter filter) {
		return update(tableName, fieldName, new Float(value), filter);
	}

	/**
	 * 更新数据库表的指定字段.
	 * 
	 * @param tableName
	 *            数据库表名称.
	 * @param fieldName
	 *            字段名(字段类型必须为double值).
	 * @param value
	 *            更新值.
	 * @param filter
	 *            过滤量.
	 * @return 该次更新操作所影响的数据库表的记录数.
	 * @throws DAOException
	 *             dao数据更新异常.
	 */
	public int update(String tableName, String fieldName, double value,
			Filter filter) {
		return update(tableName, fieldName, new Double(value), filter);
	}

	/**
	 * 更新数据库表的指定字段(CLOB类型).
	 * 
	 * @param tableName
	 *            数据库表名.
	 * @param fieldName
	 *            字段名.
	 * @param primaryCondition
	 *            选定记录的SQL条件字符串.
	 * @param newValue
	 *            更新值.
	 * @return boolean 执行结果.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public boolean updateClob(String tableName, String fieldName,
			String primaryCondition, Object newValue) {
		// primaryCondition is SQL text that selects the record, not a bound value.
		return RdbDAOUtil.updateClob(conn, tableName, fieldName,
				primaryCondition, newValue);
	}

	/**
	 * 取指定条件下数据库表的指定字段(CLOB类型).
	 * 
	 * @param tableName
	 *            数据库表名.
	 * @param fieldName
	 *            字段名.
	 * @param primaryCondition
	 *            选定记录的SQL条件字符串.
	 * @return CharArray 数据库中指定记录的字段值.
	 * @throws DAOException
	 *             dao数据读取异常.
	 */
	public CharArray selectClob(String tableName, String fieldName,
			String primaryCondition) {
		return RdbDAOUtil
				.selectClob(conn, tableName, fieldName, primaryCondition);
	}

	/**
	 * 更新数据库表的指定字段(BLOB类型).
	 * 
	 * @param tableName
	 *            数据库表名.
	 * @param fieldName
	 *            字段名.
	 * @param primaryCondition
	 *            选定记录的SQL条件字符串.
	 * @param newValue
	 *            更新值.
	 * @return boolean 执行结果.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public boolean updateBlob(String tableName, String fieldName,
			String primaryCondition, Object newValue) {
		return RdbDAOUtil.updateBlob(conn, tableName, fieldName,
				primaryCondition, newValue);
	}

	/**
	 * 取指定条件下数据库表的指定字段(BLOB类型).
	 * 
	 * @param tableName
	 *            数据库表名.
	 * @param fieldName
	 *            字段名.
	 * @param primaryCondition
	 *            选定记录的SQL条件字符串.
	 * @return ByteArray 数据库中指定记录的字段值.
	 * @throws DAOException
	 *             dao数据操作异常.
	 */
	public ByteArray selectBlob(String tableName, String fieldName,
			String primaryCondition) {
		return RdbDAOUtil
				.selectBlob(conn, tableName, fieldName, primaryCondition);
	}

	/**
	 * 数据提交. 该方法要求为非自动提交模式.
	 * 
	 * @throws DAOException
	 *             dao数据管理异常.
	 */
	public void commit() {
		check();
		try {
			// JDBC has commit() throw SQLException on a connection in auto-commit mode. Use
			// open(false) or a transaction DAO first.
			conn.commit();
		} catch (SQLException e) {
			throw new DAOException(new StringBuffer("Commit failed:").append(e)
					.toString());
		}
	}

	/**
	 * 数据回滚. 该方法要求为非自动提交模式.
	 * 
	 * @throws DAOException
	 *             dao数据管理异常.
	 */
	public void rollback() {
		check();
		try {
			// The same auto-commit rule as commit() applies, and only the message of the
			// SQLException is kept.
			conn.rollback();
		} catch (SQLException e) {
			throw new DAOException(new StringBuffer("Rollback failed:")
					.append(e).toString());
		}
	}
}

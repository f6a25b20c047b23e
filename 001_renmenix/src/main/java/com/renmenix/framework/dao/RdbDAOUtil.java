/*
 * Maps value objects to relational tables and runs SQL through JDBC. It builds INSERT, UPDATE,
 * DELETE and SELECT text from field lists, binds parameters by Java-to-JDBC type rules, and reads
 * rows back into beans, row arrays or DataGrid objects. BLOB and CLOB columns are written in two
 * steps: the row is first written with empty_blob() or empty_clob(), then re-selected FOR UPDATE
 * and filled through the returned locators, so auto-commit is switched off and the caller must
 * commit. Paged reads wrap the caller's query in a rownum-numbered subquery whose first column is
 * the row number, usually after a COUNT(*) over the same query. Statements opened for paging stay
 * open until close(ResultSet) closes the result set and its statement.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.NKException;
import com.renmenix.framework.lang.ByteArray;
import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.struct.ExArrayList;
import com.renmenix.framework.util.ClassUtil;
import com.renmenix.framework.util.Debug;
import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.AbstractVO;
import com.renmenix.framework.vo.ExtendedField;
import com.renmenix.framework.vo.ExtendedRelation;
import com.renmenix.framework.vo.VOAnalyzer;
import com.renmenix.framework.vo.VOField;
import com.renmenix.framework.vo.VOProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holder of static helpers only: each method works on the Connection or ResultSet passed in, and
 * the only shared state is the lazily cached Class fields below.
 */
public class RdbDAOUtil
{
    /**
     * Operation codes understood by prepare; a value outside these four builds no statement body,
     * only the optional WHERE clause and FOR UPDATE suffix.
     */
    public static final int  DBOP_INSERT  = 1;
    public static final int  DBOP_UPDATE  = 2;
    public static final int  DBOP_DELETE  = 3;
    public static final int  DBOP_SELECT  = 4;
    
    /**
     * 锁类型常数：不锁定记录
     */
    public static final int  DBOP_LOCK_NONE       = 0;
    /**
     * 锁类型常数：锁定记录
     */
    public static final int  DBOP_LOCK_UPDATE     = 1;
    
    //PK_前缀表示保留的参数关键字，k是key的缩写，表示关键字
    public static final String PK_TOTAL_ROWS = "TotalRows";
    /**
     * StartRow and RowCount are set from the requested arguments as passed in, so RowCount can be
     * -1 for an unpaged read and does not give the number of rows actually read.
     */
    public static final String PK_START_ROW = "StartRow";
    public static final String PK_ROW_COUNT = "RowCount";
    /**
     * OrderKey and OrderType either echo the caller's arguments or come from getOrderByInfo, which
     * returns the key in upper case.
     */
    public static final String PK_ORDER_KEY = "OrderKey";
    public static final String PK_ORDER_TYPE = "OrderType";
    
    /**
     * 查询表的别名
     */
    public static final String NK_QUERY_1 = "nk_q1";
    /**
     * 临时查询表的别名
     */
    public static final String NK_QUERY_2 = "nk_q2";
    /**
     * 行号的别名
     */
    public static final String NK_ROW_NUM = "nk_row_num";
    
    /**
     * Class objects looked up by name on first use and cached; each user checks for null before
     * looking up, and a failed lookup is rethrown as NoClassDefFoundError.
     */
    private static Class stringClass      = null;
    private static Class booleanClass     = null;
    private static Class bigDecimalClass  = null;
    private static Class dateClass        = null;
    private static Class byteArrayClass   = null;
    private static Class charArrayClass   = null;

    /**
     * Used only by getJdbcGetter, to find ResultSet getter methods by reflection.
     */
    private static Class resultSetClass   = null;
    
    /**
     * Case-insensitive comparison against the VO's declared key names, so property "ID" matches
     * key "id"; the first match returns true.
     */
    public static boolean isPrimaryKey(AbstractRdbVO vo,String szPropertyName)
    {
        String pkFields[]= vo.getPrimaryKeyFieldNames();
        for(int i=0;i<pkFields.length;i++)
        {
            if(pkFields[i].equalsIgnoreCase(szPropertyName))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds one VOProperty per field whose name starts with "p", carrying the field's type, the
     * name without the prefix and the current value; any read failure aborts with DAOException.
     * The list is then reordered so primary key properties sit at its end.
     */
    public static List getVOProperties(AbstractRdbVO vo)
    {
        List list=new ArrayList();
        Field fields[]=ClassUtil.getClassFields(vo.getClass());
        for(int i=0;i<fields.length;i++)
        {
            String name=fields[i].getName();
            // Only "p"-prefixed fields count here, while the Class overload below keeps every
            // field.
            if(name.startsWith("p"))
            {
                name=name.substring(1);
                VOProperty vp=new VOProperty(fields[i].getType(),name);
                try
                {
                    // The value is read by the stripped name, so field "pName" is read as property
                    // "Name".
                    Object v=ClassUtil.getValue(vo, name);
                    vp.setValue(v);
                    list.add(vp);
                }catch(NKException e)
                {
                    Debug.println(e);
                    throw new DAOException(e.toString());
                }
            }
        }
        //primary key sort
        int pStart=0;     //start offset
        // pLast marks the front edge of the key block being built at the end of the list.
        int pLast=list.size()-1;   //pointer to the last element
        // Two-pointer partition: a key found at pStart is swapped with the element at pLast and
        // pLast moves left. Example with [A(key), B, C]: A swaps with C giving [C, B, A], pLast
        // becomes 1, C is not a key so pStart becomes 1 and the loop stops. Non-key properties may
        // change order.
        while(pStart<pLast)
        {
            VOProperty v1=(VOProperty)list.get(pStart);
            if(isPrimaryKey(vo,v1.getName()))
            {
                //swap the elements between pStart and pLast
                VOProperty v2=(VOProperty)list.get(pLast);
                list.set(pLast,v1);
                list.set(pStart,v2);
                //NOTE: must do it
                pLast--;     //move the pointer next
                // Cancels the increment below so the element just swapped into pStart is tested on
                // the next pass; without it a key brought forward from the end would stay among
                // the non-keys.
                pStart--;
            }
            pStart++;
        }
        return list;
    }
    
    /**
     * Describes every declared field of the class, without values: a leading "p" is removed when
     * present and other names are kept as they are. buildList matches result columns against these
     * names.
     */
    public static List getVOProperties(Class clazz)
    {
        List list=new ArrayList();
        Field fields[]=ClassUtil.getClassFields(clazz);
        for(int i=0;i<fields.length;i++)
        {
            String name=fields[i].getName();
            if(name.startsWith("p"))
            {
                name=name.substring(1);
            }
            VOProperty vp=new VOProperty(fields[i].getType(),name);
            list.add(vp);
        }
        return list;
    }
    
    /**
     * Chooses the java.sql.Types code used for setNull and setObject. Date is tested first, then
     * the wrapper types; booleans map to INTEGER because setStatementParameter sends them as 1 or
     * 0, and ByteArray and CharArray map to BLOB and CLOB.
     */
    public static int getJdbcType(Class javaType)
    {
        if(ClassUtil.isDate(javaType))
        {
            return Types.TIMESTAMP;
        }
        if(ClassUtil.isString(javaType))
        {
            return Types.VARCHAR;
        }
        if(ClassUtil.isInteger(javaType))
        {
            return Types.INTEGER;
        }
        if(ClassUtil.isLong(javaType))
        {
            return Types.BIGINT;
        }
        if(ClassUtil.isBoolean(javaType))
        {
            return Types.INTEGER;
        }
        if(ClassUtil.isFloat(javaType))
        {
            return Types.FLOAT;
        }
        if(ClassUtil.isDouble(javaType))
        {
            return Types.DOUBLE;
        }
        // BigDecimal and the two array types are compared by exact class, so a subclass falls
        // through to VARCHAR.
        if(bigDecimalClass==null)
        {
            try
            {
                bigDecimalClass=Class.forName("java.math.BigDecimal");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        if(bigDecimalClass.equals(javaType))
        {
            return Types.DECIMAL;
        }
        if(byteArrayClass==null)
        {
            try
            {
                byteArrayClass=Class.forName("com.renmenix.framework.lang.ByteArray");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        if(byteArrayClass.equals(javaType))
        {
            return Types.BLOB;
        }
        if(charArrayClass==null)
        {
            try
            {
                charArrayClass=Class.forName("com.renmenix.framework.lang.CharArray");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        if(charArrayClass.equals(javaType))
        {
            return Types.CLOB;
        }
        // Fallback for every type not matched above; a Short or Character field, for example, is
        // bound as VARCHAR.
        return Types.VARCHAR;
    }
    
    /**
     * Returns the ResultSet getter that takes a column label for the destination type. Booleans
     * use getInt and are converted by getResultObject. For any type not listed, such as Short,
     * ByteArray or CharArray, it returns null, and getResultObject then returns null without
     * reading the column.
     */
    public static Method getJdbcGetter(Class destination)
    {
        // Every getter is looked up with one String parameter, the column label, never the column
        // index.
        Class[] arg=new Class[1];
        if(stringClass==null)
        {
            try
            {
                stringClass=Class.forName("java.lang.String");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        arg[0]=stringClass;
        if (resultSetClass == null)
        {
            try
            {
                resultSetClass = Class.forName("java.sql.ResultSet");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // The lookups below are ordered, so a type that satisfies several ClassUtil tests gets the
        // first matching getter.
        Class rsClass=resultSetClass;
        try
        {
            if (ClassUtil.isDate(destination))
            {
                return rsClass.getMethod("getTimestamp",arg);
            }
            if (ClassUtil.isString(destination))
            {
                return rsClass.getMethod("getString",arg);
            }
            if (ClassUtil.isBoolean(destination))
            {
                return rsClass.getMethod("getInt",arg);
            }
            if (ClassUtil.isInteger(destination))
            {
                return rsClass.getMethod("getInt",arg);
            }
            if (ClassUtil.isLong(destination))
            {
                return rsClass.getMethod("getLong",arg);
            }            
            if (ClassUtil.isFloat(destination))
            {
                return rsClass.getMethod("getFloat",arg);
            }
            if (ClassUtil.isDouble(destination))
            {
                return rsClass.getMethod("getDouble",arg);
            }            
            if (bigDecimalClass==null)
            {
                try
                {
                    bigDecimalClass = Class.forName("java.math.BigDecimal");
                } catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }            
            if (bigDecimalClass.equals(destination))
            {
                return rsClass.getMethod("getBigDecimal",arg);
            }
        }catch(java.lang.NoSuchMethodException e)
        {
            // Thrown only if ResultSet lacks the named getter; the reflective failure is rethrown
            // as the unchecked DAOException used across this class.
            throw new DAOException(e.toString());
        }
        return null;        
    }
    
    /**
     * Closes the result set first and then the statement; either may be null. An error while
     * closing the result set is rethrown before the statement is closed.
     */
    public static void close(ResultSet rs,Statement ps)
    {
        try
        {
            if(rs!=null)
            {
                rs.close();
            }
            if(ps!=null)
            {
                ps.close();
            }
        }catch(SQLException e)
        {
            Debug.println("SQL ERROR:"+e);
            throw new DAOException(e.toString());
        }
    }
    
    /**
     * 将一个JDK类型的值转换为SQL类型
     * 
     * @param idx 参数的索引
     * @param jdbcType SQL参数的类型
     * @param value 操作的对象
     * @throws SQLException
     */
    public static void setStatementParameter(PreparedStatement pstmt,int idx,int jdbcType,Object value) throws SQLException
    {
        // Null-like values, as judged by AbstractVO.isNull, are sent with setNull and the given
        // type, so the driver still knows the column's SQL type.
        if(AbstractVO.isNull(value))
        {
            pstmt.setNull(idx,jdbcType);
        }else
        {
            if(booleanClass==null)
            {
                try
                {
                    booleanClass=Class.forName("java.lang.Boolean");
                } catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            if(value.getClass().equals(booleanClass))    //如果参数类型为boolean，要转换为Integer
            {
                value=(((Boolean)value).booleanValue()?new Integer(1):new Integer(0));
            }else
            {
                // Only a value whose class is exactly java.util.Date is wrapped in a Timestamp
                // with the same millisecond value; subclasses such as java.sql.Timestamp fail the
                // equals test and pass through unchanged.
                if(dateClass==null)
                {
                    try
                    {
                        dateClass=Class.forName("java.util.Date");
                    } catch (ClassNotFoundException e)
                    {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }
                if(value.getClass().equals(dateClass))
                {
                    value=new Timestamp(((Date)value).getTime());
                }                
            }
            Debug.println("idx="+idx+";value.class="+value.getClass()+";value.value="+value+";jdbcType="+jdbcType);
            // Every bound value is logged through Debug before setObject passes it with the target
            // SQL type.
            pstmt.setObject(idx,value,jdbcType);
        }
    }
    
    /**
     * 返回指定类型在数据库值为NULL时对应的对象
     * 
     * @param dest
     * @return
     */
    public static Object createNullObject(Class dest)
    {
        // Chooses the Java value stored for a SQL NULL: Boolean.FALSE for booleans, the wrapper's
        // MIN_VALUE constant for Byte, Short, Character, Integer, Long, Float and Double, and null
        // for any other type such as String, Date or BigDecimal. Float.MIN_VALUE and
        // Double.MIN_VALUE are the smallest positive values, not the most negative ones.
        if(ClassUtil.isBoolean(dest))
        {
            return Boolean.FALSE;
        }
        if(ClassUtil.isByte(dest))
        {
            return new Byte(Byte.MIN_VALUE);
        }
        if(ClassUtil.isShort(dest))
        {
            return new Short(Short.MIN_VALUE);
        }
        if(ClassUtil.isChar(dest))
        {
            return new Character(Character.MIN_VALUE);
        }
        if(ClassUtil.isInteger(dest))
        {
            return new Integer(Integer.MIN_VALUE);
        }
        if(ClassUtil.isLong(dest))
        {
            return new Long(Long.MIN_VALUE);
        }
        if(ClassUtil.isFloat(dest))
        {
            return new Float(Float.MIN_VALUE);
        }
        if(ClassUtil.isDouble(dest))
        {
            return new Double(Double.MIN_VALUE);
        }
        return null;
    }
    
    /**
     * 获得结果集中的对象
     * 
     * @param rs
     * @param colName
     * @param dest
     * @return
     * @throws NKException
     */
    public static Object getResultObject(ResultSet rs,String colName,Class dest) throws SQLException
    {
        // LOB types are sent to getBlobValue and getClobValue before any reflective lookup,
        // because getJdbcGetter has no entry for them.
        if(byteArrayClass==null)
        {
            try
            {
                byteArrayClass=Class.forName("com.renmenix.framework.lang.ByteArray");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        if(dest.equals(byteArrayClass))
        {
            return RdbDAOUtil.getBlobValue(rs,colName);
        }
        if(charArrayClass==null)
        {
            try
            {
                charArrayClass=Class.forName("com.renmenix.framework.lang.CharArray");
            } catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        
        if(dest.equals(charArrayClass))
        {
            return RdbDAOUtil.getClobValue(rs,colName);
        }
        
        
        Object result=null;

        // For all other types the getter comes from getJdbcGetter and is invoked reflectively with
        // the column label.
        Method method=RdbDAOUtil.getJdbcGetter(dest);
        if(method!=null)
        {
            try
            {
                result=method.invoke(rs,new Object[]{colName});
                // wasNull refers to the read just made, so it must follow the invoke directly; a
                // NULL Integer column, for example, becomes Integer.MIN_VALUE rather than null.
                if(rs.wasNull())
                {
                    return RdbDAOUtil.createNullObject(dest);
                }
                if (ClassUtil.isBoolean(dest))
                {
                    // Booleans arrive as the Integer from getInt: 0 gives FALSE and any other
                    // value TRUE, so 2 reads as TRUE.
                    result=((Integer)result).intValue()==0?Boolean.FALSE:Boolean.TRUE;
                }
            }catch(Exception e)
            {
                // Any failure of the reflective call, including a SQLException from the getter
                // wrapped by invoke such as an unknown column label, surfaces as NKException;
                // selectVO and buildList catch it and leave that property unset.
                Debug.println("[ERROR]getResultObject:ColName="+colName+";Class="+dest.getName()+";Method="+method);
                throw new NKException(e.toString());
            } 
        }
        return result;
    }
    
    /**
     * 准备好报表
     * 
     * @param operation
     * @param table 表名
     * @param affectedFields 受影响的字段集合，元素为VOField对象
     * @param conditionFields 条件字段集合，元素为VOField对象
     * @return
     */
    public static PreparedStatement prepare(Connection conn,int operation,String table,List affectedFields,List conditionFields,int lockType) throws SQLException
    {
        // Each field yields at most one placeholder, so the combined size of both lists bounds how
        // many entries nValueIndexes can need.
        int nFieldCount=0;
        if(affectedFields!=null)
        {
            nFieldCount+=affectedFields.size();
        }
        if(conditionFields!=null)
        {
            nFieldCount+=conditionFields.size();
        }
        
        int nValueCount=0;
        // Entry k names the field that supplies placeholder k+1: a plain index into
        // affectedFields, or a conditionFields index with bit 31 set.
        int[] nValueIndexes=new int[nFieldCount];
        
        // Only counted for SELECT; a positive count together with DBOP_LOCK_UPDATE adds FOR UPDATE
        // at the end.
        int nLobCount=0;    //用来计算BLOB和CLOB的数量
        
        StringBuffer sql = new StringBuffer();
        // SELECT lists the given field names, or * when the list is null or empty; the select list
        // never adds parameters.
        if(operation==DBOP_SELECT)
        {
            sql.append("SELECT ");
            if(affectedFields!=null && affectedFields.size()>0)
            {
                for(int i=0;i<affectedFields.size();i++)
                {
                    VOField vf=(VOField)affectedFields.get(i);
                    
                    if(vf.isBlob()||vf.isClob())
                    {
                        nLobCount++;
                    }
                    
                    if(i>0)
                    {
                        sql.append(',');
                    }
                    sql.append(vf.getName());
                    sql.append(' ');
                }
            }else
            {
                sql.append("* ");
            }
            sql.append("FROM ");
            sql.append(table);
        }else if(operation==DBOP_UPDATE)
        {
            // UPDATE needs a non-null affectedFields. A null value is written as the literal NULL
            // and a non-null LOB as an empty locator, neither taking a placeholder; every other
            // value gets '?'.
            sql.append("UPDATE ");
            sql.append(table);
            sql.append(" SET ");
            
            for(int i=0;i<affectedFields.size();i++)
            {
                VOField vf=(VOField)affectedFields.get(i);
                
                if(i>0)
                {
                    sql.append(',');
                }
                sql.append(vf.getName());
                sql.append('=');
                
                Object v=vf.getValue();
                // Tested before the LOB checks, so a LOB field whose value is null is set to NULL
                // rather than to an empty locator.
                if(v==null)
                {
                    sql.append("NULL");
                }else if(vf.isBlob())
                {
                    sql.append("empty_blob()");
                }else if(vf.isClob())
                {
                    sql.append("empty_clob()");
                }else
                {
                    sql.append('?');
                    
                    // Example: a=5, b=null, c="x" give "a=?,b=NULL,c=?" and record indexes 0 and
                    // 2, with b taking no parameter.
                    nValueIndexes[nValueCount++]=i;
                }
            }
            
        }else if(operation==DBOP_DELETE)
        {
            // DELETE ignores affectedFields; which rows go is decided only by the condition
            // fields.
            sql.append("DELETE FROM ");
            sql.append(table);
        }else if(operation==DBOP_INSERT)
        {
            // INSERT gives LOB columns empty locators and every other field a '?', even when its
            // value is null; setStatementParameter then binds that null with setNull.
            StringBuffer szFields=new StringBuffer();
            StringBuffer szValues=new StringBuffer();
            for(int i=0;i<affectedFields.size();i++)
            {
                VOField vf=(VOField)affectedFields.get(i);
                
                if(i>0)
                {
                    szFields.append(',');
                    szValues.append(',');
                }
                szFields.append(vf.getName());
                if(vf.isClob())
                {
                    szValues.append("empty_clob()");
                }else if(vf.isBlob())
                {
                    szValues.append("empty_blob()");
                }else
                {
                    szValues.append('?');
                    
                    nValueIndexes[nValueCount++]=i;
                }
            }
            sql.append("INSERT INTO ");
            sql.append(table);
            sql.append('(');
            sql.append(szFields);
            sql.append(") VALUES (");
            sql.append(szValues);
            sql.append(')');
        }
        //condition
        if(operation!=DBOP_INSERT && conditionFields!=null && conditionFields.size()>0)
        {
            // Condition fields are joined with AND as "name = ?". INSERT never gets a WHERE
            // clause, even when conditions are passed.
            sql.append(" WHERE ");
            for(int i=0;i<conditionFields.size();i++)
            {
                VOField vf=(VOField)conditionFields.get(i);
                
                if(i>0)
                {
                    sql.append(" AND ");
                }
                sql.append(vf.getName()+" = ?");
             
                // Bit 31 marks a condition entry: condition index 0 is stored as 0x80000000 and
                // recovered by masking with 0x7fffffff below. Continuing the UPDATE example with
                // condition id=7, parameters bind as 1 from a, 2 from c and 3 from id, because
                // entries are recorded in text order.
                nValueIndexes[nValueCount++]=0x80000000|i;
            }
        }
        
        // FOR UPDATE locks the selected row so updateBlobFields and updateClobFields can write
        // through its LOB locators.
        if(nLobCount>0&&lockType==DBOP_LOCK_UPDATE)
        {
        	sql.append(" FOR UPDATE");
        }
        
        Debug.println(sql.toString());
        
        PreparedStatement ps=conn.prepareStatement(sql.toString());
        // Binds placeholders 1 to nValueCount in recorded order; the SQL type comes from each
        // field's declared type, not from its value's class.
        for(int i=0;i<nValueCount;i++)
        {
            VOField vf=null;
            
            int index=nValueIndexes[i];
            
            // Bit 31 set means the entry points into conditionFields.
            if((index&0x80000000)!=0)
            {
                vf=(VOField)conditionFields.get(index&0x7fffffff);
            }else
            {
                vf=(VOField)affectedFields.get(index);
            }
            
            RdbDAOUtil.setStatementParameter(ps,i+1,RdbDAOUtil.getJdbcType(vf.getType()),vf.getValue());
        }
        return ps;
    }
    
    /**
     * 将值写入结果集当前行的BLOB字段
     * 
     * @param rs
     * @param fieldName
     * @param value
     * @return
     * @throws SQLException
     */
    public static boolean setBlobValue(ResultSet rs,String fieldName,Object value) throws SQLException
    {
        Debug.println("The ResultSet class is '"+rs.getClass().getName()+"'");
        // A null value leaves the locator untouched and still reports success.
        if(value==null)
        {
            return true;
        }
        // The locator is taken from the current row, so the caller must have selected that row FOR
        // UPDATE for the write to be allowed.
        Blob blob=rs.getBlob(fieldName);
        byte[] data=null;
        if(value instanceof byte[])
        {
            data=(byte[])value;
        }else if(value instanceof ByteArray)
        {
            data=((ByteArray)value).getBytes();
        }else
        {
            // Any other value is written as the bytes of its string form, encoded with the
            // platform default charset.
            data=String.valueOf(value).getBytes();
        }
        
        // JDBC LOB positions start at 1, so this writes from the first byte. updateBlob first
        // resets the column to empty_blob(), so the written bytes become the whole value.
        blob.setBytes(1,data);
        
        return true;
    }
    
    public static CharArray selectClob(Connection conn,String tableName,String fieldName,String filter)
    {
        // The filter is pasted verbatim as the WHERE clause, for example "ID=5", so it must be
        // non-null and already quoted where needed.
        if(filter==null)
        {
            throw new DAOException("The filter argument is null.");
        }
        String sql="SELECT "+fieldName+" FROM "+tableName+" WHERE "+filter;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.prepareStatement(sql.toString());
            rs=ps.executeQuery();
            // Only the first matching row is read; null is returned when no row matches.
            if(rs.next())
            {
                CharArray obj= RdbDAOUtil.getClobValue(rs,fieldName);
                return obj;
            }
        }catch(SQLException e)
        {
            Debug.println(sql.toString());
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            // Runs on every path, including after the return inside the try.
            close(rs,ps);
        }
        return null;
        
	}
    
    /**
     * 更新一个PO对象中BLOB字段的内容
     * 
     * @param conn
     * @param tableName
     * @param fieldName
     * @param filter
     * @param value
     * @return
     */
    public static boolean updateBlob(Connection conn,String tableName,String fieldName,String filter,Object value)
	{
        // The filter is pasted verbatim into both statements below and must select the same single
        // row in each.
        if(filter==null)
        {
            throw new DAOException("The filter argument is null.");
        }
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            // Step one replaces the stored value with an empty locator so the later write defines
            // the whole content.
            String sql="UPDATE "+tableName+" SET "+fieldName+" = empty_blob() WHERE "+filter;
            ps=conn.createStatement();
            ps.executeUpdate(sql);
            
            // Step two re-reads the row FOR UPDATE to obtain a writable locator. The steps are
            // separate statements, so with auto-commit on each commits on its own.
            sql="SELECT "+fieldName+" FROM "+tableName+" WHERE "+filter+" FOR UPDATE";
            rs=ps.executeQuery(sql);
            if(rs.next())
            {
                RdbDAOUtil.setBlobValue(rs,fieldName, value);
                return true;
            }
            // Reached when no row matches the filter; the empty_blob() update has then changed
            // nothing.
            throw new DAOException("Can't find the record.");
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            // Close errors here are only logged, unlike close(rs,ps), which rethrows them.
            try
            {
                if(rs!=null)
                {
                    rs.close();
                }
                if(ps!=null)
                {
                    ps.close();
                }
            }catch(SQLException e)
            {
                Debug.println(e);
            }
        }
    }
    
	
	/**
	 * Writes the string form of any value, a String included, into the current row's CLOB from
	 * position 1; a null value leaves the locator as it is and still returns true.
	 */
	public static boolean setClobValue(ResultSet rs,String fieldName,Object value) throws SQLException
	{
		Debug.println("The ResultSet class is '"+rs.getClass().getName()+"'");
        if(value==null)
        {
            return true;
        }
        Clob oracleClob=rs.getClob(fieldName);
        String data="";
        data=String.valueOf(value);
        oracleClob.setString(1,data);
		return true;
	}
        
    /**
     * Same two-step pattern as updateBlob: reset the column to empty_clob(), re-select the row FOR
     * UPDATE, then write through setClobValue.
     */
    public static boolean updateClob(Connection conn,String tableName,String fieldName,String filter,Object value)
	{
        if(filter==null)
        {
            throw new DAOException("The filter argument is null.");
        }
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            String sql="UPDATE "+tableName+" SET "+fieldName+" = empty_clob() WHERE "+filter;
            ps=conn.createStatement();
            ps.executeUpdate(sql);
            
            sql="SELECT "+fieldName+" FROM "+tableName+" WHERE "+filter+" FOR UPDATE";
            rs=ps.executeQuery(sql);
            if(rs.next())
            {
                RdbDAOUtil.setClobValue(rs,fieldName, value);
                return true;
            }
            throw new DAOException("Can't find the record.");
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            try
            {
                if(rs!=null)
                {
                    rs.close();
                }
                if(ps!=null)
                {
                    ps.close();
                }
            }catch(SQLException e)
            {
                Debug.println(e);
            }
        }
    }
    
	
	/**
     * @param conn
     * @param tableName
     * @param fieldName
     * @param filter
     * @return
     */
    public static ByteArray selectBlob(Connection conn,String tableName,String fieldName,String filter)
    {
        // Pendant of selectClob for BLOB columns: the filter goes in verbatim and null means no
        // row matched.
        if(filter==null)
        {
            throw new DAOException("The filter argument is null.");
        }
        String sql="SELECT "+fieldName+" FROM "+tableName+" WHERE "+filter;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.prepareStatement(sql.toString());
            rs=ps.executeQuery();
            if(rs.next())
            {
                ByteArray obj= RdbDAOUtil.getBlobValue(rs,fieldName);
                return obj;
            }
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return null;
    }
    
    /**
     * 读取结果集当前行的BLOB字段
     * 
     * @param rs
     * @param fieldName
     * @return
     * @throws SQLException
     */
    public static ByteArray getBlobValue(ResultSet rs,String fieldName) throws SQLException
    {
        Debug.println("The ResultSet class is '"+rs.getClass().getName()+"'");
        Blob blob=rs.getBlob(fieldName);
        // wasNull is checked after getBlob, so a NULL column gives null instead of an empty array.
        if(rs.wasNull())
        {
            return null;
        }
        
        // The whole value is read in one call from position 1; the ByteArray is created with
        // capacity equal to the byte count and filled with one append.
        byte[] data=blob.getBytes(1,(int)blob.length());
        ByteArray ba=new ByteArray(data.length);
        ba.append(data);
        return ba;
    }
    
    public static CharArray getClobValue(ResultSet rs,String fieldName) throws SQLException
	{
		Debug.println("The ResultSet class is '"+rs.getClass().getName()+"'");
        Clob oracleClob=rs.getClob(fieldName);
        // NULL is detected by a null Clob reference here, not by wasNull as in getBlobValue.
        if(oracleClob==null)
        {
            return null;
        }
		
		CharArray ca=new CharArray();

		// The whole text is read in one call from position 1.
		String data=oracleClob.getSubString(1,(int)oracleClob.length());
		ca.append(data);
		
		return ca;
	}
        
	/**
	 * 修改blob字段的值。
	 * 
	 * @param blobs VOField对象的列表
	 * @return 找到记录并写入成功时返回true
	 */
	public static boolean updateBlobFields(Connection conn,String table,List blobs,List pks)
	{
	    // Stays false unless a row was found and every field was written without a SQLException.
	    boolean ok=false;
	    
	    PreparedStatement ps=null;
	    ResultSet rs=null;
	    try
	    {
	        // Selects the LOB columns of the row named by the key fields with DBOP_LOCK_UPDATE;
	        // prepare adds FOR UPDATE only if at least one field reports isBlob or isClob.
	        ps=prepare(conn,DBOP_SELECT,table,blobs,pks,DBOP_LOCK_UPDATE);
	        rs=ps.executeQuery();
	        if(rs.next())
	        {
	            // Each listed field is written into the first matching row only; further matching
	            // rows are ignored.
	            for(int i=0;i<blobs.size();i++)
	            {
	                VOField vf=(VOField)blobs.get(i);
	                setBlobValue(rs,vf.getName(),vf.getValue());
	            }
	            ok=true;
	        }
	    }catch(SQLException e)
	    {
	        // A SQLException is logged and reported as false; insertVO and updateVO turn that
	        // false into a DAOException.
	        Debug.println(e);
	    }finally
	    {
	    	close(rs,ps);
	    }
	    return ok;
	}
	
	/**
     * 修改CLOB字段的值。
     * 
     * @param clobs VOField对象的列表
     * @return 找到记录并写入成功时返回true
     */
    public static boolean updateClobFields(Connection conn,String table,List clobs,List pks)
    {
        boolean ok=false;
        
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            // Same flow as updateBlobFields, writing CLOB columns through setClobValue.
            ps=prepare(conn,DBOP_SELECT,table,clobs,pks,DBOP_LOCK_UPDATE);
            rs=ps.executeQuery();
            if(rs.next())
            {
                for(int i=0;i<clobs.size();i++)
                {
                    VOField vf=(VOField)clobs.get(i);
                    setClobValue(rs,vf.getName(),vf.getValue());
                }
                ok=true;
            }
        }catch(SQLException e)
        {
            Debug.println(e);
        }finally
        {
            close(rs,ps);
        }
        return ok;
    }
    
    public static int insertVO(Connection conn,AbstractRdbVO rvo)
    {
        // VOAnalyzer supplies the persisted, key, BLOB and CLOB field lists used below.
        VOAnalyzer va=new VOAnalyzer(rvo);
        
        PreparedStatement ps=null;
        int nRowsAffected=0;
        boolean ok=true;
        try
        {
            boolean hasLobFields=va.hasBlobFields()||va.hasClobFields();
            // Auto-commit is turned off when LOB columns exist, so the insert with empty locators
            // and the later locator writes stay in one open transaction; this method never commits
            // or restores auto-commit, so the caller has to.
            if(hasLobFields)
            {
                conn.setAutoCommit(false);
            }
            // All persisted fields, keys included, go into the INSERT, with LOB columns receiving
            // empty locators.
            ps=prepare(conn,DBOP_INSERT,rvo.getTableName(),va.getPersistFields(),null,RdbDAOUtil.DBOP_LOCK_NONE);
            nRowsAffected=ps.executeUpdate();
            
            ok=true;
            if(ok&&va.hasBlobFields())
            {
                // The new row is found again by its key values, so the VO's key fields must be
                // filled before insertVO is called.
                ok= RdbDAOUtil.updateBlobFields(conn,rvo.getTableName(),va.getBlobFields(),va.getPrimaryKeyFields());
                if(!ok)
                {
                    throw new DAOException("Failed to insert BLOB field '"+rvo.getTableName()+"'.");
                }
            }
            //clob fields
            if(ok&&va.hasClobFields())
            {
                ok= RdbDAOUtil.updateClobFields(conn,rvo.getTableName(),va.getClobFields(),va.getPrimaryKeyFields());
                if(!ok)
                {
                    throw new DAOException("Failed to insert CLOB field '"+rvo.getTableName()+"'.");
                }
            }
            
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            // Only the INSERT statement is closed here; the LOB helpers close their own statements
            // and result sets.
            close(null,ps);
        }
        if(!ok)
        {
            nRowsAffected=0;
        }
        // The driver's update count; a failed LOB write throws before this point instead of
        // returning 0.
        return nRowsAffected;
    }
    
    public static int updateVO(Connection conn,AbstractRdbVO rvo)
    {
        VOAnalyzer va=new VOAnalyzer(rvo);
        
        PreparedStatement ps=null;
        int nRowsAffected=0;
        boolean ok=true;
        try
        {
            boolean hasLobFields=va.hasBlobFields()||va.hasClobFields();
            if(hasLobFields)
            {
                conn.setAutoCommit(false);
            }
            // Non-key fields form the SET list and key fields the WHERE clause, so key values
            // cannot be changed through this method; null non-key values are written as NULL
            // literals.
            ps=prepare(conn,DBOP_UPDATE,rvo.getTableName(),va.getNonPrimaryKeyFields(),va.getPrimaryKeyFields(),RdbDAOUtil.DBOP_LOCK_NONE);
            nRowsAffected=ps.executeUpdate();
            
            ok=true;
            if(ok&&va.hasBlobFields())
            {
                // LOB values are written after the row update, through a locked re-select by the
                // same key values.
                ok= RdbDAOUtil.updateBlobFields(conn,rvo.getTableName(),va.getBlobFields(),va.getPrimaryKeyFields());
                if(!ok)
                {
                    throw new DAOException("Failed to update BLOB field '"+rvo.getTableName()+"'.");
                }
            }
            //clob fields
            if(ok&&va.hasClobFields())
            {
                ok= RdbDAOUtil.updateClobFields(conn,rvo.getTableName(),va.getClobFields(),va.getPrimaryKeyFields());
                if(!ok)
                {
                    throw new DAOException("Failed to update CLOB field '"+rvo.getTableName()+"'.");
                }
            }
            
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(null,ps);
        }
        if(!ok)
        {
            nRowsAffected=0;
        }
        return nRowsAffected;
    }
    
    /**
     * Delete a vo record.
     * 
     * @param conn
     * @param rvo
     * @return
     */
    public static int deleteVO(Connection conn,AbstractRdbVO rvo)
    {
        VOAnalyzer va=new VOAnalyzer(rvo);
        
        PreparedStatement ps=null;
        int nRowsAffected=0;
        try
        {
            boolean hasLobFields=va.hasBlobFields()||va.hasClobFields();
            // Auto-commit is switched off for LOB tables here too, though only one DELETE runs, so
            // the deletion stays uncommitted until the caller commits.
            if(hasLobFields)
            {
                conn.setAutoCommit(false);
            }
            // Only key fields are passed, so the DELETE removes rows matching every key value.
            ps=prepare(conn,DBOP_DELETE,rvo.getTableName(),null,va.getPrimaryKeyFields(),RdbDAOUtil.DBOP_LOCK_NONE);
            nRowsAffected=ps.executeUpdate();
            
            //The delete operation needn't care the BLOB and CLOB
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(null,ps);
        }
        return nRowsAffected;
    }
    
    /**
     * 定位一个vo记录
     * 
     * @param rvo
     * @return
     * @throws NKException
     */
    public static AbstractRdbVO selectVO(Connection conn,AbstractRdbVO rvo)
    {
        String [] pks=rvo.getPrimaryKeyFieldNames();
        // A null key array is rejected; the WHERE clause below is built from these names.
        if(pks==null)
        {
            throw new DAOException("Can't locate a vo record because of no defined primary key(s).");
        }
        StringBuffer sql=new StringBuffer();
        sql.append("SELECT ");
        
        // The main table's columns are qualified by table name, since reference tables join into
        // the same FROM list.
        sql.append(rvo.getTableName());
        sql.append(".*");
        
        //Extended fields
        HashMap fieldmap=rvo.getExtendedFields();
        // Each extended field adds "table.field AS alias"; HashMap order does not matter because
        // values are read back by alias.
        if(fieldmap!=null)
        {
            Iterator i=fieldmap.keySet().iterator();
            while(i.hasNext())
            {
                ExtendedField ef=(ExtendedField)fieldmap.get(i.next());
                sql.append(',');
                sql.append(ef.getTableName());
                sql.append('.');
                sql.append(ef.getFieldName());
                sql.append(" AS ");
                sql.append(ef.getAliasName());
                
            }
        }
        
        sql.append(' ');
        sql.append("FROM "+rvo.getTableName());
        // Reference tables are appended comma-separated, and their join conditions follow the key
        // tests.
        List tables=rvo.getReferenceTables();
        if(tables!=null)
        {
            for(int i=0;i<tables.size();i++)
            {
                sql.append(',');
                sql.append((String)tables.get(i));
            }
        }
        sql.append(' ');
        sql.append("WHERE ");
        // Key names come from getPrimaryKeyFieldNames while values are bound from
        // VOAnalyzer.getPrimaryKeyFields below, so both must list the keys in the same order for
        // each '?' to get the right value.
        for(int i=0;i<pks.length;i++)
        {
            if(i>0)
            {
                sql.append(" AND ");
            }
            sql.append(pks[i]+" = ?");
        }
        List relations=rvo.getReferences();
        if(relations!=null)
        {
            for(int i=0;i<relations.size();i++)
            {
                ExtendedRelation er=(ExtendedRelation)relations.get(i);
                sql.append(" AND ");
                sql.append(er.getChildTableName());
                sql.append('.');
                sql.append(er.getChildFieldName());
                sql.append('=');
                sql.append(er.getParentTableName());
                sql.append('.');
                sql.append(er.getParentFieldName());
                // The database's outer-join marker "(+)" on the parent column keeps the main row
                // when no parent row matches, leaving the extended columns NULL.
                sql.append("(+)");
                sql.append(' ');
            }
        }
        
        PreparedStatement ps=null;
        ResultSet rs=null;
        int nRowsAffected=0;
        try
        {
            ps=conn.prepareStatement(sql.toString());

            // Parameters are bound in key order starting at 1, one per '?' in the WHERE clause.
            VOAnalyzer va=new VOAnalyzer(rvo);
            List pkl=va.getPrimaryKeyFields();
            for(int i=0;i<pkl.size();i++)
            {
                VOField vf=(VOField)pkl.get(i);
                
                setStatementParameter(ps,i+1,getJdbcType(vf.getType()),vf.getValue());
            }
            rs=ps.executeQuery();
            if(rs.next())
            {
                // Every VO field is read by name; a field whose column is missing raises
                // NKException from getResultObject and is skipped, keeping its previous value.
                List fields=va.getAllFields();
                for(int i=0;i<fields.size();i++)
                {
                    VOField vf=(VOField)fields.get(i);
                    try
                    {
                        Object v=getResultObject(rs,vf.getName(),vf.getType());
                        ClassUtil.setValue(rvo,vf.getName(),v,vf.getType());
                    }catch(NKException e)
                    {
                        //Do nothing 
                    }
                }
                //read extended fields
                if(fieldmap!=null)
                {   
                    // Extended values are read as strings through getString, stored on the
                    // ExtendedField and also set as a VO attribute under the alias.
                    Iterator i=fieldmap.keySet().iterator();
                    while(i.hasNext())
                    {
                        ExtendedField ef=(ExtendedField)fieldmap.get(i.next());
                        Object v=getResultObject(rs,ef.getAliasName(),String.class);
                        ef.setValue(v);
                        rvo.setAttribute(ef.getAliasName(),v);
                    }
                }
                // The VO passed in is filled in place and returned; only the first matching row is
                // read.
                nRowsAffected=1;
            }
            
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        // Null means no row matched the key values.
        return nRowsAffected>0?rvo:null;
    }
    
    /**
     * 调用默认的装载结果集的方式
     * 
     * @param conn
     * @param query
     * @param loadLobFields
     * @param returnedClassType
     * @param result
     * @return
     */
    public static int select(Connection conn,String query,boolean loadLobFields,Class returnedClassType,List result)
    {
        // Unpaged form: start 0 and count -1 disable paging, so the return is the number of rows
        // appended.
        return select(conn,query,0,-1,loadLobFields,returnedClassType,result);
    }
    
    /**
     * 调用默认的装载结果集的方式
     * 
     * @param conn
     * @param query
     * @param loadLobFields
     * @param returnedClassType
     * @param result
     * @return
     */
    public static int select(Connection conn,PreparedSQL query,boolean loadLobFields,Class returnedClassType,List result)
    {
        // Unpaged PreparedSQL form with the same start 0 and count -1.
        return select(conn,query,0,-1,loadLobFields,returnedClassType,result);
    }
    
    private static int buildList(String query,ResultSet rs,int nStartRow,int nReadCount,boolean loadLobFields,Class returnedClassType,List result) throws SQLException
    {
        // Scans the whole result set and counts every row; rows before nStartRow are skipped, and
        // beans are added while the list holds fewer than nReadCount entries, or without limit
        // when nReadCount is negative. A count of 0 adds nothing. Returns the number of rows
        // scanned.
        int nTotalRows=0;
        
            List properties=getVOProperties(returnedClassType);
            
            ResultSetMetaData rsmd=rs.getMetaData();
            int colCount=rsmd.getColumnCount();
            
            // colIndexs maps each result column to the index of the property with the same name,
            // compared case-insensitively, or -1 when none matches.
            int colIndexs[]=new int[colCount];
            String colNames[]=new String[colCount];
            for(int i=0;i<colCount;i++)
            {
                colIndexs[i]=-1;
                String name=rsmd.getColumnName(i+1);
                colNames[i]=name;
                for(int k=0;k<properties.size();k++)
                {
                    VOProperty prop=(VOProperty)properties.get(k);
                    if(name.equalsIgnoreCase(prop.getName()))
                    {
                        colIndexs[i]=k;
                        break;
                    }
                }
            }
            // Starts at the list's current size, so existing entries count toward the limit: a
            // list already holding 3 entries with nReadCount 10 gains at most 7.
            int nCurrentRow=result.size();
            while(rs.next())
            {
                if(nTotalRows>=nStartRow)
                {
                    if((nReadCount>0&&nCurrentRow<nReadCount)||nReadCount<0)
                    {
                        Object bean= ClassUtil.createObject(returnedClassType);
                        if(bean==null)
                        {
                            throw new DAOException(returnedClassType+" has no default constructor.");
                        }
                        for(int i=0;i<colCount;i++)
                        {
                            if(colIndexs[i]!=-1)
                            {
                                VOProperty prop=(VOProperty)properties.get(colIndexs[i]);
                                
                                //if the field are the BLOB or CLOB field,and loadLobFields is false,then skip 
                                if(!loadLobFields)
                                {
                                    // With loadLobFields false, ByteArray and CharArray properties
                                    // are left unread, so their locators are never fetched.
                                    if(prop.getType().equals(ByteArray.class))
                                    {
                                        continue;
                                    }
                                    if(prop.getType().equals(CharArray.class))
                                    {
                                        continue;
                                    }
                                }
                                
                                try
                                {
                                    Object v=getResultObject(rs,prop.getName(),prop.getType());
                                    ClassUtil.setValue(bean,prop.getName(),v,prop.getType());
                                }catch(NKException e)
                                {
                                    //Do nothing 
                                }
                            }else
                            {
                                // Unmatched columns become attributes, which requires the bean to
                                // be an AbstractRdbVO; the paging column nk_row_num lands here
                                // unless the class declares a property with that name.
                                Object v=rs.getObject(colNames[i]);
                                AbstractRdbVO rvo=(AbstractRdbVO)bean;
                                rvo.setAttribute(colNames[i],v);
                            }
                        }
                        result.add(bean);
                        nCurrentRow++;
                    }
                }
                nTotalRows++;
            }
        return nTotalRows;
    }
    
    public static int select(Connection conn,PreparedSQL query,int nStartRow,int nReadCount,boolean loadLobFields,Class returnedClassType,List result)
    {
        ResultSet rs=null;
        try
        {
            // rows1 lets the unpaged case report only the rows this call appended to a list that
            // may already hold entries.
            int rows1=result.size();
            int nTotalRows=-1;
            //if nReadCount<=0,then disable paging
            if(nReadCount>0)
            {
                // With paging on, the total comes from a separate COUNT(*) over the same SQL and
                // parameters, run before the page is read.
                nTotalRows=(int)getRecordCount(conn,query);
            }
            // The page is cut in SQL by getSelectSQLByPage, so buildList appends every row it
            // receives.
            rs=getResultSetByPage(conn,query,nStartRow,nReadCount);
            
            buildList(rs,loadLobFields,returnedClassType,result);
            int rows2=result.size();
            if(nReadCount<=0)
            {
                nTotalRows=rows2-rows1;
            }
            // Example: with 95 matching rows, start 20 and count 10 append 10 beans and return 95;
            // start 20 and count -1 append and return 75.
            return nTotalRows;
        }catch(SQLException e)
        {
            Debug.println(query);
            e.printStackTrace();
            throw new DAOException(e.toString());
        }finally
        {
            // close(rs) also closes the statement that getResultSetByPage left open.
            close(rs);
        }
    }
    
    /**
     * 从结果集缓冲
     * 
     * @param conn
     * @param query
     * @param nStartRow 起始记录
     * @param nReadCount 读取的记录数
     * @param loadLobFields 为true时，表示加载BLOB或CLOB字段，否则跳过这些字段
     * @param returnedClassType
     * @param result
     * @return
     */
    public static int select(Connection conn,String query,int nStartRow,int nReadCount,boolean loadLobFields,Class returnedClassType,List result)
    {
        ResultSet rs=null;
        try
        {
            int rows1=result.size();
            // Held as long because getRecordCount returns long, then narrowed to int on return.
            long nTotalRows=-1;
            //if nReadCount<=0,then disable paging
            if(nReadCount>0)
            {
                // COUNT(*) runs on its own Statement, so the total can differ from the page if
                // rows change between the two queries.
                nTotalRows=getRecordCount(conn,query);
            }
            rs=getResultSetByPage(conn,query,nStartRow,nReadCount);
            
            buildList(rs,loadLobFields,returnedClassType,result);
            int rows2=result.size();
            if(nReadCount<=0)
            {
                nTotalRows=rows2-rows1;
            }
            return (int)nTotalRows;
        }catch(SQLException e)
        {
            Debug.println(query);
            e.printStackTrace();
            throw new DAOException(e.toString());
        }finally
        {
            close(rs);
        }
    }
    
    /**
     * 读取所有记录，并按照指定的VO类型填充到list中，其中list的元素类型均是VO类型
     * 注意：该方法不加载BLOB或CLOB的字段
     * 
     * @param conn
     * @param query
     * @param returnedClassType
     * @return 记录列表
     */
    public static List select(Connection conn,String query,Class returnedClassType)
    {
        // Reads every row, without LOB columns, into a new list.
        List list=new ArrayList();
        select(conn,query,false,returnedClassType,list);
        return list;
    }
    
    /**
     * 读取所有记录，并按照指定的VO类型填充到list中，不加载BLOB或CLOB的字段
     * 
     * @param conn
     * @param query
     * @param returnedClassType
     * @return
     */
    public static List select(Connection conn,PreparedSQL query,Class returnedClassType)
    {
        // PreparedSQL form of the list reader above, with the same rules.
        List list=new ArrayList();
        select(conn,query,false,returnedClassType,list);
        return list;
    }
    
    /**
     * 读取query中从nStartRow行开始的，nReadCount条记录，如果nReadCount<=0,则表示读取所有记录
     * 
     * 该列表中包含以下属性，其意义如下：
     * TotalRows:满足条件记录总数
     * StartRow:读取起始行号
     * RowCount:读取的行数
     * OrderKey:排序字段，OrderType:排序模式（如果有）
     * 
     * @param conn
     * @param query
     * @param nStartRow 起始行
     * @param nReadCount 读取的行数，如果nReadCount<=0，则表示读取所有记录
     * @param returnedClassType 记录类型
     * @return 指定记录的列表对象
     */
    public static List select(Connection conn,PreparedSQL query,int nStartRow,int nReadCount,Class returnedClassType)
    {
        // ExArrayList carries the paging attributes alongside the beans.
        ExArrayList list=new ExArrayList();
        //此处不装入BLOB和CLOB字段
        int n=select(conn,query,nStartRow,nReadCount,false,returnedClassType,list);
        // n is the COUNT(*) total when paging, otherwise the number of rows read.
        list.setAttribute(PK_TOTAL_ROWS,new Integer(n));
        list.setAttribute(PK_START_ROW,new Integer(nStartRow));
        list.setAttribute(PK_ROW_COUNT,new Integer(nReadCount));
        
	    // Order key and direction are parsed from the SQL text; parameter values play no part.
	    String[] orders=getOrderByInfo(query.getSQL());
	    if(orders[0]!=null)
	    {
	        list.setAttribute(PK_ORDER_KEY,orders[0]);
	    }
	    if(orders[1]!=null)
	    {
	        list.setAttribute(PK_ORDER_TYPE,orders[1]);
	    }
        
        return list;
    }
    
    /**
     * 该列表中包含以下属性，其意义如下：
     * TotalRows:满足条件记录总数
     * StartRow:读取起始行号
     * RowCount:读取的行数
     * OrderKey:排序字段
     * OrderType:排序模式（如果有）
     * 
     * @param conn
     * @param query
     * @param nStartRow 读取起始行号，该行号从0开始
     * @param nReadCount 读取的行数，如果值小于等于0，则表示读取所有行
     * @param returnedClassType
     * @return
     */
    public static List select(Connection conn,String query,int nStartRow,int nReadCount,Class returnedClassType)
    {
        ExArrayList list=new ExArrayList();
        //此处不装入BLOB和CLOB的字段
        int n=select(conn,query,nStartRow,nReadCount,false,returnedClassType,list);
        // n holds the same meaning as in the PreparedSQL form: the total when paging, otherwise
        // the number of rows read.
        list.setAttribute(PK_TOTAL_ROWS,new Integer(n));
        list.setAttribute(PK_START_ROW,new Integer(nStartRow));
        list.setAttribute(PK_ROW_COUNT,new Integer(nReadCount));
        
        String[] orders=getOrderByInfo(query);
        if(orders[0]!=null)
        {
            list.setAttribute(PK_ORDER_KEY,orders[0]);
        }
        if(orders[1]!=null)
        {
            list.setAttribute(PK_ORDER_TYPE,orders[1]);
        }
        
        return list;
    }
    
    /**
     * 获取指定查询中的排序条件
     * 
     * @param query
     * @return 返回包含两个字符串的数组，依次为排序字段名、ASC或DESC
     */
    protected static String[] getOrderByInfo(String query)
    {
        // Searches an upper-cased copy, so the returned key is upper case. Only the last "ORDER BY
        // " followed by a space is found, and a match at position 0 is ignored.
        String s=query.toUpperCase();
        String[] result=new String[2];
        int p=s.lastIndexOf("ORDER BY ");
        if(p>0)
        {
            // Everything after the last ORDER BY is scanned, so a later clause such as a closing
            // parenthesis of a subquery can end up in the tokens.
            String t=s.substring(p+"ORDER BY ".length());
            //Note:this way can not divide multi fields.
            StringTokenizer st=new StringTokenizer(t," \t\r\n,");
            if(st.hasMoreTokens())
            {
                // Whitespace and commas both split tokens, so only the first key is kept: "...
                // order by name desc" gives {"NAME","DESC"}, while "ORDER BY a, b" gives key "A"
                // and type "ASC", because "B" is not a direction.
                String orderKey=st.nextToken();
                result[0]=orderKey;
                if(st.hasMoreTokens())
                {
                    String orderType=st.nextToken();
                    if(orderType.equalsIgnoreCase("ASC")||orderType.equalsIgnoreCase("DESC"))
                    {
                        result[1]=orderType;
                    }else
                    {
                        // A second token that is not ASC or DESC defaults the direction to ASC.
                        result[1]="ASC";
                    }
                }else
                {
                    result[1]="ASC";
                }
            }
        }
        // Both entries stay null when no ORDER BY is found, and callers check for null before
        // setting attributes.
        return result;
    }
    
    
    /**
     * 读取指定行的from startRow and readCount数据库记录到指定的数据格网中去
     * 
     * @param conn
     * @param query
     * @param startRow 从0开始计数
     * @param readCount 为<=0时表示读取所有行
     * @param grid 返回DataGrid对象
     * @return
     */
    public static int select(Connection conn,String query,int startRow,int readCount,DataGrid grid)
    {
        // Error-tolerant default: ignoreErrors is true, so failures are written into the grid
        // instead of thrown.
        return select(conn,query,startRow,readCount,grid,true);
    }
    
    /**
     * 读取指定行的from startRow and readCount数据库记录到指定的数据格网中去
     * 
     * @param conn
     * @param query
     * @param startRow 从0开始计数
     * @param readCount 为<=0时表示读取所有行
     * @param grid 返回DataGrid对象
     * @return
     */
    public static int select(Connection conn,PreparedSQL query,int startRow,int readCount,DataGrid grid)
    {
        return select(conn,query,startRow,readCount,grid,true);
    }
    
    private static int buildDataGrid(String query,ResultSet rs,int nStartRow,int nReadCount,DataGrid grid,boolean ignoreErrors) throws Exception
    {
        int nTotalRows=0;
        
        ResultSetMetaData rsmd=rs.getMetaData();
        // A result wider than the grid is an error unless errors are ignored; then enough columns
        // are appended to fit.
        if(rsmd.getColumnCount()>grid.getColumnCount())
        {
            if(!ignoreErrors)
            {
                Debug.println(query);
                throw new DAOException("The grid columns ("+grid.getColumnCount()+") is less than the field count("+rsmd.getColumnCount());
            }            
            grid.appendColumn(rsmd.getColumnCount()-grid.getColumnCount());
        }
        // Only missing captions are filled from the column names, so captions set in advance, as
        // select(Connection,Query,...) does, are kept.
        for(int i=0;i<rsmd.getColumnCount();i++)
        {
            String colName=grid.getColumnCaption(i);
            if(colName==null)
            {
                colName=rsmd.getColumnName(i+1);
                grid.setColumnCaption(i,colName);
            }
        }
        int i=0;
        
        int nCurrentRow=grid.getRowCount();
        // Same window as the paged buildList: rows are counted from 0 and copied once the count
        // reaches nStartRow, while the grid has fewer than nReadCount rows or without limit for a
        // negative count. Cells are copied by position from JDBC column 1.
        while(rs.next())
        {
            if(nTotalRows>=nStartRow)
            {
                if((nReadCount>0&&nCurrentRow<nReadCount)||nReadCount<0)
                {
                    for(i=0;i<rsmd.getColumnCount();i++)
                    {
                        grid.setCellData(i,nCurrentRow,rs.getObject(i+1));
                    }
                    nCurrentRow++;
                }
            }
            nTotalRows++;
        }
        
        // TotalRows here is every row scanned, not the rows copied.
        grid.setAttribute(PK_TOTAL_ROWS,new Integer(nTotalRows));
        grid.setAttribute(PK_START_ROW,new Integer(nStartRow));
        grid.setAttribute(PK_ROW_COUNT,new Integer(nReadCount));
        
        String[] orders=getOrderByInfo(query);
        if(orders[0]!=null)
        {
            grid.setAttribute(PK_ORDER_KEY,orders[0]);
        }
        if(orders[1]!=null)
        {
            grid.setAttribute(PK_ORDER_TYPE,orders[1]);
        }
        
        return nTotalRows;
    }
    
    /**
     * 读取指定行的from startRow and readCount数据库记录到指定的数据格网中去
     * 
     * @param conn
     * @param query
     * @param startRow 从0开始计数
     * @param readCount 为<=0时表示读取所有行
     * @param grid 返回DataGrid对象
     * @param ignoreErrors 当错误发生时，是否忽略错误
     * @return
     */
    public static int select(Connection conn,PreparedSQL query,int startRow,int readCount,DataGrid grid,boolean ignoreErrors)
    {
        ResultSet rs=null;
        long nTotalRows=0;
        try
        {
            String orders[]=getOrderByInfo(query.getSQL());
            // A non-positive count disables paging; -1 tells buildDataGrid to report the rows read
            // instead.
            if(readCount<=0)
            {
                nTotalRows=-1;
            }else
            {
                nTotalRows=getRecordCount(conn,query);
            }
            
            // The page query returns the row number first, which the 7-argument buildDataGrid
            // skips.
            rs=getResultSetByPage(conn,query,startRow,readCount);
            // The returned total replaces the COUNT(*) value only when that value is 0 or less.
            nTotalRows=buildDataGrid(rs,startRow,readCount,nTotalRows,orders[0],orders[1],grid);
        }catch(Exception e)
        {
            Debug.println(query);
            e.printStackTrace();
            if(!ignoreErrors)
            {
                throw new DAOException(e.toString());
            }
            // With errors ignored the exception text goes into cell (0,0), and the return is
            // whatever total was already known: the COUNT(*) result if only the page query failed,
            // or 0 or -1 otherwise.
            grid.setCellData(0,0,e.toString());
        }finally
        {
            // Runs even after an error; close(ResultSet) accepts null.
            close(rs);
        }
        return (int)nTotalRows;
    }
    
    /**
     * 读取指定行的from startRow and readCount数据库记录到指定的数据格网中去
     * 
     * @param conn
     * @param query
     * @param startRow 从0开始计数
     * @param readCount 为<=0时表示读取所有行
     * @param grid 返回DataGrid对象
     * @param ignoreErrors 当错误发生时，是否忽略错误
     * @return
     */
    public static int select(Connection conn,String query,int startRow,int readCount,DataGrid grid,boolean ignoreErrors)
    {
        // Same flow as the PreparedSQL form; catching Exception also takes the DAOException that
        // getRecordCount and getResultSetByPage throw, so with ignoreErrors those failures end up
        // in the grid too.
        ResultSet rs=null;
        long nTotalRows=0;
        try
        {
            String orders[]=getOrderByInfo(query);
            if(readCount<=0)
            {
                nTotalRows=-1;
            }else
            {
                nTotalRows=getRecordCount(conn,query);
            }
            
            rs=getResultSetByPage(conn,query,startRow,readCount);
            nTotalRows=buildDataGrid(rs,startRow,readCount,nTotalRows,orders[0],orders[1],grid);
        }catch(Exception e)
        {
            Debug.println(query);
            e.printStackTrace();
            if(!ignoreErrors)
            {
                throw new DAOException(e.toString());
            }
            grid.setCellData(0,0,e.toString());
        }finally
        {
            close(rs);
        }
        return (int)nTotalRows;
    }    
    
    
    /**
     * 读取数据库表中符合条件的记录
     * 
     * 注意：
     * 1、采用该方法执行时，因为需要计算记录总数，默认该方法不支持大数量查询。
     * 2、该方法还是依赖于数据库的环境因素
     * 3、将数据库记录读取到Beans列表中来
     * 
     * @param conn
     * @param tableName 表名或SQL语句
     * @param filter 过滤条件
     * @param orderKey 排序的字段名
     * @param orderType 排序的类型
     * @param startRow 起始记录行号
     * @param readCount 读取的记录数
     * @return 返回符合条件的记录列表，同时含有属性OrderKey、OrderType、TotalRows、StartRow、RowCount
     */
    public static List select(Connection conn,String tableName,Filter filter,String orderKey,String orderType,int startRow,int readCount,Class returnedClassType)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ");
        // The source is wrapped in parentheses, so either a table name or a full SELECT can be
        // passed as tableName.
        sql.append(new StringBuffer("("+tableName+")\r\n"));
        // The filter is added only when it has entries, and its string form is inserted verbatim.
        if(filter!=null&&filter.size()>0)
        {
            sql.append(" WHERE ");
            sql.append(filter.toFilterString());
            sql.append(" \r\n");
        }
        
        if(orderKey!=null&&orderKey.length()>0)
        {
            sql.append("ORDER BY "+orderKey);
            // Only DESC is written out; any other orderType, null included, leaves the database's
            // default ascending order.
            if("DESC".equalsIgnoreCase(orderType))
            {
                sql.append(" DESC ");
            }
        }
        
        ExArrayList list=new ExArrayList();
        //此处不装入BLOB和CLOB字段(为false)
        int n=select(conn,sql.toString(),startRow,readCount,false,returnedClassType,list);
        // TotalRows is n; OrderKey and OrderType echo the arguments and are set even when null.
        list.setAttribute(PK_TOTAL_ROWS,new Integer(n));
        list.setAttribute(PK_START_ROW,new Integer(startRow));
        list.setAttribute(PK_ROW_COUNT,new Integer(readCount));
        
        list.setAttribute(PK_ORDER_KEY,orderKey);
        list.setAttribute(PK_ORDER_TYPE,orderType);
        return list;
        
        
    }
    
    /**
     * 返回一条记录，并像ADO一样设置数组成员的值
     * 
     * 注意：
     * 1、当数据异常等错误发生时抛出DAOException异常
     * 2、记录不存在时返回null
     * 
     * @param conn
     * @param sql 数据库数据集查询语句
     * @return 单个记录的字段值数组
     */
    public static Object[] selectRow(Connection conn,String sql)
    {
        Object[] result=null;
        
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.prepareStatement(sql);
            rs=ps.executeQuery();

            ResultSetMetaData rsmd=rs.getMetaData();
            // Only the first row is copied, by column position; the method returns null when the
            // query yields no rows.
            if(rs.next())
            {
                // The array has one slot per result column.
                result=new Object[rsmd.getColumnCount()];
                for(int i=0;i<rsmd.getColumnCount();i++)
                {
                    result[i]=rs.getObject(i+1);
                }
                return result;
            }
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return result;
    }
    
    /**
     * 读取所有记录
     * 
     * @param conn 数据库联接对象
     * @param query 所需查询的数据库数据集查询语句
     * @param grid 返回DataGrid对象
     * @return
     */
    public static int select(Connection conn,String query,DataGrid grid)
    {
        // Reads all rows into the grid through the error-tolerant path.
        return select(conn,query,0,-1,grid);
    }
    
    /**
     * 读取所有记录
     * 
     * @param conn 数据库联接对象
     * @param query 所需查询的数据库数据集查询语句
     * @param grid 返回DataGrid对象
     * @return
     */
    public static int select(Connection conn,PreparedSQL query,DataGrid grid)
    {
        // PreparedSQL form of the all-rows grid read.
        return select(conn,query,0,-1,grid);
    }
    
    /**
     * 读取查询中的指定行到新建的DataGrid对象中，列标题取查询的字段名
     * 
     * @param query
     * @return
     */
    public static DataGrid select(Connection conn,Query query,int nStartRow,int nReadCount)
    {
        // Captions come from the Query's field names, and buildDataGrid keeps them instead of the
        // database column names.
        DataGrid grid=new BasicDataGrid(query.getFieldCount());
        for(int i=0;i<query.getFieldCount();i++)
        {
            String name=query.getFieldName(i);
            grid.setColumnCaption(i,name);
        }
        // Reads through the error-tolerant String overload, using the query's SQL text.
        select(conn,query.sql(),nStartRow,nReadCount,grid);
        return grid;
    }
    
    /**
     * 读取所有记录
     * 
     * @param conn 数据库联接对象
     * @param query 所需查询的数据库数据集查询
     * @return 返回DataGrid对象
     */
    public static DataGrid select(Connection conn,Query query)
    {
        // All rows: start 0 and count -1.
        return select(conn,query,0,-1);
    }
    
    /**
     * 将一个准备好的报表对象应用于一个数据库联接
     * 
     * @param conn
     * @param sql
     * @return
     * @throws SQLException
     */
    public static PreparedStatement prepare(Connection conn,PreparedSQL sql) throws SQLException
    {
        PreparedStatement ps= conn.prepareStatement(sql.getSQL());
        // Parameters are numbered from 1. A null is bound with Types.NULL, and any other value
        // gets a SQL type from its runtime class, e.g. an Integer as INTEGER and a Boolean as
        // INTEGER 1 or 0.
        for(int i=1;i<=sql.getParameterCount();i++)
        {
            Object v=sql.getValue(i);
            if(v==null)
            {
                ps.setNull(i,Types.NULL);
            }else
            {
                RdbDAOUtil.setStatementParameter(ps,i,RdbDAOUtil.getJdbcType(v.getClass()),v);
            }
        }
        
        return ps;
    }
    
    /**
     * 执行语句，返回影响的行数
     * 
     * @param conn 数据库联接对象
     * @param sql 数据库数据集操作语句
     * @return
     */
    public static int execute(Connection conn,PreparedSQL sql)
    {
        // -1 is never returned, because a failure throws DAOException; rs stays null and only the
        // statement is closed.
        int rows=-1;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            ps=RdbDAOUtil.prepare(conn,sql);
            rows=ps.executeUpdate();
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            RdbDAOUtil.close(rs,ps);
        }
        return rows;
    }
    
    /**
     * Delete the specified records from the database
     * 
     * @param conn The database connection
     * @param tableName 表名
     * @param filter 过滤条件
     * @return 删除的记录数
     */
    public static int delete(Connection conn,String tableName,Filter filter)
    {
        int rows=-1;
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            StringBuffer sql = new StringBuffer();
            sql.append("DELETE FROM ");
            // The target is wrapped in parentheses, the same as in the Filter-based select.
            sql.append(new StringBuffer("("+tableName+")\r\n"));
            // A null filter leaves no WHERE clause, so every row of the target is deleted.
            if(filter!=null)
            {
                sql.append(" WHERE ");
                sql.append(filter.toFilterString());
                sql.append(" \r\n");
            }
            ps=conn.createStatement();
            rows=ps.executeUpdate(sql.toString());
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            RdbDAOUtil.close(rs,ps);
        }
        return rows;
    }
    
    /**
     * Renders a value as a SQL literal for statements built as text: null becomes NULL and
     * booleans 1 or 0.
     */
    public static String value_java2db(Object value)
    {
        if(value==null)
        {
            return "NULL";
        }
        
        if(value instanceof String)
        {
            String v=(String)value;
            // Embedded quotes are doubled inside the quotes, so it's becomes 'it''s'.
            return "'" + StringUtil.replaceString(v,"'","''") + "'";
        }
        if(value instanceof Date)
        {
            Date v=(Date)value;
            // Dates are formatted with the pattern yyyy-MM-dd HH:mm:ss and parsed back by TO_DATE
            // with the matching mask, so milliseconds are dropped.
            return "TO_DATE('"+StringUtil.format(v,"yyyy-MM-dd HH:mm:ss")+"','yyyy-mm-dd hh24:mi:ss')";
        }
        if(value instanceof Boolean)
        {
            Boolean v=(Boolean)value;
            if(v.booleanValue())
            {
                return "1";
            }
            else return "0";
        }
        // Any other value, numbers included, is written unquoted by its string form.
        return String.valueOf(value);
    }
    
    /**
     * 将数据，更新到指定的数据库中，并返回受影响的行数
     * 
     * @param conn
     * @param tableName 表名
     * @param fieldName 数据库字段名
     * @param value 数据库字段值
     * @param filter 过滤条件
     * @return
     */
    public static int update(Connection conn,String tableName,String fieldName,Object value,Filter filter)
    {
        // One-field form: the name and value are wrapped into one-element arrays.
        return update(conn,tableName,new String[]{fieldName},new Object[]{value},filter);
    }
    
    /**
     * 将数据，更新到指定的数据库中，并返回受影响的行数
     * 
     * @param conn
     * @param tableName 表名
     * @param fieldNames 数据库字段名
     * @param values 数据库字段值
     * @param filter 过滤条件
     * @return
     */
    public static int update(Connection conn,String tableName,String[] fieldNames,Object[] values,Filter filter)
    {
        int rows=-1;
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            StringBuffer sql = new StringBuffer();
            sql.append(new StringBuffer("UPDATE "+tableName+" SET \r\n"));
            
            // Names and values are paired by index, so values must be at least as long as
            // fieldNames: {a,b} with {1,"x"} gives "a = 1," and "b = 'x'" on separate lines.
            for(int i=0;i<fieldNames.length;i++)
            {
                sql.append(new StringBuffer(fieldNames[i]+" = "+value_java2db(values[i])));
                
                if(i<fieldNames.length-1)
                {
                    sql.append(",");
                }
                sql.append("\r\n");
            }
            
            // The filter must have entries to add a WHERE clause; a null or empty filter updates
            // every row.
            if(filter!=null&&filter.size()>0)
            {
                sql.append(" WHERE ");
                sql.append(filter.toFilterString());
                sql.append(" \r\n");
            }
            ps=conn.createStatement();
            
            rows=ps.executeUpdate(sql.toString());
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            RdbDAOUtil.close(rs,ps);
        }
        return rows;
    }
    
    /**
     * 执行语句，返回影响的行数
     * 
     * @param conn 数据库联接对象
     * @param query 所需查询的数据库语句
     * @return 影响的行数
     */
    public static int execute(Connection conn,String query)
    {
        int rows=-1;
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.createStatement();
            // The text is sent as it is; no parameters are bound.
            rows=ps.executeUpdate(query);
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            RdbDAOUtil.close(rs,ps);
        }
        return rows;
    }
    
    /**
     * 执行批语句
     * 
     * @param conn 数据库联接对象
     * @param sql 所需执行的数据库语句
     * @return 各语句影响的行数
     */
    public static int[] execute(Connection conn,String[] sql)
    {
        // A null array is rejected; an empty array runs an empty batch.
        if(sql==null)
        {
            throw new DAOException("sql[] is null.");
        }
        try
        {
            Statement ps=conn.createStatement();
            for(int i=0;i<sql.length;i++)
            {
                // Every string joins one batch, and executeBatch returns one update count per
                // statement, in order.
                ps.addBatch(sql[i]);
            }
            int[] rows=ps.executeBatch();
            ps.close();
            return rows;
        }catch(SQLException e)
        {
        	Debug.println(e);
            throw new DAOException(e.toString());
        }
    }
    
    /**
     * 获得最大编号
     * 
     * @param tableName
     * @param idFieldName
     * @return
     */
    public static long getMaxID(Connection conn,String tableName,String idFieldName)
    {
        // Reads the largest value of the column through selectRow; table and column names are
        // concatenated as given.
        String sql = "select max("+idFieldName+") from "+tableName;
        Object[] data = selectRow(conn,sql);
        long value=0L;

        // An empty table makes max() return NULL, which gives 0.
        if(data != null && data[0] != null)
        {
            value=StringUtil.getLongValue(data[0]);
        }
        
        // A converted value of Long.MIN_VALUE is reported as a failure rather than returned.
        if(value==Long.MIN_VALUE)
        {
            throw new DAOException("Can NOT get maximum value Of '"+tableName+"."+idFieldName+"'.");
        }
        return value;
    }
    
    /**
     * 获取下一个编号
     * @param sequenceName 序号名称
     * @return long -- NOTE:无记录时，返回0
     */
    public static long getNextID(Connection conn,String sequenceName)
    {
        long id = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Each call takes a new value from the sequence through the dual table; 0 is returned
            // only if the query yields no row.
            String sql = "SELECT "+sequenceName+".nextval FROM dual";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next())
            {
                id= rs.getLong(1);
            }
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally {
            RdbDAOUtil.close(rs,ps);
        }
        return id;
    }
        
    /**
     * 当前编号
     * @param conn
     * @param sequenceName 序号名称
     * @return
     */
    public static long getCurrentID(Connection conn,String sequenceName)
    {
        long id=0;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            // Reads the sequence's current value through currval without advancing it.
            String sql = "SELECT "+sequenceName+".currval FROM dual";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next())
            {
                id=rs.getLong(1);
            }
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return id;
    }
    
    public static void updateCurrentID(Connection conn,String sequenceName,long currentID)
    {   
        // One value is taken from the sequence to learn where it stands.
        long currval=getNextID(conn,sequenceName);
        long increment=(currentID-currval);
        Debug.println("UPDATE SEQUENCE '"+sequenceName+"': "+currval+" -> "+currentID);
        // When that value already equals currentID nothing is altered, though the value has been
        // used up.
        if(increment!=0)
        {
            // Example: nextval gave 100 and currentID is 150, so the step becomes 50, the next
            // nextval yields 150 and the step goes back to 1, making 151 the following value. A
            // lower target gives a negative step.
            String sql1 = "alter sequence "+sequenceName+" increment by "+increment+" nocache";
            execute(conn,sql1);
            getNextID(conn,sequenceName);
            String sql2 = "alter sequence "+sequenceName+" increment by 1 nocache";
            execute(conn,sql2);
        }
    }
    
    /**
     * 获取当前数据库系统时间
     * @param conn
     * @return java.util.Date -- NOTE:无记录时，返回null
     */
    public static Date getSysDate(Connection conn)
    {
        Date d = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Reads the database server's current time, not the local clock, as a Timestamp.
            String sql = "SELECT SYSDATE FROM dual";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next())
            {
                d = rs.getTimestamp(1);
            }
        }catch(SQLException e)
        {
            Debug.println(e);
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return d;
    }    
    
    /**
     * 设定变量值
     * @param ps
     * @param sql
     * @throws SQLException
     */
    public static void setPreparedStatementParameters(PreparedStatement ps,PreparedSQL sql) throws SQLException
    {
        // Uses the same binding rules as prepare(Connection,PreparedSQL). The COUNT and paging
        // wrappers add no placeholders, so the original parameter positions still apply.
        for(int i=1;i<=sql.getParameterCount();i++)
        {
            Object v=sql.getValue(i);
            if(v==null)
            {
                ps.setNull(i,Types.NULL);
            }else
            {
                RdbDAOUtil.setStatementParameter(ps,i,RdbDAOUtil.getJdbcType(v.getClass()),v);
            }
        }
    }
    
    /**
     * 获取满足设定条件的记录总数
     * @param conn DB数据库连接
     * @param sql
     * @return long -- 满足条件的记录数；失败时抛出DAOException
     */
    public static long getRecordCount(Connection conn,String sql)
    {
        // The query becomes a subquery aliased nk_q1: "SELECT a FROM t" turns into "SELECT
        // COUNT(*) FROM (SELECT a FROM t) nk_q1". The result is 0 if no row comes back.
        String mysql="SELECT COUNT(*) FROM ("+sql+") "+RdbDAOUtil.NK_QUERY_1;
        
        
        long count=0L;
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.createStatement();
            rs=ps.executeQuery(mysql);
            if(rs.next())
            {
                count=rs.getLong(1);
            }
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return count;
    }
    
    /**
     * 获取满足设定条件的记录总数
     * @param conn
     * @param sql
     * @return
     */
    public static long getRecordCount(Connection conn,PreparedSQL sql)
    {
        // Same wrapping as the String form, with the original parameters bound to the wrapped
        // statement.
        String mysql="SELECT COUNT(*) FROM ("+sql.getSQL()+") "+RdbDAOUtil.NK_QUERY_1;
        long count=0;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.prepareStatement(mysql);
            setPreparedStatementParameters(ps,sql);
            rs=ps.executeQuery();
            if(rs.next())
            {
                count=rs.getLong(1);
            }
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOException(e.toString());
        }finally
        {
            close(rs,ps);
        }
        return count;
    }
    
    
    /**
     * 得到分页查询sql语句，结果的第一列为行号
     * @return String -- sql
     */
    public static String getSelectSQLByPage(String sql,int nStartRow,int nReadCount)
    {
		// Every branch puts a row number named nk_row_num in the first column, which lets the grid
		// builder skip column 1.
		StringBuffer sb = new StringBuffer();
        if(nStartRow<=0)
        {
            if(nReadCount<=0)
            {//nStartRow<=0,nReadCount<=0
            	// No paging: the constant -1 fills the row-number column and all rows are
            	// returned.
            	sb.append("SELECT -1 As "+RdbDAOUtil.NK_ROW_NUM+",");
        		sb.append("  "+RdbDAOUtil.NK_QUERY_1+".* ");
        		sb.append(new StringBuffer("FROM ("+sql+") "+RdbDAOUtil.NK_QUERY_1));
            }else
            {//nStartRow<=0,nReadCount>0
                // First page only: rownum limits the count, e.g. count 10 gives "WHERE
                // rownum<=10".
                sb.append("SELECT rownum As "+RdbDAOUtil.NK_ROW_NUM+",");
        		sb.append("  "+RdbDAOUtil.NK_QUERY_1+".* ");
        		sb.append(new StringBuffer("FROM ("+sql+") "+RdbDAOUtil.NK_QUERY_1+" "));
        		sb.append(new StringBuffer("WHERE rownum<="+nReadCount));
            }
        }else
        {
            if(nReadCount<=0)
            {//nStartRow>0,nReadCount<=0
            	sb.append("SELECT * FROM ");
        		sb.append("(");
        		// rownum is assigned in the inner query and filtered in the outer one, because a
        		// direct test such as rownum>=21 at the same level matches no rows.
        		sb.append("  SELECT rownum As "+RdbDAOUtil.NK_ROW_NUM+",");
        		sb.append("  "+RdbDAOUtil.NK_QUERY_1+".*");
        		sb.append(new StringBuffer("  FROM ("+sql+") "+RdbDAOUtil.NK_QUERY_1));
        		sb.append(") "+RdbDAOUtil.NK_QUERY_2+" ");
        		// From a start row to the end: start 20 keeps nk_row_num 21 and above.
        		sb.append(new StringBuffer("WHERE "+RdbDAOUtil.NK_QUERY_2+"."+RdbDAOUtil.NK_ROW_NUM+">="+(nStartRow+1)));
            }else
            {//nStartRow>0,nReadCount>0
            	sb.append("SELECT * FROM ");
        		sb.append("(");
        		sb.append("  SELECT rownum As "+RdbDAOUtil.NK_ROW_NUM+",");
        		sb.append("  "+RdbDAOUtil.NK_QUERY_1+".*");
        		sb.append(new StringBuffer("  FROM ("+sql+") "+RdbDAOUtil.NK_QUERY_1));
        		sb.append(") "+RdbDAOUtil.NK_QUERY_2+" ");
        		sb.append(new StringBuffer("WHERE "+RdbDAOUtil.NK_QUERY_2+"."+RdbDAOUtil.NK_ROW_NUM+">="+(nStartRow+1)));
        		// Example: start 20 and count 10 keep nk_row_num 21 to 30, which are zero-based
        		// rows 20 to 29.
        		sb.append(new StringBuffer("  AND "+RdbDAOUtil.NK_QUERY_2+"."+RdbDAOUtil.NK_ROW_NUM+"<="+(nStartRow+nReadCount)));
            }
        }
        
        return sb.toString();
    }
    
    /**
     * 分页查询获得结果集
     * @param conn DB数据库连接
     * @param sql String
     * @param nStartRow int
     * @param nReadCount int -- NOTE:当nStartRow<=0,nReadCount<=0时，查询所有数据；查询失败时抛出DAOException
     * @return ResultSet
     */
    public static ResultSet getResultSetByPage(Connection conn,String sql,int nStartRow,int nReadCount) throws SQLException
    {
        // The Statement is left open, since closing it would close the returned result set;
        // close(ResultSet) later closes both.
        String mysql=getSelectSQLByPage(sql,nStartRow,nReadCount);
        Statement ps=null;
        ResultSet rs=null;
        try
        {
            ps=conn.createStatement();
            rs=ps.executeQuery(mysql);
            return rs;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOException(e.toString());
        }
    }
    
    /**
     * 分页查询获得结果集
     * @param conn DB数据库连接
     * @param sql PreparedSQL
     * @param nStartRow int
     * @param nReadCount int -- NOTE:当nStartRow<=0,nReadCount<=0时，查询所有数据；查询失败时抛出DAOException
     * @return ResultSet
     */
    public static ResultSet getResultSetByPage(Connection conn,PreparedSQL sql,int nStartRow,int nReadCount) throws SQLException
    {
        String mysql=getSelectSQLByPage(sql.getSQL(),nStartRow,nReadCount);
        ResultSet rs=null;
        try
        {
            // This statement also stays open for the caller's close(ResultSet); any SQLException
            // is rethrown as DAOException.
            PreparedStatement ps=conn.prepareStatement(mysql);
            setPreparedStatementParameters(ps,sql);
            rs=ps.executeQuery();
            return rs;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOException(e.toString());
        }
    }
    
    /**
     * 通过查询结果集构造DataGrid对象
     * @param rs ResultSet
     * @param nStartRow int -- NOTE:该条件一般从0开始计数
     * @param nReadCount int -- NOTE:若小于等于0，则构造所有记录
     * @param nTotalRows long
     * @param sOrderKey String -- NOTE：若为null，则不添加到grid
     * @param sOrderType String -- NOTE：若为null，则不添加到grid
     * @param grid DataGrid
     * @return long -- 记录总数；nTotalRows<=0时为读到的行数
     * @throws SQLException
     */
    private static long buildDataGrid(ResultSet rs,int nStartRow,int nReadCount,long nTotalRows,String sOrderKey,String sOrderType,DataGrid grid) throws SQLException
    {
		// Builds the grid from a paged result set whose first column is the row number.
		ResultSetMetaData rsmd = rs.getMetaData();
		// the first column is the row number, so it is skipped
		int nCols = rsmd.getColumnCount()-1;
		// The grid grows to fit the data columns but is never narrowed.
		if(grid.getColumnCount()<nCols)
		{
			grid.appendColumn(nCols-grid.getColumnCount());
        }
		for(int i=0;i<nCols;i++)
		{
			String colName=grid.getColumnCaption(i);
            if(colName==null)
            {
                // JDBC column i+2 skips the row-number column, so grid column 0 holds the query's
                // first column.
                colName=rsmd.getColumnName(i+2);
                grid.setColumnCaption(i,colName);
            }
		}
		int nRows=0;
        
        // New rows go after any rows the grid already has.
        int nCurrentRow=grid.getRowCount();
        
		// All rows are copied, because the page was already cut in SQL.
		while(rs.next())
		{
			for(int i=0;i<nCols;i++)
			{
				grid.setCellData(i,nCurrentRow,rs.getObject(i+2));
			}
            nCurrentRow++;

            nRows++;
		}
		// Example: with nTotalRows -1 and 12 rows read, TotalRows becomes 12.
		if(nTotalRows<=0)
		{
			nTotalRows=nRows;
		}
		grid.setAttribute(PK_TOTAL_ROWS,new Integer((int)nTotalRows));
		grid.setAttribute(PK_START_ROW,new Integer(nStartRow));
		grid.setAttribute(PK_ROW_COUNT,new Integer(nReadCount));
		if(sOrderKey!=null)
		{
			grid.setAttribute(PK_ORDER_KEY,sOrderKey);
		}
		if(sOrderType!=null)
		{
			grid.setAttribute(PK_ORDER_TYPE,sOrderType);
		}
		return nTotalRows;
    }
    
    /**
     * 通过查询结果集构造List对象
     * @param rs ResultSet
     * @param loadLobFields boolean
     * @param returnedClassType Class
     * @param result List
     * @throws SQLException
     */
    private static void buildList(ResultSet rs,boolean loadLobFields,Class returnedClassType,List result) throws SQLException
	{
		// Same column mapping as the paged buildList, without row windowing: every row becomes a
		// bean.
		List properties=getVOProperties(returnedClassType);
		
		ResultSetMetaData rsmd=rs.getMetaData();
		int colCount=rsmd.getColumnCount();
		
		int colIndexs[]=new int[colCount];
		String colNames[]=new String[colCount];
		for(int i=0;i<colCount;i++)
		{
			colIndexs[i]=-1;
			String name=rsmd.getColumnName(i+1);
			colNames[i]=name;
			for(int k=0;k<properties.size();k++)
			{
				VOProperty prop=(VOProperty)properties.get(k);
				if(name.equalsIgnoreCase(prop.getName()))
				{
					colIndexs[i]=k;
					break;
				}
			}
		}
		// Each row gets a new instance from the class's no-argument constructor, and the method
		// fails if none can be made.
		while(rs.next())
		{
					Object bean=ClassUtil.createObject(returnedClassType);
					if(bean==null)
					{
						throw new DAOException(returnedClassType+" has no default constructor.");
					}
					for(int i=0;i<colCount;i++)
					{
						if(colIndexs[i]!=-1)
						{
							VOProperty prop=(VOProperty)properties.get(colIndexs[i]);
							
							//if the field are the BLOB or CLOB field,and loadLobFields is false,then skip 
							if(!loadLobFields)
							{
								if(prop.getType().equals(ByteArray.class))
								{
									continue;
								}
								if(prop.getType().equals(CharArray.class))
								{
									continue;
								}
							}
							
							try
							{
								Object v=getResultObject(rs,prop.getName(),prop.getType());
								ClassUtil.setValue(bean,prop.getName(),v,prop.getType());
							}catch(NKException e)
							{
								//Do nothing 
							}
						}else
						{
							// Columns without a matching property, such as the paging row number,
							// are stored as attributes, which needs the bean to be an
							// AbstractRdbVO.
							Object v=rs.getObject(colNames[i]);
							AbstractRdbVO rvo=(AbstractRdbVO)bean;
							rvo.setAttribute(colNames[i],v);
						}
					}
					result.add(bean);
		}
	}
    
    /**
     * 安全关闭结果集及其语句
     * @param rs ResultSet
     */
    protected static void close(ResultSet rs)
    {
        try
        {
            if(rs!=null)
            {
            	// The statement is fetched before closing, since a closed ResultSet throws on
            	// getStatement. Errors are only printed, never thrown.
            	Statement ps=rs.getStatement();
                rs.close();
                if(ps!=null)
                {
                    ps.close();
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 将单引号转义为两个单引号
     * 
     * @param value
     * @return
     */
    public static String escapeSQL(String value)
    {
        // Doubles single quotes without adding surrounding quotes, so it's becomes it''s, unlike
        // value_java2db, which also wraps the result.
        String v=StringUtil.replaceString(value,"'","''");
        return v;
    }
}

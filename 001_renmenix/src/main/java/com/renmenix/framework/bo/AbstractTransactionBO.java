/*
 * Adds commit and rollback to AbstractBO for business objects whose changes are grouped into
 * transactions, with error codes 1005 to 1008 continuing the EBO series.
 */
package com.renmenix.framework.bo;

/**
 * AbstractTransactionBO: * business operator (transaction) 
 * TransactionBO: 实现事务业务逻辑操作基类
 * 
 */
abstract public class AbstractTransactionBO extends AbstractBO 
{
	//---------------------------------------------------------------------
	// constants

	// 事务提交、回滚
	public static final int EBO_COMMIT = 1005;    
	public static final int EBO_ROLLBACK = 1006;  
	public static final int EBO_OPEN = 1007;      
	public static final int EBO_CLOSE = 1008; 

	//---------------------------------------------------------------------
	// methods	
	public abstract boolean commit();
	public abstract boolean rollback();
}

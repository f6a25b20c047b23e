/*
 * Holds one SYS_CLASS_T row: the class ID and names, plus the table, primary-key column and
 * sequence that ClassBuilder writes into its generated SQL. JcbVO maps this type to SYS_CLASS_T,
 * with ClassID as key and SEQ_SYS_CLASS as sequence. ClassBO sets only the ID before a lookup.
 */
package com.renmenix.test.framework.jcb;

public class ClassVO extends JcbVO {
	protected int pClassID;
	protected String pPackageName;
	protected String pClassName;
	protected String pDBTableName;
	/**
	 * Matched case-insensitively against field names to find the key column.
	 */
	protected String pDBPrimaryKey;
	protected String pDBSequenceName;
	protected String pDescription;
	
	public int getClassID() {
		return pClassID;
	}
	public void setClassID(int classID) {
		pClassID = classID;
	}
	public String getClassName() {
		return pClassName;
	}
	public void setClassName(String className) {
		pClassName = className;
	}
	public String getDBPrimaryKey() {
		return pDBPrimaryKey;
	}
	public void setDBPrimaryKey(String primaryKey) {
		pDBPrimaryKey = primaryKey;
	}
	public String getDBSequenceName() {
		return pDBSequenceName;
	}
	public void setDBSequenceName(String sequenceName) {
		pDBSequenceName = sequenceName;
	}
	public String getDBTableName() {
		return pDBTableName;
	}
	public void setDBTableName(String tableName) {
		pDBTableName = tableName;
	}
	public String getDescription() {
		return pDescription;
	}
	public void setDescription(String description) {
		pDescription = description;
	}
	public String getPackageName() {
		return pPackageName;
	}
	public void setPackageName(String packageName) {
		pPackageName = packageName;
	}
}

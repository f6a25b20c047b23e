/*
 * Holds one SYS_CLASS_FIELD_T row, belonging to the class with the same class ID. ClassBuilder
 * copies its name, data type text and description verbatim into declarations, properties and SQL.
 */
package com.renmenix.test.framework.jcb;

public class FieldVO extends JcbVO {
	
	/**
	 * A long here, while ClassVO holds the ID as an int.
	 */
	protected long pClassID;
	protected long pFieldID;
	protected String pFieldName;
	protected String pDataType;
	protected String pDescription;
	
	public long getPClassID() {
		return pClassID;
	}
	public void setClassID(long classID) {
		pClassID = classID;
	}
	public String getDataType() {
		return pDataType;
	}
	public void setDataType(String dataType) {
		pDataType = dataType;
	}
	public String getDescription() {
		return pDescription;
	}
	public void setDescription(String description) {
		pDescription = description;
	}
	public long getFieldID() {
		return pFieldID;
	}
	public void setFieldID(long fieldID) {
		pFieldID = fieldID;
	}
	public String getFieldName() {
		return pFieldName;
	}
	public void setFieldName(String fieldName) {
		pFieldName = fieldName;
	}
	
}

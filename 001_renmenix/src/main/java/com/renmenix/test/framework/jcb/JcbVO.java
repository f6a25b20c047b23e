/*
 * Supplies the table, key, sequence and ID-column mapping for ClassVO and FieldVO from one static
 * RdbMapping, filled when the class loads. Every getter looks up the runtime class name, so the
 * results depend on the concrete subclass.
 */
package com.renmenix.test.framework.jcb;

import com.renmenix.framework.vo.AbstractRdbVO;
import com.renmenix.framework.vo.RdbMapping;
import com.renmenix.framework.vo.RdbMappingParameter;

public class JcbVO extends AbstractRdbVO {
	
	private static RdbMapping mapping = new RdbMapping();


	static 
	{
		mapping.set(ClassVO.class.getName(), "SYS_CLASS_T", new String[]{"ClassID"}, "SEQ_SYS_CLASS", "ClassID"); 
		mapping.set(FieldVO.class.getName(), "SYS_CLASS_FIELD_T", new String[]{"FieldID"}, "SEQ_SYS_CLASS_FIELD", "FieldID");
	}

	public JcbVO() {
		super();
	}

	public String getIDFieldName() 
	{
		// A ClassVO instance resolves to its SYS_CLASS_T entry here.
		RdbMappingParameter param = mapping.get(this.getClass().getName());
		return param.getIDFieldName();
	}

	public String[] getPrimaryKeyFieldNames() 
	{
		RdbMappingParameter param = mapping.get(this.getClass().getName());
		return param.getPKFieldNames();
	}

	public String getSequenceName() 
	{
		RdbMappingParameter param = mapping.get(this.getClass().getName());
		return param.getSequenceName();
	}

	public String getTableName() 
	{
		RdbMappingParameter param = mapping.get(this.getClass().getName());
		return param.getTableName();
	}
}

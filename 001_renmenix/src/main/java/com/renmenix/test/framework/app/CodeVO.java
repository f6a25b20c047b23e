package com.renmenix.test.framework.app;

import com.renmenix.framework.vo.AbstractRdbVO;

/**
 * Mapped to CT_COUNTRY, with Code as its key. Every field has the 'p' prefix, so all of them are
 * persistent.
 */
public class CodeVO extends AbstractRdbVO
{
    //[Fields]	
	private String pCode;
	private String pName;
	private String pShortKey;
	private boolean pValid;

    //[Get Set Method]	 
	/**
	 * 是否有效
	 *
	 * @param Valid　　是否
	 */
	public void setValid(boolean Valid)
	{
		 pValid = Valid;
	}
	/**
	 * 获取是否有效
	 *
	 * @return 是否　　是否
	 */
	public boolean isValid()
	{
		 return pValid;
	}
	/**
	 * ShortKey
	 *
	 * @param ShortKey　　ShortKey
	 */
	public void setShortKey(String ShortKey)
	{
		 pShortKey = ShortKey;
	}
	/**
	 * 获取ShortKey
	 *
	 * @return ShortKey　　ShortKey
	 */
	public String getShortKey()
	{
		 return pShortKey;
	}
	/**
	 * Name
	 *
	 * @param Name　　Name
	 */
	public void setName(String Name)
	{
		 pName = Name;
	}
	/**
	 * 获取Name
	 *
	 * @return Name　　Name
	 */
	public String getName()
	{
		 return pName;
	}
	/**
	 * Code
	 *
	 * @param Code　　Code
	 */
	public void setCode(String Code)
	{
		 pCode = Code;
	}
	/**
	 * 获取Code
	 *
	 * @return Code　　Code
	 */
	public String getCode()
	{
		 return pCode;
	}
    //[Get Table Name]	
	public String getTableName()
	{
		return "CT_COUNTRY";
	}
	//[Get Primary Key Field Names]	
	public String[] getPrimaryKeyFieldNames()
	{
		String[] keys = {"Code"};
		return keys;
	}
	//[Get SequenceName]
	public String getSequenceName()
	{
		// A null sequence and a null ID field mean the key Code is supplied by the caller, not
		// generated.
		return null;
	}
	//[Get ID Field Name]
	public String getIDFieldName()
	{
		return null;
	}
}

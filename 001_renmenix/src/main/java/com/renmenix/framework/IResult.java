/*
 * Describes an operation's outcome as a numeric code plus description, reason, disposal and detail
 * texts; isOK and isFailed read only the code, and NKError implements it.
 */
package com.renmenix.framework;

/**
 * IResult：定义返回结果接口，描述操作结果
 *
 */
public interface IResult
{
	//------------------------------------------------------------------------
	// constants

	//------------------------------------------------------------------------
	/** 错误码：操作成功 */
	static public final int        ERR_OK = 0;

	//------------------------------------------------------------------------
	// properties

	// 错误号
	public void   setCode(int code);
	public int    getCode();

	// 错误描述
	public void   setDescription(String s);
	public String getDescription();

	// 错误原因
	public void   setReason(String s);
	public String getReason();

	// 错误处理措施
	public void   setDisposal(String s);
	public String getDisposal();

	// 错误详细信息
	public void   setDetail(String s);
	public String getDetail();

	//------------------------------------------------------------------------
	// methods
	public void clear(); // 清空所有结果
	/**
	 * NKError treats code 0 as success and every other value, including the -1 from set(String),
	 * as failure.
	 */
	public boolean isOK(); // 操作成功？
	public boolean isFailed(); // 操作失败？
}

/*
 * Holds one mutable result: a code, three message texts and a growing detail buffer. Callers reset
 * it with clear, fill it through the set overloads, setDetail or appendDetail, and then test isOK,
 * which is true only while the code is 0. Business objects keep a single instance and clear it at
 * the start of each operation.
 */
package com.renmenix.framework;

/**
 * NKError：定义错误返回类，描述错误、故障
 *
 */
public class NKError extends NKObject implements IResult 
{
	//------------------------------------------------------------------------
	// attributes
	protected int          code;         // 错误号
	protected String       description;  // 错误描述
	protected String       reason;       // 错误原因
	protected String       disposal;     // 错误处理措施
	/**
	 * Kept as a buffer so appendDetail and appendDetailLN can add text after setDetail.
	 */
	protected StringBuffer detail;       //错误详细信息

	//------------------------------------------------------------------------
	// properties

	/** 设置错误码：例如返回码。 */
    @Override
	public void setCode( int code ){
		this.code = code;
	}

	/** 获取错误码 */
	public int getCode(){
		return code;
	}

	/** 设置错误描述：例如：查无此记录 */
    @Override
	public void setDescription( String desc ){
		description = desc;
	}

	/** 获取错误描述 */
	public String getDescription(){
		return description;
	}

	/** 设置错误原因：例如：资料库操作失败 */
    @Override
	public void setReason( String reason ){
		this.reason = reason;
	}

	/** 获取错误原因 */
	public String getReason(){
		return reason;
	}

	/** 设置错误处理措施：例如：资料库无法连线，请将资料库启动 */
    @Override
	public void setDisposal( String disposal ){
		this.disposal = disposal;
	}

	/** 获取错误处理措施 */
	public String getDisposal(){
		return disposal;
	}

	/** 设置错误详细信息 */
    @Override
	public void setDetail( String detail ){
		// Replaces any earlier detail rather than adding to it; a null argument is stored as the
		// text null by StringBuffer.append.
		this.detail = new StringBuffer();
		this.detail.append(detail);
	}

	/** 获取错误详细信息 */
	public String getDetail(){
		return detail.toString();
	}

	//------------------------------------------------------------------------
	// methods

	/** 设置 NKError */
	public void set( int code, String description, String reason, String disposal ){
		setCode(code);
		setDescription(description);
		setReason(reason);
		// The two-argument overload passes null for reason and disposal, while clear and the
		// one-argument overload pass empty strings; no set overload touches detail.
		setDisposal(disposal);
	}

	/** 设置 NKError */
	public void set( int code, String description ){
		set(code, description, null, null);
	}

	/** 设置 NKError */
	public void set( String description ){
		set(-1, description, "", "");
	}

	/** 清空返回结果 */
    @Override
	public void clear(){
		set(0, "", "", "");
		// A fresh buffer here means the constructor's call to clear leaves detail non-null before
		// getDetail or appendDetail run.
		detail = new StringBuffer();
	}

	/** 构造函数 */
	public NKError(){
		clear();
	}

	//------------------------------------------------------------------------
	// get methods

	/** 获取操作结果：成功 */
    @Override
	public boolean isOK(){
		if( code==0 )
			return true;
		else
			return false;
	}

	/** 获取操作结果：失败 */
    @Override
	public boolean isFailed(){
		return !isOK();
	}

	//------------------------------------------------------------------------
	// 其它方法

	/** 附加错误详细信息 */
	public void appendDetail( String msg ){
		detail.append(msg);
	}

	/** 附加一条错误详细信息 */
	public void appendDetailLN( String msg ){
		// String.valueOf turns a null msg into null, and a carriage return and line feed end the
		// line, so appendDetailLN("x") adds x and a line break.
		appendDetail( new StringBuffer(String.valueOf(msg)).append("\r\n").toString() );
	}
}

/*
 * Turns values into display text under one pattern string held in a mutable field. Each boxed and
 * big-number overload returns "" for null and plain toString when the pattern is null or empty.
 * Otherwise it narrows the value to double and goes through format(double), which maps it to a
 * boolean word for a "bool:" pattern or hands the pattern to DecimalFormat. Dates use the pattern
 * with SimpleDateFormat, strings accept only a "string:" pattern for shortening, and
 * format(Object) picks the overload by runtime type. Bad patterns raise FormatException.
 */
package com.renmenix.framework.util;

import com.renmenix.framework.vo.AbstractVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter{
	
	/**
	 * The pattern every format call reads; null means no formatting, and the setter can change it
	 * between calls on the same instance.
	 */
	private String m_sFormat;
	
	public void setFormat(String format){
		m_sFormat=format;
	}
	
	public String getFormat(){
		return m_sFormat;
	}
	
	public Formatter(String format){
		m_sFormat=format;
	}
	
	public String format(Boolean v){
		if(v==null)
			return "";
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.booleanValue());
	}
	/**
	 * Any pattern not starting with "bool:", including an empty one, raises FormatException here;
	 * the boxed overload screens out the null and empty cases before calling this.
	 */
	public String format(boolean v){
		if(m_sFormat==null)
			return String.valueOf(v);
		
		if(m_sFormat.startsWith("bool:")){// bool:真|假  or bool:Y|N  or bool:1|0
			String fmt = m_sFormat.substring(5);
			String t="真";//default format is chinese
			String f="假";
			// Blank text after the prefix keeps both default words. With "Y|N", t is "Y" and f is
			// "N"; with no '|', the whole text becomes the true word and false keeps its default.
			// Only the true word is trimmed.
			if(fmt.trim().length()>0){
				int p = fmt.indexOf('|');
				if(p>=0){
					t = fmt.substring(0,p).trim();
					f = fmt.substring(p+1);
				}else{
					t=fmt;
				}
			}
			return v?t:f;
		}else{
			throw new FormatException("Invalid format string for Boolean: "+m_sFormat);
		}
	}
	
	/**
	 * Returns Integer.MIN_VALUE for unparsable input, so callers reject a bad count through their
	 * n<0 check.
	 */
	public static int toInteger(String v){
		try{
			return Integer.parseInt(v);
		}catch(NumberFormatException e){
			return Integer.MIN_VALUE;
		}
	}
	
	public String format(String v){
		if(v==null)
			return "";
		if(m_sFormat==null)
			return v;
		if(m_sFormat.length()==0)
			return v;

		String param,fname,pvalue;
		int n,p,q,n1,n2;
		String s1,s2;
		
		// The pattern is "string:" followed by an operation and its counts, separated by spaces.
		// For "abcdef", "left 3" gives "abc...", "right 2" gives "...ef" and "mid 2 3" gives
		// "...cde...". A count of at least the string length returns left and right input
		// unchanged.
		if(m_sFormat.startsWith("string:")){//string:left 3
			param = m_sFormat.substring(7);
			p=param.indexOf(' ');
			if(p>=0){
				fname=param.substring(0, p).trim();
				pvalue=param.substring(p+1).trim();

				if(fname.equalsIgnoreCase("left")){
					n = toInteger(pvalue);
					if(n<0)
						throw new FormatException("Invalid format string for String: "+m_sFormat);
					if(n>=v.length())
						return v;
					return v.substring(0,n)+"...";
				}else if(fname.equalsIgnoreCase("right")){
					n = toInteger(pvalue);
					if(n<0)
						throw new FormatException("Invalid format string for String: "+m_sFormat);
					if(n>=v.length())
						return v;
					return "..."+v.substring(v.length()-n);
				}else if(fname.equalsIgnoreCase("mid")){
					q=pvalue.indexOf(' ');
					if(q>=0){
						s1=pvalue.substring(0,q).trim();
						s2=pvalue.substring(q+1).trim();
						n1=toInteger(s1);
						n2=toInteger(s2);
						if(n1<0 || n2<0)
							throw new FormatException("Invalid format string for String: "+m_sFormat);
						
						// Clamp the start to the last index and the length to what remains: "mid 5
						// 9" on "abcdef" keeps n1=5, sets n2=1 and yields "...f...". For an empty
						// string both become 0 and the result is "......".
						if(n1>v.length()-1)
							n1=Math.max(v.length()-1,0);
						if(n1+n2>=v.length())
							n2=v.length()-n1;
						return "..." + v.substring(n1,n1+n2) + "...";
					}else{
						throw new FormatException("Invalid format string for String: "+m_sFormat);
					}
				}else{
					throw new FormatException("Invalid format string for String: "+m_sFormat);
				}
			}else{
				throw new FormatException("Invalid format string for String: "+m_sFormat);
			}
		}else{
			// Patterns without the "string:" prefix leave the text untouched.
			return v;
		}
	}
	
	/**
	 * Values that AbstractVO.isNull reports as null print as empty. Under a "bool:" pattern any
	 * nonzero number counts as true; any other pattern goes to a new DecimalFormat, so 1234.5
	 * under "#,##0.00" prints "1,234.50".
	 */
	public String format(double v){
		if(AbstractVO.isNull(v))
			return "";
		if(m_sFormat==null)
			return String.valueOf(v);
		
		if(m_sFormat.startsWith("bool:")){
			return format(v!=0);
		}else{
			DecimalFormat df = new DecimalFormat(m_sFormat);
			return df.format(v);
		}
	}
	public String format(float v){ return format((double)v); }
	
	/**
	 * Each of these primitives widens to double; a char prints as its numeric code, so 'A' under
	 * "0" gives "65".
	 */
	public String format(long v){ return format((double)v);}
	public String format(int v){ return format((double)v);}
	public String format(short v){ return format((double)v);}
	public String format(byte v){ return format((double)v);}
	public String format(char v){ return format((double)v);}
	
	public String format(Double v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Float v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Long v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Integer v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Short v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Byte v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Character v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		// The char is formatted by its numeric code through the primitive char overload, not as a
		// letter.
		return format(v.charValue());
	}
	
	public String format(BigDecimal v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		// Converted to double, so digits beyond double precision are rounded before the pattern
		// applies.
		return format(v.doubleValue());
	}
	
	public String format(BigInteger v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		return format(v.doubleValue());
	}
	
	public String format(Date v){
		if(v==null)
			return "";
		
		if(m_sFormat==null)
			return v.toString();
		if(m_sFormat.length()==0)
			return v.toString();
		
		SimpleDateFormat df = new SimpleDateFormat(m_sFormat);
		return df.format(v);
	}
	
	/**
	 * Dispatches on the runtime type to the matching overload; unlisted types fall back to
	 * toString without applying the pattern.
	 */
	public String format(Object v){
		if(v==null)
			return "";

		if(v instanceof Boolean)
			return format((Boolean)v);
		if(v instanceof Byte)
			return format((Byte)v);
		else
		if(v instanceof Character)
			return format((Character)v);
		else
		if(v instanceof Short)
			return format((Short)v);
		else
		if(v instanceof Integer)
			return format((Integer)v);
		else
		if(v instanceof Long)
			return format((Long)v);
		else
		if(v instanceof Float)
			return format((Float)v);
		else
		if(v instanceof Double)
			return format((Double)v);
		else
		if(v instanceof BigDecimal)
			return format((BigDecimal)v);
		else
		if(v instanceof BigInteger)
			return format((BigInteger)v);
		else
		if(v instanceof Date)
			return format((Date)v);
		else
		if(v instanceof String)
			return format((String)v);
		else
			return v.toString();
	}
}

/*
 * Static helpers for text: replacement and HTML escaping, splitting, name conversion, charset
 * re-decoding, pattern formatting of numbers and dates, date parsing, and lenient conversion of
 * objects to numbers and booleans. The pattern formatting methods send their output through _T,
 * which re-decodes ISO-8859-1 bytes as GBK only while the static needToGBK flag is set. That flag
 * is therefore global state shared by every caller. Numeric overloads first ask AbstractVO.isNull
 * and print an empty string for such values. The getXxxValue methods return their type's MIN_VALUE
 * when nothing can be converted.
 */
package com.renmenix.framework.util;

import com.renmenix.framework.NKException;
import com.renmenix.framework.vo.AbstractVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StringUtil{
	/**
	 * Replacements run in this order, each over the previous result; a tab becomes four
	 * non-breaking spaces, and the CR LF pair becomes a line break.
	 */
	public static String escapeHtml(String str) {
		str = replaceString(str,  "<",  "&lt;");
		str = replaceString(str,  ">",  "&gt;");
		str = replaceString(str,  " ",  "&nbsp;");
		str = replaceString(str,  "\t",  "&nbsp;&nbsp;&nbsp;&nbsp;");
		str = replaceString(str,  "\r\n",  "<br>");
		return str;
	}
		
	
	public static String replaceString(String text, String repl, String with) {
		return replaceString(text, repl, with, -1);
	}
	
	/**
	 * Copies the text between matches and appends the replacement, resuming after each match so
	 * inserted text is never rescanned. max counts down once per replacement and stops at zero, so
	 * a max of 0 or below replaces every match; replaceString("aaa","a","b",2) gives "bba".
	 */
	public static String replaceString(String text, String repl, String with, int max) {
		if (text == null) {
			return null;
		}
		// an empty search string would match forever at the same position
		if (repl.length() == 0) {
			return text;
		}
	
		StringBuffer buffer = new StringBuffer(text.length());
		int start = 0, end = 0;
		while ((end = text.indexOf(repl, start)) != -1) {
			buffer.append(text.substring(start, end)).append(with);
			start = end + repl.length();
	
			if (--max == 0) {
				break;
			}
		}
		buffer.append(text.substring(start));
		
		return buffer.toString();
	}
		
	/**
	 * Turns a mixed-case name into lowercase words joined by '_'. Each word is a run of capitals
	 * followed by lowercase letters, and in a run of several capitals the last one starts the next
	 * word. "userName" gives "user_name", "HTMLPage" gives "html_page", and an empty name gives
	 * null.
	 */
	public static String getHumpName(String strHungaryName) {
		if (strHungaryName.length() == 0)
			return null;
	
		int pFirst = 0; 
		StringBuffer hump = new StringBuffer();
		int pIndex = pFirst;
		while (pIndex < strHungaryName.length()){
		  //大写字母的情况
		  while (pIndex < strHungaryName.length() && Character.isUpperCase(strHungaryName.charAt(pIndex))){
		    pIndex ++;
		  }
	
		  // With more than one capital, all but the last form a word of their own, and the last
		  // begins the following word.
		  if ( (pIndex - pFirst) > 1 ){
		    hump.append(strHungaryName.substring(pFirst,pIndex - 1).toLowerCase());
		    hump.append('_');
		    pFirst = pIndex - 1;
		  }
	
		  //小写字母的情况,或者小写字母跟着最后的大写字母
		  while (pIndex < strHungaryName.length() && Character.isLowerCase(strHungaryName.charAt(pIndex))){
		    pIndex ++;
		  }
	
		  // A character that is neither upper nor lower case, such as a digit, becomes a
		  // one-character word, which also keeps the loop advancing; "a1" gives "a_1".
		  if (pIndex == pFirst)
		    pIndex ++;
	
		  hump.append(strHungaryName.substring(pFirst, pIndex).toLowerCase());
		  hump.append('_');
	
		  pFirst = pIndex;
		}
	
		if (hump.charAt(hump.length()-1)=='_')
			return hump.substring(0,hump.length()-1);
		else
			return hump.toString();
	}
	
	/**
	 * A negative count gives null and zero gives an empty string.
	 */
	public static String repeat(char ch, int n){
		if(n<0)
			return null;
		if(n==0)
			return "";
		
		char[] buf = new char[n];
		for(int i=0;i<n;i++)
			buf[i] = ch;
		return new String(buf);
	}
	
	/**
	 * Splits on the literal delimiter text and keeps empty fields: "a##b" on "#" gives "a", "",
	 * "b", and a trailing delimiter adds a final empty field. A null or empty delimiter yields the
	 * whole string as one element.
	 */
	public static String[] split(String string, String delim) {
		if(string==null)
			return null;
		if(delim==null||delim.length()==0)
			return new String[]{string};
		
		ArrayList list = new ArrayList();
		int p1=0, p2=0;
		while((p2=string.indexOf(delim, p1)) >= 0){
			list.add(string.substring(p1, p2));
			p1 = p2+delim.length();
		}
		list.add(string.substring(p1));
		
		String[] a = new String[list.size()];
		for(int i=0;i<list.size();i++)
			a[i] = (String)list.get(i);
		return a;
	}

	

	
	/**
	 * Reinterprets the ISO-8859-1 bytes of the text as GBK; toISO8859 does the reverse. An
	 * encoding failure yields an empty string instead of an exception.
	 */
	public static String toGBK(String str){
		if(str==null)
			return null;
		try{
			return new String(str.getBytes("ISO8859-1"),"GBK");
		}catch(Exception e){
			return "";
		}
	}
	public static String toISO8859(String str){
		if(str==null)
			return null;
		try{
			return new String(str.getBytes("GBK"),"ISO8859-1");
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Switch read by _T and _U. It is false by default, so both return text unchanged until
	 * setNeedToGBK(true) is called.
	 */
	private static boolean needToGBK=false;
	
	public static void setNeedToGBK(boolean v){ needToGBK = v; }
	
	public static String _T(String str){
		if(needToGBK)
			return toGBK(str);
		else
			return str;
	}
	
	public static String _U(String str){
		if(needToGBK)
			return toISO8859(str);
		else
			return str;
	}
	
	
	 /**
	  * DATETIME_FORMAT joins the two with a space: "yyyy-MM-dd HH:mm:ss".
	  */
	 public static final String DATE_FORMAT = "yyyy-MM-dd",
	                            TIME_FORMAT = "HH:mm:ss",
	                            DATETIME_FORMAT = DATE_FORMAT+" "+TIME_FORMAT;
	 /**
	  * 86,400,000; the product is computed in int, where it fits, and then widened to long.
	  */
	 public static final long MILLISECONDS_OF_DAY = 24*60*60 * 1000;

	 public static String format(int v){
		 if(AbstractVO.isNull(v))
			 return "";
		 else
			 return String.valueOf(v);
	 }
	 /**
	  * Widened to long so the pattern goes through the DecimalFormat overload.
	  */
	 public static String format(int v, String pattern){
		 if(AbstractVO.isNull(v))
			 return "";
		 else
			 return format((long)v,pattern);
	 }
	 
	 public static String format(long v){
		 if(AbstractVO.isNull(v))
			 return "";
		 else
			 return String.valueOf(v);
	 }
	 public static String format(long v, String pattern){
		if(AbstractVO.isNull(v))
			 return "";
		 else{ 
		 	DecimalFormat df = new DecimalFormat(pattern);
		 	return _T(df.format(v));
		 }
	 }	
	 
	 /**
	  * The default pattern shows up to six decimals and drops trailing zeros, so 2.5 prints "2.5"
	  * and 2.0 prints "2".
	  */
	 public static String format(float v){
		if(AbstractVO.isNull(v))
			 return "";
		 else
			 return format(v,"#.######");
	 }
		 
	 public static String format(float v, String pattern){
		 if(AbstractVO.isNull(v))
			 return "";
		 else
			 return format((double)v, pattern);
	 }

	 public static String format(double v){
		 if(AbstractVO.isNull(v))
			 return "";
		 else
			 return format(v,"#.######");
	 }
	 
	 public static String format(double v, String pattern){
		if(AbstractVO.isNull(v))
			 return "";
		 else{ 
		 	DecimalFormat df = new DecimalFormat(pattern);
		 	return _T(df.format(v));
		 }
	 }	
	 
	 /**
	  * Picks a pattern by splitting the epoch milliseconds into whole days and a remainder,
	  * counted from the UTC epoch. A value of exactly 86,400,000 gives dates=1 and times=0, so
	  * only the date prints. Later values with a nonzero remainder print date and time. Anything
	  * before one full day after the epoch, negative values included, prints only the time.
	  */
	 public static String format(Date v){
		 if(v==null)
			 return "";
		 else{ 
			 long milliseconds = v.getTime();
			 long dates = milliseconds/MILLISECONDS_OF_DAY;
			 long times = milliseconds%MILLISECONDS_OF_DAY;
			 if(dates>0){
				 if(times>0)
					 return format(v, DATETIME_FORMAT);
				 else
					 return format(v, DATE_FORMAT);
			 }else{
				 return format(v, TIME_FORMAT);
			 }
		 }
	 }
	 
	 public static String format(Date v, String pattern){
		 if(v==null)
			 return "";
		 else{ 
		 	SimpleDateFormat df = new SimpleDateFormat(pattern);
		 	return _T(df.format(v));
		 }
	 }	
	 
	 /**
	  * Byte, Short and Integer go through the int overload, and Long, Float and Double through
	  * their own. Other types, BigDecimal among them, print via toString through _T.
	  */
	 public static String format(Object v){
		 if(v==null)
			 return "";

		 if(v instanceof Byte)
			 return format(((Byte)v).intValue());
		 else if(v instanceof Short)
			 return format(((Short)v).intValue());
		 else if(v instanceof Integer)
			 return format(((Integer)v).intValue());
		 else if(v instanceof Long)
			 return format(((Long)v).longValue());
		 else if(v instanceof Float)
			 return format(((Float)v).floatValue());
		 else if(v instanceof Double)
			 return format(((Double)v).doubleValue());
		 else if(v instanceof Date)
			 return format((Date)v);
		 else
			 return _T(v.toString());
	 }
	 
	 /**
	  * Integer types widen to long for the pattern, while Float keeps its own overload.
	  */
	 public static String format(Object v, String pattern){
		 if(v==null)
			 return "";
		 else if(v instanceof Byte)
			 return format(((Byte)v).longValue(),pattern);
		 else if(v instanceof Short)
			 return format(((Short)v).longValue(),pattern);
		 else if(v instanceof Integer)
			 return format(((Integer)v).longValue(),pattern);
		 else if(v instanceof Long)
			 return format(((Long)v).longValue(),pattern);
		 else if(v instanceof Float)
			 return format(((Float)v).floatValue(),pattern);
		 else if(v instanceof Double)
			 return format(((Double)v).doubleValue(),pattern);
		 else if(v instanceof Date)
			 return format((Date)v,pattern);
		 else
			 return _T(v.toString());
	 }
	 
	//parse date/time
	public static Date parseDate(String date){
		// Chooses the pattern from separators found after the first character: ':' and '-'
		// together mean date-time, ':' alone means time, and '-' alone means date. Anything else
		// raises NKException, and a ParseException is rethrown as NKException with its message.
		String td = date.trim();
		String fmt=null;
		if(td.indexOf(':')>0){
			if(td.indexOf('-')>0)
				fmt=DATETIME_FORMAT;
			else
				fmt=TIME_FORMAT;
		}else if(td.indexOf('-')>0){
			fmt=DATE_FORMAT;
		}else{
			throw new NKException("Unkown date/time format:"+date);
		}
		try{
			SimpleDateFormat df = new SimpleDateFormat(fmt);
			return df.parse(td);
		}catch(ParseException e){
			throw new NKException(e.getMessage());
		}
	}
	
	public static int getIntValue(Object o){
		// Integer.MIN_VALUE is returned for null, unlisted types and unparsable strings. Wider
		// types are cast with truncation, so 3.9 gives 3, and a Long outside int range keeps only
		// its low 32 bits.
		int v = Integer.MIN_VALUE;
		if(o==null)
			return v;
			
		if(o instanceof Byte)
			v=((Byte)o).intValue();
		else if(o instanceof Short)
			v=((Short)o).intValue();
		else if(o instanceof Character)
			v=(int)((Character)o).charValue();
		else if(o instanceof Integer)
			v=((Integer)o).intValue();
		else if(o instanceof Long)
			v=(int)((Long)o).longValue();
		else if(o instanceof Float)
			v=(int)((Float)o).floatValue();
		else if(o instanceof Double)
			v=(int)((Double)o).doubleValue();
		else if(o instanceof BigInteger)
			v=((BigInteger)o).intValue();
		else if(o instanceof BigDecimal)
			v=((BigDecimal)o).intValue();
		else if(o instanceof String){
			try{
				v=Integer.parseInt((String)o);
			}catch(NumberFormatException e){}
		}
		
		return v;
	}
	
	public static long getLongValue(Object o){
		// Same scheme as getIntValue, with Long.MIN_VALUE as the no-value result.
		long v = Long.MIN_VALUE;
		if(o==null)
			return v;
			
		if(o instanceof Byte)
			v=(long)((Byte)o).byteValue();
		else if(o instanceof Short)
			v=(long)((Short)o).shortValue();
		else if(o instanceof Character)
			v=(long)((Character)o).charValue();
		else if(o instanceof Integer)
			v=(long)((Integer)o).intValue();
		else if(o instanceof Long)
			v=((Long)o).longValue();
		else if(o instanceof Float)
			v=(long)((Float)o).floatValue();
		else if(o instanceof Double)
			v=(long)((Double)o).doubleValue();
		else if(o instanceof BigInteger)
			v=((BigInteger)o).longValue();
		else if(o instanceof BigDecimal)
			v=((BigDecimal)o).longValue();
		else if(o instanceof String){
			try{
				v=Long.parseLong((String)o);
			}catch(NumberFormatException e){}
		}
		
		return v;
	}
	
	public static float getFloatValue(Object o){
		// Float.MIN_VALUE, the smallest positive float, is the no-value result here, unlike the
		// negative results of the integer versions.
		float v = Float.MIN_VALUE;
		if(o==null)
			return v;
			
		if(o instanceof Byte)
			v=(float)((Byte)o).byteValue();
		else if(o instanceof Short)
			v=(float)((Short)o).shortValue();
		else if(o instanceof Character)
			v=(float)((Character)o).charValue();
		else if(o instanceof Integer)
			v=(float)((Integer)o).intValue();
		else if(o instanceof Long)
			v=(float)((Long)o).longValue();
		else if(o instanceof Float)
			v=((Float)o).floatValue();
		else if(o instanceof Double)
			v=(float)((Double)o).doubleValue();
		else if(o instanceof BigInteger)
			v=((BigInteger)o).floatValue();
		else if(o instanceof BigDecimal)
			v=((BigDecimal)o).floatValue();
		else if(o instanceof String){
			try{
				v=Float.parseFloat((String)o);
			}catch(NumberFormatException e){}
		}
		
		return v;
	}

	public static double getDoubleValue(Object o){
		// Double.MIN_VALUE, the smallest positive double, is returned for null, unlisted types and
		// unparsable strings.
		double v = Double.MIN_VALUE;
		if(o==null)
			return v;
			
		if(o instanceof Byte)
			v=(double)((Byte)o).byteValue();
		else if(o instanceof Short)
			v=(double)((Short)o).shortValue();
		else if(o instanceof Character)
			v=(double)((Character)o).charValue();
		else if(o instanceof Integer)
			v=(double)((Integer)o).intValue();
		else if(o instanceof Long)
			v=(double)((Long)o).longValue();
		else if(o instanceof Float)
			v=(double)((Float)o).floatValue();
		else if(o instanceof Double)
			v=((Double)o).doubleValue();
		else if(o instanceof BigInteger)
			v=((BigInteger)o).doubleValue();
		else if(o instanceof BigDecimal)
			v=((BigDecimal)o).doubleValue();
		else if(o instanceof String){
			try{
				v=Double.parseDouble((String)o);
			}catch(NumberFormatException e){}
		}
		
		return v;
	}
	
	//返回当前日期字符串 yyyy-MM-dd
	public static String date(){
		return format(new Date(), StringUtil.DATE_FORMAT);
	}

	//返回当前日期时间 yyyy-MM-dd HH:mm:ss
	public static String now(){
		// Goes through format(Date), so the pattern is chosen from the current time rather than
		// fixed.
		return format(new Date());
	}
	
	/**
	 * Any failure, including null or non-numeric text, gives default_value.
	 */
	public static int toInteger(String value,int default_value){
		try{
			return Integer.parseInt(value);
		}catch(Exception e){
			return default_value;
		}
	}
	
	public static boolean toBoolean(String value,boolean default_value){
		try{
			// Only "true" or "false" in any case is recognised. Null or any other text gives the
			// default.
			Boolean v = Boolean.valueOf(value);
			if (v.booleanValue())
				return true;
			if ("false".equalsIgnoreCase(value))
				return false;
			return default_value;
		}catch(Exception e){
			return default_value;
		}
	}

	
	// pattern may hold one '*': the part before it must be a prefix, the part after it a suffix
	public static boolean match(String str, String pattern){
		// Two nulls match; a null on only one side never does.
		if(str==null && pattern==null)
			return true;
		else if(str==null)
			return false;
		else if(pattern==null)
			return false;
		
		// Only the first '*' is special; the text after it, including any later '*', must appear
		// literally as the suffix. "a*c" matches both "abc" and "ac".
		int p = pattern.indexOf('*');
		String left,right;
		if(p>=0){
			left=pattern.substring(0,p);
			boolean bleft=true;
			if(left.length()>0){
				bleft = str.startsWith(left);
			}
			right=pattern.substring(p+1);
			boolean bright=true;
			if(right.length()>0){
				bright = str.endsWith(right);
			}
			
			if(bleft && bright)
				return true;
			else 
				return false;
		}else{
			return str.equals(pattern);
		}
	}
	
	/**
	 * Calls split once on a sample that lacks the delimiter and discards the one-element result.
	 */
	public static void main(String[] args) throws Exception{
		String s="ABC";
		split(s,"#@#");
	}
	
}

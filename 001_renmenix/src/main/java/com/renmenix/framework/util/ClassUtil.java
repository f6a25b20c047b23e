/*
 * Reflection helpers: resolving a path relative to where this class was loaded from, testing a
 * class against the primitive, wrapper, String and Date types, reading and writing bean properties
 * through get/set names built from a field name, and turning strings into values of a target type.
 * The hierarchy methods walk from the given class up through its superclasses but stop before
 * Object. createObject(Class, String) uses the type tests to choose a parser. Property and map
 * access turn reflection failures into NKException (getMapItem, getValue) or into false or null
 * (setValue, call).
 */
package com.renmenix.framework.util;

import com.renmenix.framework.NKException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassUtil {
	/**
	 * 根据类找到相对于classpath的某个文件或目录
	 *     例如getPathFromClassPath("swt")
	 *         当程序运行在jar中时返回jar所在目录下的swt
	 *         当程序运行在目录中时返回classpath目录下的swt
	 * @param relativePath 相对路径，可以以"../"开头
	 * @return 路径，失败时返回null
	 */
	public static String getPathFromClassPath(String relativePath) {
		// Any exception inside, such as a null URL from getResource or a null relativePath, makes
		// the method return null.
		try{
			String source = ClassUtil.class.getName();
			String className = source;
			// Only the short name "ClassUtil.class" is passed, because getResource resolves it
			// against this class's own package.
			source = source.substring(source.lastIndexOf('.')+1) + ".class";
			URL url = ClassUtil.class.getResource(source);
			// Decoding turns escapes such as "%20" back into spaces before the path is cut up.
			String ret = URLDecoder.decode(url.toString(), "UTF-8");
			// A plain directory URL ends in "/<package path>/ClassUtil.class"; removing the fully
			// qualified name's length plus ".class" plus one separator leaves the classpath root,
			// e.g. "file:/app/classes/com/renmenix/framework/util/ClassUtil.class" becomes
			// "app/classes".
			if(ret.startsWith("file:/")){
				int replaceLength = className.length() + ".class".length();
				ret = ret.substring("file:/".length());
				ret = ret.substring(0, ret.length()-1-replaceLength);
			}else if(ret.startsWith("wsjar:")||ret.startsWith("jar:")||ret.startsWith("zip:")){
				// Jar form, e.g. "jar:file:/opt/app/lib/app.jar!/com/..." becomes
				// "opt/app/lib/app.jar!/com/...", is cut at '!' to the jar file, and then to its
				// directory "opt/app/lib".
				int i;
				if(ret.startsWith("wsjar:")){
					// "wsjar:" is six characters, while both "jar:" and "zip:" are four.
					ret = ret.substring(6);
				}else{
					ret = ret.substring(4);
				}
				if(ret.startsWith("file:/")){
					ret = ret.substring("file:/".length());
				}
				i = ret.indexOf('!');
				// No '!' at all, or one at position 0, leaves no jar path to use.
				if(i<=0){
					return null;
				}
				ret = ret.substring(0, i);
				i = ret.lastIndexOf('/');
				if(i<=0){
					return null;
				}
				ret = ret.substring(0, i);
			}else{
				// Any other URL scheme keeps the whole decoded URL and appends "/classes".
				ret += "/classes";
			}
			// Leading "../" prefixes are counted and stripped, so "../../swt" gives up_levels 2
			// and relativePath "swt".
			int up_levels = 0;
			for(int i=relativePath.indexOf("../"); i==0; i=relativePath.indexOf("../")){
				up_levels++;
				relativePath = relativePath.substring(3);
			}
			int end;
			// 找到end为向上up_levels级目录的结尾
			for(end=ret.length()-1; up_levels>0 && end>=0; up_levels--){
				// Example: ret "opt/app/lib" with one level up starts end at 10, finds '/' at 7,
				// and sets end to 6, giving "opt/app". Climbing past the first segment drives end
				// to -2, so substring throws and the catch returns null.
				end = ret.lastIndexOf("/", end)-1;
			}
			ret = ret.substring(0, end+1);
			ret+="/"+relativePath;
			return ret;
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * 得到包名
	 * @param o
	 * @return
	 */
	public static String getPackageName(Object o){
		return getPackageName(o.getClass());
	}
	/**
	 * 得到包名
	 * @param clazz
	 * @return
	 */
	public static String getPackageName(Class clazz){
		// getName is called on the result of getPackage without a null check.
		Package pack = clazz.getPackage();
		return pack.getName();
	}
	/**
	 * 得到包含当前类的包目录名
	 * @param clazz
	 * @return
	 */
	public static String getClassPath(Class clazz){
		// The result is the package as a path, e.g. "com/renmenix/framework/util", with no class
		// name.
		String path = clazz.getPackage().getName();
		path = path.replace('.', '/');
		return path;
	}
	public static boolean isBoolean(Class clazz){
		// Both the wrapper and the primitive class match, so Boolean.class and boolean.class are
		// both true.
		if(clazz.equals(Boolean.class)||clazz.equals(boolean.class)||clazz.equals(Boolean.TYPE))
			return true;
		return false;
	}
	public static boolean isByte(Class clazz){
		if(clazz.equals(Byte.class)||clazz.equals(byte.class)||clazz.equals(Byte.TYPE))
			return true;
		return false;
	}
	public static boolean isShort(Class clazz){
		if(clazz.equals(Short.class)||clazz.equals(short.class)||clazz.equals(Short.TYPE))
			return true;
		return false;
	}
	public static boolean isChar(Class clazz){
		if(clazz.equals(Character.class)||clazz.equals(char.class)||clazz.equals(Character.TYPE))
			return true;
		return false;
	}
	public static boolean isInteger(Class clazz){
		if(clazz.equals(Integer.class)||clazz.equals(int.class)||clazz.equals(Integer.TYPE))
			return true;
		return false;
	}
	public static boolean isLong(Class clazz){
		if(clazz.equals(Long.class)||clazz.equals(long.class)||clazz.equals(Long.TYPE))
			return true;
		return false;
	}
	public static boolean isFloat(Class clazz){
		if(clazz.equals(Float.class)||clazz.equals(float.class)||clazz.equals(Float.TYPE))
			return true;
		return false;
	}
	public static boolean isDouble(Class clazz){
		if(clazz.equals(Double.class)||clazz.equals(double.class)||clazz.equals(Double.TYPE))
			return true;
		return false;
	}
	public static boolean isDate(Class clazz){
		// Equality only, so subclasses of Date, such as java.sql.Date, give false.
		if(clazz.equals(Date.class))
			return true;
		return false;
	}
	public static boolean isString(Class clazz){
		if(clazz.equals(String.class))
			return true;
		return false;
	}
	/**
	 * Strips the package but keeps nested class markers, e.g. "java.util.Map$Entry" gives
	 * "Map$Entry".
	 */
	public static String getClassName(Class clazz){
		String full_name = clazz.getName();
		int p = full_name.lastIndexOf('.');
		return p>=0?full_name.substring(p+1):full_name;
	}
	/**
	 * True for every primitive class (void.class counts, since isPrimitive is true for it), the
	 * eight wrappers, String and Date; false for anything else.
	 */
	public static boolean isPrimitiveType(Class c){
		if(!c.isPrimitive()){
			if(!c.equals(Boolean.class)){
				if(!c.equals(Byte.class)){
					if(!c.equals(Character.class)){
						if(!c.equals(Short.class)){
							if(!c.equals(Integer.class)){
								if(!c.equals(Long.class)){
									if(!c.equals(Float.class)){
										if(!c.equals(Double.class)){
											if(!c.equals(String.class)){
												if(!c.equals(Date.class)){
													return false;
												}
											}			
										}
									}			
								}		
							}	
						}
					}
				}	
			}
		}
		return true;
	}
	public static int getSize(Object o) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		// Anything that is neither a List nor a Map, including null, gives -1.
		if((o instanceof List)||(o instanceof Map)){
			// Looks size up on the public List or Map interface, so non-public implementation
			// classes are handled as well.
			Method m = ((o instanceof List) ? List.class : Map.class).getMethod("size", null);
			Integer r = (Integer)m.invoke(o, null);
			return r.intValue(); 
		}else{
			return -1;
		}
	}
	public static Object getListItem(Object o, int index) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		// A non-List is asked for its own public get(int). An out-of-range index surfaces as
		// InvocationTargetException, and a null o fails at getClass.
		Method m = ((o instanceof List) ? List.class : o.getClass()).getMethod("get", new Class[]{int.class});
		return m.invoke(o, new Object[]{Integer.valueOf(index)});
	}
	public static Set getMapKeySet(Object o) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		// A non-Map must have a public no-argument keySet whose result is a Set, or the cast
		// fails.
		Method m = ((o instanceof Map) ? Map.class : o.getClass()).getMethod("keySet", null);
		return (Set)m.invoke(o, null);
	}
	public static Object getMapItem(Object o, Object key){
		try{
			// The three reflection exceptions are rethrown as NKException carrying the original
			// exception's text.
			Method m = ((o instanceof Map) ? Map.class : o.getClass()).getMethod("get", new Class[]{Object.class});
			return m.invoke(o, key);
		}catch(NoSuchMethodException e){
			throw new NKException(e.toString());
		}catch(InvocationTargetException e){
			throw new NKException(e.toString());
		}catch(IllegalAccessException e){
			throw new NKException(e.toString());
	   	}
	}
	
	public static Object getValue(Object o, String fieldName){
		try{
			// Only a public no-argument getter is found, so a boolean property exposed only as
			// isX() raises NKException.
			Method m = o.getClass().getMethod(getGetMethod(fieldName), null);
			return m.invoke(o, null);
		}catch(NoSuchMethodException e){
			throw new NKException(e.toString());
		}catch(InvocationTargetException e){
			throw new NKException(e.toString());
		}catch(IllegalAccessException e){
			throw new NKException(e.toString());
	   	}
	}
	
	private static String getGetMethod(String fieldName){
		// "name" becomes "getName". An empty fieldName throws StringIndexOutOfBoundsException,
		// which getValue does not catch.
		char firstLetter = Character.toUpperCase(fieldName.charAt(0));
		String then = fieldName.substring(1);
		StringBuffer stBuf = new StringBuffer("get");
		stBuf.append(firstLetter);
		stBuf.append(then);
		return stBuf.toString();
	}
	
	public static boolean setValue(Object o, String fieldName, Object value, Class type){
		try{
			Class[] paramTypes = new Class[]{type};
			// getMethod matches parameter types exactly, so a setX(int) setter needs type
			// int.class, not Integer.class. A missing setter or one that throws gives false.
			Method m = o.getClass().getMethod(getSetMethod(fieldName), paramTypes);
			Object[] args = new Object[]{value};
			m.invoke(o, args);
			return true;
		}catch(NoSuchMethodException e){
			return false;
		}catch(InvocationTargetException e){
			return false;
		}catch(IllegalAccessException e){
			return false;
	   	}
	}
	
	public static Object call(Object o, String method, Class[] arg_types, Object[] arg_values){
		try{
			// Any failure returns null, which looks the same as a method that returns null or is
			// void.
			Method m = o.getClass().getMethod(method, arg_types);
			return m.invoke(o, arg_values);
		}catch(Exception e){
			return null;
		}
	}
	
	private static String getSetMethod(String fieldName){
		// "name" becomes "setName".
		char firstLetter = Character.toUpperCase(fieldName.charAt(0));
		String then = fieldName.substring(1);
		StringBuffer stBuf = new StringBuffer("set");
		stBuf.append(firstLetter);
		stBuf.append(then);
		return stBuf.toString();
	}

	
	/**
	 * 取得所有的以set开始的字段,即通过方法获取的字段
	 * @param clazz
	 * @return
	 */
	public static String[] getFieldsBySetter(Class clazz){
		ArrayList list = new ArrayList();
		Class tmp = clazz;
		// Subclass methods come first. Setters of any visibility count, and an overloaded or
		// overridden setter adds the same name more than once.
		while(tmp != null&&!tmp.equals(Object.class)){
			Method[] methods = tmp.getDeclaredMethods();
			for(int i=0; i<methods.length; i++){
				if(methods[i].getName().startsWith("set")){
					// Only "set" is removed and the case is kept, so "setName" yields "Name", and
					// a method named just "set" yields an empty string.
					list.add(methods[i].getName().substring(3));
				}
			}
			tmp = tmp.getSuperclass();
		}
		String[] fields = new String[list.size()];
		for(int i=0; i<list.size(); i++){
			fields[i] = (String)list.get(i);
			Debug.println(fields[i]);
		}
		return fields;
	}
	
	public static boolean hasMethod(Class clazz, String method){
		Class tmp = clazz;
		// Matches by name only, whatever the parameters or visibility. A method declared only on
		// Object, such as toString, is not found unless a subclass redeclares it.
		while(tmp != null&&!tmp.equals(Object.class)){
			Method[] methods = tmp.getDeclaredMethods();
			for(int i=0; i<methods.length; i++){
				if(methods[i].getName().equals(method)){
					return true;
				}
			}
			tmp = tmp.getSuperclass();
		}
		return false;
	}
	
	/**
	 * 得到类型的字段,，包括父类的字段
	 * @param clazz
	 * @return
	 */
	public static Field[] getClassFields(Class clazz) {
		ArrayList fieldList = new ArrayList();
		Class tmp = clazz;
		// Static, final and synthetic fields are all kept. Fields of the given class come before
		// those of its superclasses.
		while(tmp != null&&!tmp.equals(Object.class)){
			Field[] fields = tmp.getDeclaredFields();
			for(int i=0; i<fields.length; i++){
				fieldList.add(fields[i]);
			}
			tmp = tmp.getSuperclass();
		}
		Field[] fields = new Field[fieldList.size()];
		for(int i=0; i<fieldList.size(); i++){
			fields[i] = (Field)fieldList.get(i);
		}
		return fields;
	}
	
	
	/*获取字段的数据类型,包括父类的字段
	 * 
	 */
	public static Class getFieldType(Class clazz, String fieldName){
		// The declared field searched for is "p" plus the given name, e.g. "Name" looks up
		// "pName". The first match from the subclass upward wins, and null means none was found.
		String realName = "p"+fieldName;
		Class tmp = clazz;
		while(tmp != null&&!tmp.equals(Object.class)){
			Field[] fields = tmp.getDeclaredFields();
			for(int i=0; i<fields.length; i++){
				if(realName.equals(fields[i].getName())){
					return fields[i].getType();
				}
			}
			tmp = tmp.getSuperclass();
		}
		return null;
	}
	
	/**
	 * 得到类型的属性字段,不包括Static或final
	 * @param clazz
	 * @return
	 */
	public static Field[] getClassProperties(Class clazz) {
		ArrayList fieldList = new ArrayList();
		Class tmp = clazz;
		while(tmp != null&&!tmp.equals(Object.class)){
			Field[] fields = tmp.getDeclaredFields();
			for(int i=0; i<fields.length; i++){
				int modifier = fields[i].getModifiers();
				// A field that is either final or static is left out.
				if(Modifier.isFinal(modifier)||Modifier.isStatic(modifier)){
					continue;
				}
				fieldList.add(fields[i]);
			}
			tmp = tmp.getSuperclass();
		}
		Field[] fields = new Field[fieldList.size()];
		for(int i=0; i<fieldList.size(); i++){
			fields[i] = (Field)fieldList.get(i);
		}
		return fields;
	}

	public static Object createObject(Class clazz){
		Object o = null;
		try {
			// Needs an accessible no-argument constructor. Instantiation and access failures are
			// printed through Debug, and null is returned.
			o = clazz.newInstance();
		} catch (InstantiationException e) {
			Debug.println(e);
		} catch (IllegalAccessException e) {
			Debug.println(e);
		}
		return o;
	}
	public static Object createObject(Class clazz, String value){
		// A null or empty value returns null before the type is checked, so even unsupported types
		// give null here.
		if(value==null){
			return null;
		}
		if(value.length()==0){
			return null;
		}
		try{
			if(isBoolean(clazz)){
				// Boolean.valueOf yields true only for "true" in any case; every other text yields
				// false without an error.
				return Boolean.valueOf(value);
			}else if(isByte(clazz)){
				return Byte.valueOf(value);
			}else if(isChar(clazz)){
				// A char target gets the whole value back as a String, not a Character.
				return value.substring(0);
			}else if(isShort(clazz)){
				return Short.valueOf(value);
			}else if(isInteger(clazz)){
				return Integer.valueOf(value);
			}else if(isLong(clazz)){
				return Long.valueOf(value);
			}else if(isFloat(clazz)){
				return Float.valueOf(value);
			}else if(isDouble(clazz)){
				return Double.valueOf(value);
			}else if(clazz.equals(String.class)){
				return value;
			}else if(isDate(clazz)){
				return StringUtil.parseDate(value);
			}else{
				// Unsupported types raise NKException naming the class.
				throw new NKException(clazz+" is not supported.");
			}
		}catch(NumberFormatException e){
			// Text that does not parse, e.g. "12x" for Integer, is rethrown as NKException.
			throw new NKException(e.toString());
		}
	}
	
	public static void main(String args[]){
		try {
			// args[0] must be a fully qualified class name; with no arguments the index error is
			// not caught.
			Class clazz = Class.forName(args[0]);
			Field[] fields = getClassFields(clazz);
			for(int i=0; i<fields.length; i++){
				Field f = fields[i];
				System.out.println(Modifier.toString(f.getModifiers())+" "+f.getType().getName()+" "+f.getName());
			}
		} catch (ClassNotFoundException e) {
			System.out.println(e);
		}	
	}
}

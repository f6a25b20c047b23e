/*
 * Reads a value-object class's fields by reflection and uses them to fill, tabulate, annotate,
 * compare and copy value objects. Each field becomes a VOProperty: getVOProperties keeps every
 * field, and getVOPersistentProperties keeps only the fields whose names start with "p". In both,
 * a leading "p" is dropped from the name. The property names are then passed to ClassUtil to read
 * and write values, so they must match what ClassUtil resolves on the object. The request-based
 * transferVO first resets the fields with initializeVO and then writes request values over them.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.struct.BasicDataGrid;
import com.renmenix.framework.struct.DataGrid;
import com.renmenix.framework.struct.ExArrayList;
import com.renmenix.framework.util.ClassUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class VOUtil {

	/**
	 * 获取VO类中所有属性（字段名以'p'开头的去掉前缀'p'）
	 * 
	 * @param clazz
	 *            VO类
	 * @return 属性列表（VOProperty）
	 */
	public static List getVOProperties(Class clazz)
	{
		// Every field is kept here, including fields without the "p" prefix, which keep their full
		// name.
		List list = new ArrayList();
		Field[] fields = ClassUtil.getClassFields(clazz);
		for(int i = 0; i < fields.length; i++)
		{
			String name = fields[i].getName();
			// The test is on a lowercase "p" only, so pCode becomes Code and any other field
			// starting with "p" also loses its first letter.
			if(name.startsWith("p"))
				name = name.substring(1);
			VOProperty vp = new VOProperty(fields[i].getType(), name);
			list.add(vp);
		}
		return list;
	}
	
	/**
	 * 获取类中字段名以'p'开头的属性（去掉前缀'p'）
	 * 
	 * @param clazz
	 *            VO类
	 * @return 属性列表（VOProperty）
	 */
	public static List getVOPersistentProperties(Class clazz)
	{
		List list = new ArrayList();
		Field[] fields = ClassUtil.getClassFields(clazz);
		for(int i = 0; i < fields.length; i++)
		{
			String name = fields[i].getName();
			if(name.startsWith("p"))
			{
				// Fields without the prefix are skipped, so differVO and copyVO never touch them.
				name = name.substring(1);
				VOProperty vp = new VOProperty(fields[i].getType(), name);
				list.add(vp);
			}
		}
		return list;
	}
	
	/**
	 * 初始化类中所有属性（根据类型赋予非空值）
	 * 
	 * @param vo
	 *            VO对象
	 * @param fields
	 *            VO属性列表
	 */
	protected static void initializeVO(AbstractVO vo, List fields)
	{
		for(int i = 0; i < fields.size(); i++)
		{
			VOProperty vp = (VOProperty)fields.get(i);
			Class type = vp.getType();
			// Booleans get false, and the other primitive and wrapper kinds get their type's
			// MIN_VALUE; for Float and Double that is the smallest positive value. Types not
			// matched here, such as String or Date, are left unchanged.
			if(ClassUtil.isBoolean(type))
				ClassUtil.setValue(vo, vp.getName(), new Boolean(false), type);
			else if(ClassUtil.isByte(type))
				ClassUtil.setValue(vo, vp.getName(), new Byte(Byte.MIN_VALUE), type);
			else if(ClassUtil.isChar(type))
				ClassUtil.setValue(vo, vp.getName(), new Character(Character.MIN_VALUE), type);
			else if(ClassUtil.isShort(type))
				ClassUtil.setValue(vo, vp.getName(), new Short(Short.MIN_VALUE), type);
			else if(ClassUtil.isInteger(type))
				ClassUtil.setValue(vo, vp.getName(), new Integer(Integer.MIN_VALUE), type);
			else if(ClassUtil.isLong(type))
				ClassUtil.setValue(vo, vp.getName(), new Long(Long.MIN_VALUE), type);
			else if(ClassUtil.isFloat(type))
				ClassUtil.setValue(vo, vp.getName(), new Float(Float.MIN_VALUE), type);
			else if(ClassUtil.isDouble(type))
				ClassUtil.setValue(vo, vp.getName(), new Double(Double.MIN_VALUE), type);
		}
	}
	
	/**
	 * 初始化类中所有属性
	 * 
	 * @param vo
	 *            VO对象
	 */
	public static void initializeVO(AbstractVO vo)
	{
		initializeVO(vo, VOUtil.getVOProperties(vo.getClass()));
	}
	
	/**
	 * 从HTTP页面中获取参数，传入VO类
	 * 
	 * @param vo
	 *            VO对象
	 * @param request
	 *            HTTP请求
	 */
	public static void transferVO(AbstractVO vo, HttpServletRequest request)
	{
		List fields = VOUtil.getVOProperties(vo.getClass());
		
		// Resetting first means a property with no parameter, or with an empty one, keeps the
		// initial value and not whatever the object held before.
		VOUtil.initializeVO(vo);
		
		Enumeration e = request.getParameterNames();
		while(e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			for(int i = 0; i < fields.size(); i++)
			{
				VOProperty vp = (VOProperty)fields.get(i);
				// The name match ignores case, so a parameter "username" sets the property
				// UserName.
				if(name.equalsIgnoreCase(vp.getName()))
				{
					String value = request.getParameter(name);
					// This continue skips only the current property, so the remaining properties
					// are still compared with the same parameter name.
					if((value == null) || (value.length() == 0))
						continue;
					Object v = ClassUtil.createObject(vp.getType(), value);
					ClassUtil.setValue(vo, vp.getName(), v, vp.getType());
				}
			}
		}
	}
	
	/**
	 * 将VO类属性值传入DataGrid类
	 * 
	 * @param vo_list
	 *            VO类列表
	 * @param property_names
	 *            属性名称数组
	 * @return DataGrid类
	 */
	public static DataGrid transferVO(List vo_list, String[] property_names)
	{
		if(vo_list == null)
			return null;
		if((property_names == null)||(property_names.length == 0))
			return null;
		
		// Column j holds property_names[j] and row i holds vo_list element i; an element that is
		// not an AbstractVO gets no cells for its row.
		DataGrid grid = new BasicDataGrid(property_names.length);
		for(int i = 0; i < property_names.length; i++)
			grid.setColumnCaption(i, property_names[i]);
		for(int i = 0; i < vo_list.size(); i++)
		{
			Object vo = vo_list.get(i);
			if(vo instanceof AbstractVO)
			{
				AbstractVO avo = (AbstractVO)vo;
				for(int j = 0; j < property_names.length; j++)
				{
					String property = property_names[j];
					// An attribute set on the object takes precedence. The field value is read
					// only when the attribute is null, and if that read fails the cell stays null.
					Object v = avo.getAttribute(property);
					if(v == null)
					{
						try
						{
							v = ClassUtil.getValue(vo, property);
						}
						catch(Exception e)
						{
						}
					}
					grid.setCellData(j, i, v);
				}
			}
		}
		
		// Paging and ordering metadata is copied only when the list carries it as an ExArrayList.
		if(vo_list instanceof ExArrayList)
		{
			ExArrayList ex_list = (ExArrayList)vo_list;
			grid.setAttribute("StartRow", ex_list.getAttribute("StartRow"));
			grid.setAttribute("RowCount", ex_list.getAttribute("RowCount"));
			grid.setAttribute("TotalRows", ex_list.getAttribute("TotalRows"));
			grid.setAttribute("OrderKey", ex_list.getAttribute("OrderKey"));
			grid.setAttribute("OrderType", ex_list.getAttribute("OrderType"));
		}
		return grid;
	}

	/**
	 * 在VO类中增加名称字段
	 * 
	 * @param vo_list
	 *            VO类列表
	 * @param property_name
	 *            属性名称
	 * @param code_table
	 *            名称表
	 */
	public static void transferVOAttribute(List vo_list, String property_name, Map code_table)
	{
		if((vo_list == null)||(property_name == null))
			return;
		
		String attr_name = property_name;
		// The suffix is swapped for "Name": DegreeID gives DegreeName, CountryCode gives
		// CountryName, and Status gives StatusName.
		if(attr_name.endsWith("ID"))
			attr_name = attr_name.substring(0, attr_name.length() - 2);
		else if(attr_name.endsWith("Code"))
			attr_name = attr_name.substring(0, attr_name.length() - 4);
		attr_name = attr_name + "Name";
			
		for(int i = 0; i < vo_list.size(); i++)
		{
			Object vo = vo_list.get(i);
			if(vo instanceof AbstractVO)
			{
				AbstractVO avo = (AbstractVO)vo;
				Object v = ClassUtil.getValue(avo, property_name);
				// String.valueOf turns the int 5 into "5" and null into "null", so the code_table
				// keys must be strings.
				String id = String.valueOf(v);
				String name = (String)code_table.get(id);
				// Objects with no entry in the code table get no attribute.
				if(name != null)
					avo.setAttribute(attr_name, name);
			}
		}
	}
	
	/**
	 * 比较两个VO属性
	 * 
	 * @param vo1
	 *            VO类1
	 * @param vo2
	 *            VO类2
	 * @return 不同属性列表（List类型）
	 */
	public static List differVO(AbstractVO vo1, AbstractVO vo2)
	{
		// The method returns null for a null argument or for objects of different classes, and an
		// empty list when all persistent fields match.
		if((vo1 == null)||(vo2 ==null))
			return null;
		if(!vo1.getClass().equals(vo2.getClass()))
			return null;
			
		List list = new ArrayList();
		List fields = VOUtil.getVOPersistentProperties(vo1.getClass());

		for(int i = 0; i < fields.size(); i++)
		{
			VOProperty vp = (VOProperty)fields.get(i);
			Object value1 = ClassUtil.getValue(vo1, vp.getName());
			Object value2 = ClassUtil.getValue(vo2, vp.getName());
			String s1 = String.valueOf(value1);
			String s2 = String.valueOf(value2);
			// Values are compared as strings, so a differing Name gives an entry like (Name: 'a'
			// -> 'b').
			if(!s1.equals(s2))
				list.add("(" + vp.getName() + ": '" + s1 + "' -> '" + s2 + "')");
		}
		return list;
	}
	
	/**
	 * 拷贝VO属性
	 * 
	 * @param src
	 *            源VO
	 * @param dest
	 *            目的VO
	 */
	public static boolean copyVO(AbstractVO src, AbstractVO dest)
	{
		if((src == null)||(dest ==null))
			return false;
		// Nothing is copied when the result is false; otherwise only "p"-prefixed fields are
		// copied, by reference.
		if(!src.getClass().equals(dest.getClass()))
			return false;
			
		List fields = VOUtil.getVOPersistentProperties(src.getClass());

		for(int i = 0; i < fields.size(); i++)
		{
			VOProperty vp = (VOProperty)fields.get(i);
			Object v = ClassUtil.getValue(src, vp.getName());
			ClassUtil.setValue(dest, vp.getName(), v, vp.getType());
		}
		return true;
	}
}

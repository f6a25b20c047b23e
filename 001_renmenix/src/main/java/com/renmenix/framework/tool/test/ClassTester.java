/*
 * Runs an interactive console that reads commands from standard input, keeps named variables and
 * evaluates small expressions through reflection: literals, arrays, dates, "new" constructions,
 * ".class" lookups and variable.method(args) calls. run prompts, reads a line, wraps it in a
 * Command, records it in m_commands and as an HTML paragraph in m_output, then dispatches on the
 * keyword to a do* handler. Evaluation flows getExpressionValue → getArrayValue/splitArgList for
 * argument lists → invoke → getMethodList and getMatchedMethod to pick an overload. Every shown
 * line goes through output, error or echo, which print to the console and also append to m_output.
 * saveResult wraps that buffer in an HTML page and saveCommand writes the recorded lines; exit
 * saves the result page.
 */
package com.renmenix.framework.tool.test;

import com.renmenix.framework.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClassTester {
	/**
	 * Printed line by line when run starts and written again at the top of the saved HTML page,
	 * ahead of the session transcript.
	 */
	protected String[] m_logo = { "==============================================================================",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "==============================================================================", "" };

	// 命令=用法+功能说明
	protected Object[] m_help = {
			new String[] { "help", "help [command]\r\n", "列示指定命令的用法,如果省略命令,列示所有命令.\r\n" },
			new String[] { "exit|quit", "exit|quit\r\n", "退出测试程序.\r\n" },
			new String[] { "prompt", "prompt expression\r\n", "在提示符'>>'前加上前缀，如'TEST>>'\r\n其中expression可以是常量,变量,变量或者数组元素的方法执行结果.\r\n" },
			new String[] { "type|byte|short|int|long|float|double|String|Date",
					"type variable_name\r\ntype variable_array_name[array_length]\r\n",
					"定义变量,\r\n其中：type = {var, byte, short, int, long, float, double, String, Date}\r\n" },
			new String[] {
					"set|let",
					"set|let variable_name = expression\r\nset|let variable_array_name[index] = expression\r\n",
					"给变量或变量数组赋值,\r\n其中expression可以是常量,变量,new语句,变量或者数组元素的方法执行结果.\r\n" },
			new String[] { "view|v", "view|v expression\r\n", "查看表达式的值,\r\n其中expression可以是常量,变量,变量或者数组元素的方法执行结果.\r\n" },
			new String[] { "listvar|lv|varlist|vl", "listvar|lv|varlist|vl\r\n", "列示所有已经定义的变量.\r\n" },
			new String[] {
					"listmethod|lm|methodlist|ml",
					"listmethod|lm|methodlist|ml variable_name [startswith]\r\nlistmethod|lm|methodlist|ml variable_array_name[index] [startswith]\r\n",
					"列示变量或数组元素的共有方法,startswith表示开头的字符串,如省略,列示全部方法.\r\n" },
			new String[] { "execute|exe|e",
					"execute|exe|e variable_name.method()\r\nexecute|exe|e varialbe_array_name[index].method()\r\n", "执行变量或者数组元素的一个方法.\r\n" },
			new String[] {
					"save",
					"save -result [*.html]\r\nsave -command [*.test]\r\n",
					"-result开关表示将运行结果保存成指定的HTML文件,-command表示将命令保存成批处理文件.\r\n如果省略文件名,则使用与当前时间相关的随机文件名.\r\n" },
			new String[] { "//", "// comments\r\n", "" } };

	/**
	 * Target of saveCommand; starts as test_<time>.test from the constructor and is replaced
	 * whenever "save -command" is given a non-empty filename, so later saves reuse it.
	 */
	protected String m_sCommandFileName;
	/**
	 * Target of saveResult; starts as result_<time>.html and is replaced by "save -result" with a
	 * non-empty filename.
	 */
	protected String m_sResultFileName;
	/**
	 * HTML transcript built by output, error, echo, command, show and the list handlers; it is
	 * never cleared, so a saved result holds the whole session so far.
	 */
	protected StringBuffer m_output = new StringBuffer();
	/**
	 * Maps a variable name to its Variable; a second definition with the same name replaces the
	 * first, and listings follow HashMap iteration order.
	 */
	protected Map m_variables;
	/**
	 * Text shown before ">>" on the console and copied into each recorded command paragraph.
	 */
	protected String m_prompt;
	/**
	 * Raw command lines in entry order; run adds every line before dispatching it, so unknown or
	 * failing commands are kept too.
	 */
	protected List m_commands = new ArrayList();

	public void setPrompt(String prompt) {
		m_prompt = prompt;
	}

	public String getPrompt() {
		return m_prompt;
	}

	protected void addCommand(String command) {
		m_commands.add(command);
	}

	/**
	 * Both default file names reuse one time string, so the command file and result page of a
	 * session share the same suffix.
	 */
	public ClassTester() {
		m_variables = new HashMap();
		m_prompt = "";
		String time = StringUtil.format(new Date(), "");
		m_sCommandFileName = new StringBuffer("test_").append(time).append(".test").toString();
		m_sResultFileName = new StringBuffer("result_").append(time).append(".html").toString();
	}

	/**
	 * Returns the text after the last '.', e.g. "java.lang.String" becomes "String"; a name
	 * without a dot is returned unchanged.
	 */
	protected String trimString(String full_name) {
		int pp = full_name.lastIndexOf('.');
		if (pp >= 0) {
			return full_name.substring(pp + 1);
		} else {
			return full_name;
		}
	}

	/**
	 * Alignment codes for format; any value other than RIGHT or CENTER is treated as left.
	 */
	public final static int ALIGN_LEFT = 0;
	public final static int ALIGN_RIGHT = 1;
	public final static int ALIGN_CENTER = 2;

	/**
	 * Pads or cuts the text to exactly width bytes of the platform default encoding, so multi-byte
	 * characters count as several columns.
	 */
	protected String format(Object v, int align, int width) {
		String s = String.valueOf(v);
		byte[] ba = s.getBytes();
		int lb = ba.length;
		// Text as long as the column or longer is cut to width-3 bytes plus "...", e.g. "ABCDEF"
		// at width 6 gives "ABC...".
		if (lb >= width) {
			return new StringBuffer(String.valueOf(new String(ba, 0, width - 3))).append("...").toString();
		}

		// Start from a row of spaces and copy the text in at offset p.
		byte[] data = new byte[width];
		for (int i = 0; i < data.length; i++) {
			data[i] = 0x20;
		}
		int p = 0;
		// Offset examples for "KEY" (3 bytes): CENTER at width 7 gives p=(7-3)/2=2, "  KEY  ";
		// RIGHT at width 6 gives p=3, "   KEY"; LEFT gives p=0.
		if (align == ALIGN_CENTER) {
			p = (width - lb) / 2;
		} else if (align == ALIGN_RIGHT) {
			p = width - lb;
		} else {
			p = 0;
		}
		for (int i = 0; i < lb; i++) {
			data[p + i] = ba[i];
		}
		return new String(data);
	}

	/**
	 * Builds a string of width copies of ch; repeat('=', 78) and repeat('-', 78) draw the table
	 * borders.
	 */
	protected static String repeat(char ch, int width) {
		char[] data = new char[width];
		for (int i = 0; i < data.length; i++) {
			data[i] = ch;
		}
		return new String(data);
	}

	// 可定义变量的类型
	protected static String[] m_vartypes = { "var", "byte", "short", "int", "long", "float", "double", "String", "Date" };

	/**
	 * Case-sensitive exact match against m_vartypes; run uses it to send declarations such as "int
	 * x" to doTypeVariable.
	 */
	public boolean isVarType(String vartype) {
		for (int i = 0; i < m_vartypes.length; i++) {
			if (m_vartypes[i].equals(vartype)) {
				return true;
			}
		}
		return false;
	}

	protected static final int MAX_COUNT = 10;// 列表显示的最大条数

	/**
	 * Loads the class by fully qualified name and calls its public no-argument constructor; when
	 * any arguments are given it returns null without constructing.
	 */
	public Object createObject(String class_name, Object[] args) {
		try {
			Class clazz = Class.forName(class_name);
			if (args == null || args.length == 0) {
				Object o = clazz.newInstance();
				return o;
			} else {
				return null;
			}
		} catch (Exception e) {
			// A missing class or a class without a usable no-argument constructor is reported
			// through error and yields null instead of an exception.
			error(new StringBuffer("").append(class_name).append("").toString());
		}
		return null;
	}

	// 返回值为List.class元素为Class.class
	protected List getSuperClassList(Class clazz) {
		// Lists superclasses from the direct parent upward, excluding clazz itself; Object,
		// interfaces and primitive types give an empty list.
		List list = new ArrayList();
		Class superClass = clazz.getSuperclass();
		while (superClass != null) {
			list.add(superClass);
			superClass = superClass.getSuperclass();
		}
		return list;
	}

	// 返回值为List.class元素为Method.class，包括本类和父类中所有public非抽象方法
	protected List getPublicMethodList(Class clazz) {
		// Walks clazz and each superclass and collects their public, non-abstract declared
		// methods; a method overridden along the chain therefore appears once per declaring class,
		// and methods only declared in interfaces are not collected.
		List list = new ArrayList();
		Class superClass = clazz;
		while (superClass != null) {
			Method[] methods = superClass.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				int mod = methods[i].getModifiers();
				if (Modifier.isPublic(mod) && (!Modifier.isAbstract(mod))) {
					list.add(methods[i]);
				}
			}
			superClass = superClass.getSuperclass();
		}
		// Ordering comes from MethodComparator; getMatchedMethod later takes the first surviving
		// overload, so this order decides ties.
		Collections.sort(list, new MethodComparator());
		return list;
	}

	/**
	 * Keeps methods with the exact name and arity; argument types are checked later by
	 * getMatchedMethod, and a superclass Method invoked on a subclass instance still runs the
	 * override.
	 */
	protected List getMethodList(Class clazz, String method_name, int param_count) {
		List list = new ArrayList();
		List method_list = getPublicMethodList(clazz);
		for (int i = 0; i < method_list.size(); i++) {
			Method m = (Method) method_list.get(i);
			Class[] types = m.getParameterTypes();
			if (m.getName().equals(method_name)) {
				if (types.length == param_count) {
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * Case-sensitive name prefix filter; a null or empty prefix returns every public method.
	 */
	protected List getMethodList(Class clazz, String method_prefix) {
		List method_list = getPublicMethodList(clazz);
		if (method_prefix == null || method_prefix.length() == 0) {
			return method_list;
		} else {
			List list = new ArrayList();
			for (int i = 0; i < method_list.size(); i++) {
				Method m = (Method) method_list.get(i);
				Class[] types = m.getParameterTypes();
				if (m.getName().startsWith(method_prefix)) {
					list.add(m);
				}
			}
			return list;
		}
	}

	/**
	 * Splits Method.toString() at space, '(', ',' and ')', shortens each token with trimString and
	 * keeps the delimiters, e.g. "public java.lang.String java.lang.String.substring(int,int)"
	 * becomes "public String substring(int,int)".
	 */
	protected String getShortMethodString(Method m) {
		StringBuffer sb = new StringBuffer();
		String string = m.toString();
		int p1 = 0, p2 = 0;
		for (int p = 0; p < string.length(); p++) {
			char ch = string.charAt(p);
			if (ch == ' ' || ch == '(' || ch == ',' || ch == ')') {
				p2 = p;
				String token = string.substring(p1, p2);
				token = trimString(token);
				sb.append(token);
				sb.append(ch);
				p1 = p + 1;
			}
		}
		// The text after the last delimiter, such as an exception type after "throws", is
		// shortened too.
		sb.append(trimString(string.substring(p1)));
		return sb.toString();
	}

	// 返回值为List.class
	protected List getConstractorList(Class clazz, int param_count) {
		// Only public constructors whose parameter count equals param_count are kept.
		Constructor[] data = clazz.getConstructors();
		List list = new ArrayList();
		for (int i = 0; i < data.length; i++) {
			Constructor c = data[i];
			Class[] types = c.getParameterTypes();
			if (param_count == types.length) {
				list.add(c);
			}
		}
		return list;
	}

	// 返回值为List.class元素为Field.class
	protected List getFieldList(Class clazz) {
		// Collects instance fields of clazz and each superclass, stopping before Object;
		// getDeclaredFields includes private fields, while static ones are skipped.
		List list = new ArrayList();
		Class superClass = clazz;
		while (superClass != null) {
			if (superClass.equals(Object.class)) {
				break;
			}
			Field[] fields = superClass.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.isStatic(fields[i].getModifiers())) {
					continue;
				}
				list.add(fields[i]);
			}
			superClass = superClass.getSuperclass();
		}
		return list;
	}

	// 按类名加载类，找不到时抛出NoClassDefFoundError
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// 根据对象返回类型，包装类型返回对应的基础类型
	protected Class getObjectType(Object value) {
		if (value == null) {
			// A null argument has no type; isTypeMatched treats the null type as fitting any
			// non-primitive parameter.
			return null;
		}

		Class v_type = value.getClass();

		// Arrays with String or Date components map to String[] and Date[]; component types not
		// listed keep the array's own class.
		if (v_type.isArray()) {
			Class componentType = v_type.getComponentType();
			if (componentType.equals(Boolean.class)) {
				v_type = classForName("");
			} else if (componentType.equals(Short.class)) {
				v_type = classForName("");
			} else if (componentType.equals(Integer.class)) {
				v_type = classForName("");
			} else if (componentType.equals(Long.class)) {
				v_type = classForName("");
			} else if (componentType.equals(Float.class)) {
				v_type = classForName("");
			} else if (componentType.equals(Double.class)) {
				v_type = classForName("");
			} else if (componentType.equals(String.class)) {
				v_type = String[].class;
			} else if (componentType.equals(Date.class)) {
				v_type = Date[].class;
			}
		} else {
			if (v_type.equals(Boolean.class)) {
				v_type = boolean.class;
			} else if (v_type.equals(Short.class)) {
				v_type = short.class;
			} else if (v_type.equals(Integer.class)) {
				v_type = int.class;
			} else if (v_type.equals(Long.class)) {
				v_type = long.class;
			} else if (v_type.equals(Float.class)) {
				v_type = float.class;
			} else if (v_type.equals(Double.class)) {
				v_type = double.class;
			} else if (v_type.equals(String.class)) {
				v_type = String.class;
			} else if (v_type.equals(Date.class)) {
				v_type = Date.class;
			}
		}

		return v_type;
	}

	public boolean isTypeMatched(Class clazz, Class target) {
		// 处理为null的情况，
		// 如果目标不为基础类型，则返回true，
		// 如果属于基础类型，则返回false。
		if (clazz == null) {
			// Null only matches reference parameters, since a primitive parameter cannot take
			// null.
			return !target.isPrimitive();
		}

		// 相等
		if (clazz.equals(target)) {
			return true;
		}

		// 处理父类
		List super_classes = getSuperClassList(clazz);
		for (int i = 0; i < super_classes.size(); i++) {
			Class super_class = (Class) super_classes.get(i);
			if (super_class.equals(target)) {
				return true;
			}
		}

		// 处理接口
		if (target.isInterface()) {
			Class[] interfaces = clazz.getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
				if (interfaces[i].equals(target)) {
					return true;
				}
			}
			// 其他情况包含基础类型与非基础类型都不符合
			return false;
		} else {
			return false;
		}
	}

	protected Method getMatchedMethod(List method_list, Object[] args) {
		// A single candidate is returned without any type check, so a mismatch surfaces later in
		// Method.invoke; an empty list leaves no candidate and yields null.
		if (method_list.size() == 1) {
			return (Method) method_list.get(0);
		}
		// Elimination by position: each argument removes candidates whose parameter at that index
		// does not accept its type; every candidate has args.length parameters because
		// getMethodList filtered on arity.
		boolean[] passed = new boolean[method_list.size()];
		for (int i = 0; i < passed.length; i++) {
			passed[i] = true;
		}
		for (int i = 0; i < args.length; i++) {
			Class type = getObjectType(args[i]);
			for (int k = 0; k < passed.length; k++) {
				if (passed[k]) {
					Method m = (Method) method_list.get(k);
					Class[] types = m.getParameterTypes();
					Class clazz = types[i];
					passed[k] = isTypeMatched(type, clazz);
				}
			}
		}
		// The first survivor in list order wins; null means no overload fits.
		for (int i = 0; i < passed.length; i++) {
			if (passed[i]) {
				return (Method) method_list.get(i);
			}
		}
		return null;
	}

	protected Object invoke(Object v, String method, String args) {
		// An empty argument string gives null from getArrayValue, which becomes a zero-length
		// argument array.
		Object[] argv = getArrayValue(args);
		if (argv == null) {
			argv = new Object[0];
		}

		// A variable holding null fails here with a NullPointerException, which the calling
		// handler reports through error.
		List method_list = getMethodList(v.getClass(), method, argv.length);
		Method m = getMatchedMethod(method_list, argv);
		if (m == null) {
			throw new TestException(new StringBuffer("未找到匹配的方法:").append(method).toString());
		}

		Object result = null;

		// 保存标准输出
		String out_msg = "";
		// System.out and System.err are swapped for in-memory streams so text printed by the
		// called method can be captured and echoed into the transcript.
		PrintStream old_out = System.out;
		ByteArrayOutputStream out_bos = new ByteArrayOutputStream();
		PrintStream out_ps = new PrintStream(out_bos);
		System.setOut(out_ps);

		// 保存标准错误输出
		String err_msg = "";
		PrintStream old_err = System.err;
		ByteArrayOutputStream err_bos = new ByteArrayOutputStream();
		PrintStream err_ps = new PrintStream(err_bos);
		System.setErr(err_ps);

		try {
			result = m.invoke(v, argv);

			// 获得输出信息
			out_msg = out_bos.toString();
		} catch (Exception e) {
			// 获得错误信息: 方法抛出的异常和标准错误输出
			Throwable t = (e instanceof InvocationTargetException) ? ((InvocationTargetException) e).getTargetException() : e;
			err_msg = new StringBuffer(String.valueOf(t)).append("\r\n").append(err_bos.toString()).toString();
		}

		// 恢复标准输出、标准错误流
		System.setOut(old_out);
		System.setErr(old_err);

		// Captured standard output is read only when the call returned normally.
		if (out_msg.length() > 0) {
			echo(out_msg, false);
		}
		if (err_msg.length() > 0) {
			throw new TestException(new StringBuffer("无法执行方法'").append(method).append("':\r\n").append(err_msg).toString());
		}
		return result;
	}

	/**
	 * Returns the index of the next '"' at or after from, or value.length() when there is none;
	 * backslashes do not escape a quote.
	 */
	protected int getNextStringIndex(String value, int from) {
		int p;
		for (p = from; p < value.length(); p++) {
			char ch = value.charAt(p);
			if (ch == '\"') {
				break;
			}
		}
		return p;
	}

	// 从from开始，忽略字符串"..."的内容
	protected int getNextTokenIndex(String value, int from, char left, char right) {
		// Depth starts at 1 because the opening bracket sits just before from; the result is the
		// index just past the matching right bracket, or the string length when unbalanced.
		int tokens = 1;
		int p = from;
		while (p < value.length() && tokens > 0) {
			char ch = value.charAt(p);
			if (ch == '"') {
				// Quoted text is skipped so brackets inside strings are not counted. Example:
				// "(a,(b)),c" from 1 with '(' and ')' reaches depth 0 at index 6 and returns 7.
				p = getNextStringIndex(value, p + 1) + 1;
				continue;
			}
			if (ch == left) {
				tokens++;
			}
			if (ch == right) {
				tokens--;
			}
			p++;
		}
		return p;
	}

	// 返回值为List.class，元素为String.class
	protected List splitArgList(String args) {
		// Splits on top-level commas only; commas inside {}, () or "..." stay in their piece,
		// pieces are not trimmed, and empty input gives one empty piece.
		List list = new ArrayList();
		if (args == null) {
			args = "";
		}
		int p1 = 0, p2 = 0;
		for (int p = 0; p < args.length(); p++) {
			char ch = args.charAt(p);
			// p is set one before the index past the closing bracket so the loop's p++ lands just
			// after it; e.g. `1,{2,3},"a,b"` yields "1", "{2,3}" and "\"a,b\"".
			if (ch == '{') {
				// 找到最相关的右括号
				p = getNextTokenIndex(args, p + 1, '{', '}') - 1;
			} else if (ch == '(') {
				// 找到最相关的右括号
				p = getNextTokenIndex(args, p + 1, '(', ')') - 1;
			} else if (ch == '\"') {
				// 找到最相关的双引号
				p = getNextStringIndex(args, p + 1);
			} else if (ch == ',') {
				// 截取字符串
				p2 = p;
				String value = args.substring(p1, p2);
				list.add(value);
				p1 = p2 + 1;
				continue;
			}
		}
		// The tail after the last comma is always added, so a trailing comma produces a final
		// empty piece.
		list.add(args.substring(p1));

		return list;
	}

	protected Object[] getArrayValue(String args) {

		// Null is refused, while whitespace-only input returns null, which invoke and createObject
		// read as no arguments.
		if (args == null) {
			throw new TestException("参数列表为空.");
		}

		args = args.trim();
		if (args.length() == 0) {
			return null;
		}

		List list = splitArgList(args);
		Object[] data = new Object[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String arg = (String) list.get(i);
			// Each piece is evaluated recursively, so nested arrays, variables and method calls
			// can be arguments; an empty piece as in "1,,2" fails at charAt(0) in
			// getExpressionValue.
			data[i] = getExpressionValue(arg);
		}
		return data;
	}

	protected Object getVariableValue(String var_name) {
		// "name[index]" reads one element of an array variable; without a '[' followed by a later
		// ']' the whole string is a plain name.
		int p1 = var_name.indexOf('[');
		int p2 = var_name.indexOf(']');
		if (p1 < 0 || p2 <= p1) {
			// 获得变量名
			Variable variable = (Variable) m_variables.get(var_name);
			if (variable == null) {
				// An unknown name raises a TestException carrying the name.
				throw new TestException(new StringBuffer("").append(var_name).toString());
			}
			Object var = variable.getValue();
			return var;
		} else {
			// 获得数组变量名
			String var_array_name = var_name.substring(0, p1);
			Variable variable = (Variable) m_variables.get(var_array_name);
			if (variable == null) {
				throw new TestException(new StringBuffer("").append(var_name).toString());
			}
			Object var = variable.getValue();
			try {
				// The index must be a decimal literal; a non-number, a non-array value or an index
				// out of range all become a TestException.
				int index = Integer.parseInt(var_name.substring(p1 + 1, p2));
				Object v = Array.get(var, index);
				return v;
			} catch (Exception e) {
				throw new TestException(new StringBuffer("无法取得数组下标:").append(e.getMessage()).toString());
			}
		}
	}

	// 按首元素的类型将数组转换为对应类型的数组
	protected Object guessArrayObject(Object v) {
		// Null and non-array values give null; an empty array or one whose first element is null
		// comes back unchanged.
		if (v == null) {
			return null;
		}

		if (!v.getClass().isArray()) {
			return null;
		}

		int l = Array.getLength(v);
		if (l > 0) {
			Object v0 = Array.get(v, 0);
			if (v0 != null) {
				// The first element decides the array type, e.g. {1,2,3} holds Integers,
				// getObjectType gives int.class and an int[3] is built; a later element of another
				// type, as in {1, 2.5}, makes the Array setter throw.
				Class clazz = getObjectType(v0);
				Object vv = Array.newInstance(clazz, l);
				for (int i = 0; i < l; i++) {
					Object oldv = Array.get(v, i);
					if (oldv instanceof Boolean) {
						Array.setBoolean(vv, i, ((Boolean) oldv).booleanValue());
					} else if (oldv instanceof Byte) {
						Array.setByte(vv, i, ((Byte) oldv).byteValue());
					} else if (oldv instanceof Short) {
						Array.setShort(vv, i, ((Short) oldv).shortValue());
					} else if (oldv instanceof Integer) {
						Array.setInt(vv, i, ((Integer) oldv).intValue());
					} else if (oldv instanceof Long) {
						Array.setLong(vv, i, ((Long) oldv).longValue());
					} else if (oldv instanceof Float) {
						Array.setFloat(vv, i, ((Float) oldv).floatValue());
					} else if (oldv instanceof Double) {
						Array.setDouble(vv, i, ((Double) oldv).doubleValue());
					} else {
						Array.set(vv, i, oldv);
					}
				}
				v = vv;
			}
		}

		return v;
	}

	// 计算表达式的值
	protected Object getExpressionValue(String expression) {
		if (expression == null) {
			throw new TestException("");
		}

		// Checks run in a fixed order: null and boolean literals, arrays, #...# dates, quoted
		// strings, numbers, "new", ".class", then method calls and variables; an empty expression
		// fails at charAt(0).
		String value = expression.trim();

		// 判断是否已经为NUll
		if ("null".equals(value)) {
			return null;
		}

		// 判断是否是常量
		if (value.equals("true")) {
			return new Boolean(true);
		} else if (value.equals("false")) {
			return new Boolean(false);
		} else if (value.startsWith("{") && value.endsWith("}")) {
			// 数组
			Object v = getArrayValue(value.substring(1, value.length() - 1));
			return guessArrayObject(v);
		} else if (value.startsWith("#") && value.endsWith("#")) {
			// Date
			return StringUtil.parseDate(value.substring(1, value.length() - 1));
		} else if (value.startsWith("\"") && value.endsWith("\"")) {
			// The quotes are removed with no unescaping of the content.
			return value.substring(1, value.length() - 1);
		} else {
			char ch0 = value.charAt(0);
			// A leading sign or digit marks a number; text with a '.' is parsed as Float or Double
			// and other text as Long, Short, Byte or Integer depending on the suffix tests, the
			// suffixed branches dropping the last character first.
			if (ch0 == '+' || ch0 == '-' || Character.isDigit(ch0)) {
				Object v = null;
				int dot = value.indexOf('.');
				try {
					if (dot >= 0) {
						if (value.endsWith("")) {
							v = new Float(Float.parseFloat(value.substring(0, value.length() - 1)));
						} else {
							v = new Double(Double.parseDouble(value));
						}
					} else {
						if (value.endsWith("")) {
							v = new Long(Long.parseLong(value.substring(0, value.length() - 1)));
						} else if (value.endsWith("")) {
							v = new Short(Short.parseShort(value.substring(0, value.length() - 1)));
						} else if (value.endsWith("")) {
							v = new Byte(Byte.parseByte(value.substring(0, value.length() - 1)));
						} else {
							v = new Integer(Integer.parseInt(value));
						}
					}
				} catch (NumberFormatException e) {
					// Any parse failure is reported with the offending text.
					throw new TestException(new StringBuffer("无法识别的数值:").append(value).toString());
				}
				return v;
			} else {
				// Any text starting with "new", including a variable name such as "newer", takes
				// this branch; substring(4) skips "new" and one separator character.
				if (value.startsWith("new")) {
					// 按类名构造对象
					String class_name = value.substring(4);
					class_name = class_name.trim();
					int p1 = class_name.indexOf('(');
					int p2 = class_name.indexOf(')');
					Object[] args = null;
					// Arguments sit between the first '(' and the first ')' and the class name
					// must come before the '('; without parentheses args stays null and the
					// no-argument constructor is used.
					if (p1 > 0 && p2 > p1) {
						String argv = class_name.substring(p1 + 1, p2);
						class_name = class_name.substring(0, p1);
						args = getArrayValue(argv);
					}
					return createObject(class_name, args);
				} else if (value.endsWith(".class")) {
					// 生成类
					try {
						// Strips the six characters of ".class" and loads the remaining fully
						// qualified name.
						value = value.substring(0, value.length() - 6);
						return Class.forName(value);
					} catch (Exception e) {
						throw new TestException(e.getMessage());
					}
				} else {
					// Splits at the first '.', so "list.size()" reads variable "list" and calls
					// "size" with arguments ""; "arr[0].length()" works because getVariableValue
					// resolves "arr[0]".
					int p = value.indexOf('.');
					if (p > 0) {
						String var_name = value.substring(0, p);
						Object var = getVariableValue(var_name);
						String method = value.substring(p + 1);
						String args = "";
						int pp = value.indexOf('(', p + 1);
						if (pp >= 0) {
							method = value.substring(p + 1, pp);
							// The argument text runs from after '(' to the next-to-last character,
							// assuming the expression ends with ')'; without '(' the whole
							// remainder is the method name and no arguments are passed.
							args = value.substring(pp + 1, value.length() - 1);
						}
						return invoke(var, method, args);
					} else {
						String var_name = value;
						return getVariableValue(var_name);
					}
				}
			}
		}
	}

	// 表格显示Map内容，包括序号，KEY，VALUE
	protected void outputMap(Map map) {
		// 输出：
		// 表头：KEY...32；VALUE...44
		int count = map.size();
		// Only the first MAX_COUNT entries are shown, while the header still reports the full
		// size.
		if (count > MAX_COUNT) {
			count = MAX_COUNT;
		}
		String line;
		if (count == 0) {
			output("");
		} else {
			output(new StringBuffer("").append(map.size()).append(" 条数据,这是第 1-").append(count).append("").toString());
		}
		line = repeat('=', 78);
		output(line);

		// Columns are 3, 32 and 44 bytes wide; longer keys or values are cut with "..." by format.
		line = new StringBuffer(String.valueOf(format("", ALIGN_LEFT, 3))).append(format("KEY", ALIGN_LEFT, 32)).append(format("VALUE", ALIGN_LEFT, 44))
				.toString();
		output(line);
		line = repeat('-', 78);
		output(line);

		Iterator ii = map.keySet().iterator();
		// Rows follow the map's key iteration order and are numbered from 1.
		for (int i = 0; ii.hasNext() && i < count; i++) {
			Object k = ii.next();
			Object v = map.get(k);
			line = format(String.valueOf(i + 1), ALIGN_RIGHT, 3);
			line = new StringBuffer(String.valueOf(line)).append(format(k, ALIGN_LEFT, 32)).toString();
			line = new StringBuffer(String.valueOf(line)).append(format(v, ALIGN_LEFT, 44)).toString();
			output(line);
		}

		line = repeat('=', 78);
		output(line);
	}

	// 表格显示List内容，包括动态类型str，index，toString
	protected void outputList(List list) {
		String line;
		// 输出：
		// 表头：CLASS...32；VALUE...44
		int count = list.size();
		// Same row cap as outputMap; rows here are numbered from 0.
		if (count > MAX_COUNT) {
			count = MAX_COUNT;
		}
		if (count == 0) {
			output("");
		} else {
			output(new StringBuffer("").append(list.size()).append(" 条数据,这是第 1-").append(count).append("").toString());

		}
		line = repeat('=', 78);
		output(line);

		line = new StringBuffer(String.valueOf(format("", ALIGN_LEFT, 3))).append(format("CLASS", ALIGN_LEFT, 32)).append(format("VALUE", ALIGN_LEFT, 44))
				.toString();
		output(line);
		line = repeat('-', 78);
		output(line);

		for (int i = 0; i < count; i++) {
			Object v = list.get(i);
			line = new StringBuffer(String.valueOf(format(String.valueOf(i), ALIGN_RIGHT, 2))).append(" ").toString();
			// A null element has no class, so "(unknown)" fills the type column and String.valueOf
			// prints "null".
			if (v == null) {
				line = new StringBuffer(String.valueOf(line)).append(format("(unknown)", ALIGN_LEFT, 32)).toString();
			} else {
				String type = trimString(v.getClass().getName());
				line = new StringBuffer(String.valueOf(line)).append(format(type, ALIGN_LEFT, 32)).toString();
			}
			String value = String.valueOf(v);
			line = new StringBuffer(String.valueOf(line)).append(format(value, ALIGN_LEFT, 44)).toString();
			output(line);
		}
		line = repeat('=', 78);
		output(line);
	}

	// 表格显示Object内容，包括非静态Field的类型，名称，值
	protected void outputObject(Object o) {
		if (o == null) {
			output("null");
			return;
		}

		String line;
		line = repeat('=', 78);
		output(line);

		line = new StringBuffer(String.valueOf(format("TYPE", ALIGN_LEFT, 24))).append(format("NAME", ALIGN_LEFT, 24)).append(format("VALUE", ALIGN_LEFT, 30))
				.toString();
		output(line);
		line = repeat('-', 78);
		output(line);

		// Fields come from getFieldList, so statics and fields declared on Object are left out,
		// and are ordered by FieldComparator.
		List list = getFieldList(o.getClass());
		Collections.sort(list, new FieldComparator());
		for (int i = 0; i < list.size(); i++) {
			Field f = (Field) list.get(i);
			String type = f.getType().getName();
			line = format(trimString(type), ALIGN_LEFT, 24);
			line = new StringBuffer(String.valueOf(line)).append(format(f.getName(), ALIGN_LEFT, 24)).toString();
			try {
				// Access checks are lifted so private fields can be read; a field that still
				// cannot be read shows the exception text in its value column instead of stopping
				// the table.
				AccessibleObject.setAccessible(new AccessibleObject[] { f }, true);
				Object v = f.get(o);
				line = new StringBuffer(String.valueOf(line)).append(format(v, ALIGN_LEFT, 30)).toString();
			} catch (Exception e) {
				line = new StringBuffer(String.valueOf(line)).append(format(e.toString(), ALIGN_LEFT, 30)).toString();
			}
			output(line);
		}

		line = repeat('=', 78);
		output(line);
	}

	/**
	 * Prints elapsed time as seconds (1500 ms shows 1.5) and the runtime class name, then the
	 * value in a form picked by its kind: Variable.isPrimitiveType values inline, List and Map as
	 * tables, anything else as a field table.
	 */
	protected void show(Object value, long ms) {
		m_output.append("<p class='output'>\r\n");
		output(new StringBuffer("").append((ms / 1000.0)).append("").toString());
		if (value == null) {
			output(new StringBuffer("").append(value).toString());
			return;
		}

		Class type = value.getClass();
		output(new StringBuffer("").append(type.getName()).toString());

		if (Variable.isPrimitiveType(type)) {
			output(new StringBuffer("").append(value).toString());
		} else {
			if (value instanceof List) {
				outputList((List) value);
			} else if (value instanceof Map) {
				outputMap((Map) value);
			} else {
				outputObject(value);
			}
		}
		m_output.append("");
	}

	/**
	 * The console gets the raw text and the transcript gets it HTML-escaped by
	 * StringUtil.escapeHtml.
	 */
	public void output(String msg) {
		System.out.println(msg);
		m_output.append(new StringBuffer(String.valueOf(StringUtil.escapeHtml(msg))).append("").toString());
	}

	/**
	 * Same as output but wrapped in an error paragraph, which the saved page styles in red.
	 */
	public void error(String msg) {
		System.out.println(msg);
		m_output.append("<p class='error'>\r\n");
		m_output.append(new StringBuffer(String.valueOf(StringUtil.escapeHtml(msg))).append("").toString());
		m_output.append("");
	}

	/**
	 * The console receives the message once; the transcript receives it split on "\r\n", so lines
	 * ending in a bare "\n" stay in one piece.
	 */
	protected void echo(String msg, boolean error) {
		System.out.println(msg);
		if (error) {
			m_output.append("<p class='error'>\r\n");
		} else {
			m_output.append("<p class='echo'>\r\n");
		}

		String[] lines = StringUtil.split(msg, "\r\n");
		for (int i = 0; i < lines.length; i++) {
			m_output.append(new StringBuffer(String.valueOf(lines[i])).append("").toString());
		}
		m_output.append("");
	}

	/**
	 * Printed without a newline so the typed command follows the prompt on the same line.
	 */
	public void prompt() {
		System.out.print(new StringBuffer(String.valueOf(m_prompt)).append(">>").toString());
	}

	/**
	 * Only the transcript is written; the console already shows what was typed.
	 */
	public void command(String command) {
		m_output.append(new StringBuffer("<p class='command'>")
				.append(StringUtil.escapeHtml(new StringBuffer(String.valueOf(m_prompt)).append(">>").append(command).toString())).append("").toString());
	}

	// ---------------------------------------------------------------------------------
	public void doHelp(String command) {
		// The lowercased command is matched as a prefix of each keyword, so an empty command lists
		// every entry and "s" lists "set", "short" and "save"; break keeps each entry from
		// printing twice.
		if (command == null) {
			command = "";
		}
		command = command.toLowerCase();
		m_output.append("<p class='output'>\r\n");
		for (int i = 0; i < m_help.length; i++) {
			String[] help = (String[]) m_help[i];
			String[] keywords = StringUtil.split(help[0], "|");
			for (int k = 0; k < keywords.length; k++) {
				if (keywords[k].startsWith(command)) {
					// Usage and description are joined, split into lines and blank lines are
					// dropped before printing.
					String[] lines = StringUtil.split(new StringBuffer(String.valueOf(help[1])).append("\r\n").append(help[2]).toString(), "\r\n");
					for (int l = 0; l < lines.length; l++) {
						if (lines[l].length() > 0) {
							output(lines[l]);
						}
					}
					output("");
					break;
				}
			}
		}
		m_output.append("");
	}

	/**
	 * The parameter is stored unchanged and used by prompt and command.
	 */
	public void doPrompt(String prompt) {
		m_prompt = prompt;
	}

	/**
	 * Nothing to do: run has already recorded the comment line, so it still appears in the saved
	 * command file.
	 */
	public void doComment(String comment) {
	}

	// name = type name
	// name = type name[array_len]
	public void doTypeVariable(String type, String name) {
		boolean is_array = false;
		int array_length = -1;

		int p1 = name.indexOf('[');
		int p2 = name.indexOf(']');
		if (p1 > 0 && p2 > p1) {
			is_array = true;
			String count = name.substring(p1 + 1, p2);
			try {
				array_length = Integer.parseInt(String.valueOf(getExpressionValue(count)));
			} catch (Exception e) {
				error(e.getMessage());
				return;
			}
			name = name.substring(0, p1);
		}

		Object v = null;
		Class clazz = null;

		// Scalars start at 0, false, "", the current Date or a plain Object; arrays use wrapper or
		// reference element types such as Integer[], so their elements start as null while the
		// recorded type is the primitive.
		if ("boolean".equals(type)) {
			clazz = boolean.class;
			if (is_array) {
				v = new Boolean[array_length];
			} else {
				v = new Boolean(false);
			}
		} else if ("byte".equals(type)) {
			clazz = byte.class;
			if (is_array) {
				v = new Byte[array_length];
			} else {
				v = new Byte((byte) 0);
			}
		} else if ("short".equals(type)) {
			clazz = short.class;
			if (is_array) {
				v = new Short[array_length];
			} else {
				v = new Short((short) 0);
			}
		} else if ("int".equals(type)) {
			clazz = int.class;
			if (is_array) {
				v = new Integer[array_length];
			} else {
				v = new Integer(0);
			}
		} else if ("long".equals(type)) {
			clazz = long.class;
			if (is_array) {
				v = new Long[array_length];
			} else {
				v = new Long(0L);
			}
		} else if ("float".equals(type)) {
			clazz = float.class;
			if (is_array) {
				v = new Float[array_length];
			} else {
				v = new Float(0f);
			}
		} else if ("double".equals(type)) {
			clazz = double.class;
			if (is_array) {
				v = new Double[array_length];
			} else {
				v = new Double(0);
			}
		} else if ("String".equals(type)) {
			clazz = String.class;
			if (is_array) {
				v = new String[array_length];
			} else {
				v = new String("");
			}
		} else if ("Date".equals(type)) {
			clazz = Date.class;
			if (is_array) {
				v = new Date[array_length];
			} else {
				v = new Date();
			}
		} else if ("var".equals(type)) {
			clazz = Object.class;
			if (is_array) {
				v = new Object[array_length];
			} else {
				v = new Object();
			}
		}

		// put replaces any existing variable of the same name together with its value.
		Variable variable = new Variable(clazz, name, v);
		m_variables.put(name, variable);
	}

	public void doViewVariable(String variable) {
		try {
			// Wall-clock milliseconds around the evaluation are passed to show as its elapsed
			// time.
			long t1 = System.currentTimeMillis();
			Object value = getExpressionValue(variable);
			long t2 = System.currentTimeMillis();
			show(value, t2 - t1);
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	public void doSetVariable(String expression) {
		// Splits at the first '=', so the right-hand expression may itself contain '='.
		int p = expression.indexOf('=');
		if (p < 0) {
			error("");
			return;
		}

		String variable = expression.substring(0, p);
		variable = variable.trim();

		// 数组元素 name[index] 按数组变量名查找
		int p1 = variable.indexOf('[');
		Variable v = (Variable) m_variables.get(p1 < 0 ? variable : variable.substring(0, p1));
		if (v == null) {
			error(new StringBuffer("").append(variable).toString());
			return;
		}

		String expr = expression.substring(p + 1);
		expr = expr.trim();
		try {
			Object value = getExpressionValue(expr);
			if (p1 > 0) {
				Array.set(v.getValue(), Integer.parseInt(variable.substring(p1 + 1, variable.indexOf(']'))), value);
				return;
			}
			// A whole-variable assignment replaces the value and records its runtime class as the
			// new type, e.g. s = "abc" makes the type String; assigning null keeps the old type.
			v.setValue(value);
			if (value != null) {
				v.setType(value.getClass());
			}
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	public void doExecute(String command) {
		// Evaluates the expression and shows the result; a thrown exception is reported through
		// error with its message.
		String expr = command;
		expr = expr.trim();

		try {
			long t1 = System.currentTimeMillis();
			Object value = getExpressionValue(expr);
			long t2 = System.currentTimeMillis();
			show(value, t2 - t1);
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	public void doListVariable(String varname) {
		// Lists variables whose names start with the given text; null or empty lists them all, in
		// HashMap order.
		if (varname == null) {
			varname = "";
		} else {
			varname = varname.trim();
		}

		m_output.append("<p class='output'>\r\n");

		String line = repeat('=', 78);
		output(line);
		line = new StringBuffer(String.valueOf(format("NAME", ALIGN_LEFT, 16))).append(format("TYPE", ALIGN_LEFT, 32)).append(format("VALUE", ALIGN_LEFT, 30))
				.toString();
		output(line);
		line = repeat('-', 78);
		output(line);

		Iterator i = m_variables.keySet().iterator();
		while (i.hasNext()) {
			String name = (String) i.next();
			if (name.startsWith(varname)) {
				Variable v = (Variable) m_variables.get(name);
				line = format(v.getName(), ALIGN_LEFT, 16);
				String type = trimString(v.getType().getName());
				// Array variables show their length after the type name, e.g. "Integer[3]".
				if (v.isArray()) {
					type = new StringBuffer(String.valueOf(type)).append("[").append(v.getArrayLength()).append("]").toString();
				}
				line = new StringBuffer(String.valueOf(line)).append(format(type, ALIGN_LEFT, 32)).toString();
				String value = String.valueOf(v.getValue());
				line = new StringBuffer(String.valueOf(line)).append(format(value, ALIGN_LEFT, 30)).toString();
				output(line);
			}
		}

		line = repeat('=', 78);
		output(line);
		m_output.append("");
	}

	public void doListMethod(String varname) {
		varname = varname.trim();

		// "name prefix" is split at the first space; the prefix then filters method names
		// case-sensitively.
		String starts = null;
		int p = varname.indexOf(' ');
		if (p > 0) {
			starts = varname.substring(p + 1).trim();
			varname = varname.substring(0, p);
		}

		// The whole first word is the map key, so only plain variable names are found here.
		Variable v = (Variable) m_variables.get(varname);
		if (v == null) {
			error(new StringBuffer("").append(varname).toString());
			return;
		}
		m_output.append("<p class='output'>\r\n");
		// Methods come from the variable's recorded type, which doSetVariable updates to the class
		// of the last assigned value.
		List list = getMethodList(v.getType(), starts);
		output(new StringBuffer("").append(list.size()).append(" 个匹配的方法:").toString());
		String line = repeat('=', 78);
		output(line);
		line = new StringBuffer(String.valueOf(format("", ALIGN_RIGHT, 4))).append(" ").append(format("DECLARATION", ALIGN_LEFT, 73)).toString();
		output(line);
		line = repeat('-', 78);
		output(line);
		for (int i = 0; i < list.size(); i++) {
			Method m = (Method) list.get(i);
			line = getShortMethodString(m);
			output(new StringBuffer(String.valueOf(format(String.valueOf(i), ALIGN_RIGHT, 4))).append(" ").append(line).toString());
		}
		line = repeat('=', 78);
		output(line);
		m_output.append("");
	}

	/**
	 * Bytes use the platform default encoding.
	 */
	protected void writeString(OutputStream out, String data) throws IOException {
		out.write(data.getBytes());
	}

	/**
	 * Writes a complete HTML page whose style classes match the command, echo, output and error
	 * paragraphs in m_output, followed by the logo and the transcript.
	 */
	protected void saveResult() {
		String filename = m_sResultFileName;
		try {
			FileOutputStream out = new FileOutputStream(filename);
			writeString(out, "<html>\r\n");
			writeString(out, "\r\n");
			writeString(out, "<head>\r\n");
			writeString(out, "<meta http-equiv='Content-Type' content='text/html; charset=GBK'>\r\n");
			writeString(out, "<title>Java Class Tester 2006</title>\r\n");
			writeString(out, "<style>\r\n");
			writeString(out, ".command {color:#00FF00;font-weight:bold};\r\n");
			writeString(out, ".echo {color:#E0E0E0;};\r\n");
			writeString(out, ".output {color:#00CC00;};\r\n");
			writeString(out, ".error { color:red;}\r\n");
			writeString(out, "</style>\r\n");
			writeString(out, "</head>\r\n");
			writeString(out, "<body style='font-size:10.5pt;font-family:Courier New' bgcolor='black'>\r\n");
			writeString(out, "<p style='color:yellow;font-family:宋体'>\r\n");
			for (int i = 0; i < m_logo.length; i++) {
				writeString(out, new StringBuffer(String.valueOf(m_logo[i])).append("").toString());
			}
			writeString(out, "");
			writeString(out, m_output.toString());
			writeString(out, "</body>\r\n");
			writeString(out, "</html>\r\n");
			out.flush();
			out.close();
		} catch (Exception e) {
			// A failed write is reported through error, which appends to m_output after the
			// attempt.
			error(new StringBuffer("无法保存文件'").append(filename).append("':").append(e.getMessage()).toString());
		}
	}

	protected void saveCommand() {
		// Writes one recorded command per line ending in "\r\n"; the save command itself is
		// already in the list because run records before dispatch.
		String filename = m_sCommandFileName;
		try {
			FileWriter writer = new FileWriter(filename);
			for (int i = 0; i < m_commands.size(); i++) {
				String command = (String) m_commands.get(i);
				writer.write(command);
				writer.write("\r\n");
			}
			writer.close();
		} catch (Exception e) {
			error(new StringBuffer("无法保存文件'").append(filename).append("':").append(e.getMessage()).toString());
		}
	}

	public void doSave(String parameter) {
		// Without a space the whole parameter is the switch and no filename is given, e.g.
		// "-result" alone saves under the current name.
		int p = parameter.indexOf(' ');
		if (p < 0) {
			parameter = new StringBuffer(String.valueOf(parameter)).append(" ").toString();
			p = parameter.length() - 1;
		}
		try {
			String type = parameter.substring(0, p).trim();
			String expr = parameter.substring(p + 1).trim();

			String filename = null;
			if (expr.length() > 0) {
				// The filename is evaluated as an expression, so it must be a quoted string such
				// as "out.html" or a variable; bare out.html would be read as a call to method
				// html on variable out.
				filename = String.valueOf(getExpressionValue(expr));
			}

			// Switches compare case-insensitively; any other switch does nothing and reports
			// nothing.
			if ("-result".equalsIgnoreCase(type)) {
				if (filename != null && filename.length() > 0) {
					m_sResultFileName = filename;
				}
				saveResult();
			} else if ("-command".equalsIgnoreCase(type)) {
				if (filename != null && filename.length() > 0) {
					m_sCommandFileName = filename;
				}
				saveCommand();
			}
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	public void run() throws Exception {
		InputStreamReader in = new InputStreamReader(System.in);
		BufferedReader reader = new BufferedReader(in);

		for (int i = 0; i < m_logo.length; i++) {
			System.out.println(m_logo[i]);
		}

		boolean exit = false;
		while (!exit) {
			prompt();
			String line = reader.readLine();
			Command cmd = new Command(line);
			String parameter = cmd.getParameter();

			// Every line is recorded and echoed into the transcript before it is handled,
			// including exit, unknown commands and ones that later fail.
			addCommand(cmd.toString());
			command(cmd.toString());

			// Exit saves only the result page under its current name; the command file is written
			// only by an explicit "save -command".
			if (cmd.equals("exit") || cmd.equals("quit")) {
				// 保存结果文件
				doSave("-result");

				exit = true;
				break;
			} else if (cmd.equals("help")) {
				doHelp(parameter);
			} else if (cmd.equals("prompt")) {
				doPrompt(parameter);
			} else if (cmd.equals("//")) {
				doComment(parameter);
			} else if (isVarType(cmd.getCommand())) {
				doTypeVariable(cmd.getCommand(), parameter);
			} else if (cmd.equals("view") || cmd.equals("")) {
				doViewVariable(parameter);
			} else if (cmd.equals("set") || cmd.equals("let")) {
				doSetVariable(parameter);
			} else if (cmd.equals("execute") || cmd.equals("") || cmd.equals("")) {
				doExecute(parameter);
			} else if (cmd.equals("listvar") || cmd.equals("") || cmd.equals("varlist") || cmd.equals("")) {
				doListVariable(parameter);
			} else if (cmd.equals("listmethod") || cmd.equals("") || cmd.equals("methodlist") || cmd.equals("")) {
				doListMethod(parameter);
			} else if (cmd.equals("save")) {
				doSave(parameter);
			} else {
				error(new StringBuffer("无法识别的命令:").append(cmd.getCommand()).toString());
			}
		}
		output("");
		output(":)");
	}

	public static void main(String[] args) throws Exception {
		// Starts a session on standard input and returns once the user exits.
		ClassTester tester = new ClassTester();
		tester.run();
	}

}

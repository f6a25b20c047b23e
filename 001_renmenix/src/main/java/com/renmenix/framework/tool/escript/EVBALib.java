/*
 * Supplies eight VBA-style string and number functions to the script engine through EModule.
 * hasFunction matches a name against FUNCTIONS ignoring case, and call upper-cases the name and
 * dispatches on it. The module declares no variables, so variable always throws. call reads its
 * first parameter as a double for ABS and as text for every other function.
 */
package com.renmenix.framework.tool.escript;

import com.renmenix.framework.lang.Variant;

import java.util.List;

/**
 * VBA 风格的常用函数库: Len, UCase, LCase, Trim, Left, Right, Mid, Abs (名称不区分大小写).
 */
public class EVBALib implements EModule {
    protected static final String[] FUNCTIONS = {"LEN", "UCASE", "LCASE", "TRIM", "LEFT", "RIGHT", "MID", "ABS"};

    public String name() {
        return "VBA";
    }

    public boolean hasVariable(String variableName) {
        return false;
    }

    public Variant variable(String variableName) throws EScriptException {
        throw new EScriptException("未找到变量:" + variableName + ".");
    }

    public boolean hasFunction(String functionName) {
        for (int i = 0; i < FUNCTIONS.length; i++) {
            if (FUNCTIONS[i].equalsIgnoreCase(functionName)) {
                return true;
            }
        }
        return false;
    }

    public Variant call(String functionName, List parameters) throws EScriptException {
        String f = functionName.toUpperCase();
        // An empty parameter list throws before dispatch, so every function needs at least one
        // argument.
        if (parameters.isEmpty()) {
            throw new EScriptException("缺少参数", functionName);
        }
        Variant v = (Variant) parameters.get(0);
        if (f.equals("ABS")) {
            return new Variant(Math.abs(v.doubleValue()));
        }
        String s = v.toString();
        if (f.equals("LEN")) {
            return new Variant(s.length());
        } else if (f.equals("UCASE")) {
            return new Variant(s.toUpperCase());
        } else if (f.equals("LCASE")) {
            return new Variant(s.toLowerCase());
        } else if (f.equals("TRIM")) {
            return new Variant(s.trim());
        }
        // Left(s, n), Right(s, n), Mid(s, start[, n]): start counts from 1, n is cut to the text.
        int n = parameters.size() > 1 ? ((Variant) parameters.get(1)).intValue() : 0;
        if (f.equals("LEFT")) {
            return new Variant(s.substring(0, Math.min(n, s.length())));
        } else if (f.equals("RIGHT")) {
            // Right("hello", 2) starts at 5 - 2 = 3 and gives "lo". A count of 9 is cut to 5 and
            // gives the whole text.
            return new Variant(s.substring(s.length() - Math.min(n, s.length())));
        }
        // Mid("hello", 2, 3) gives start 1 and end 4, so the result is "ell". Without a third
        // parameter, end is the text length and the result is "ello". A start of 0 or 9 is kept
        // within 0..5.
        int start = Math.min(Math.max(n - 1, 0), s.length());
        int end = parameters.size() > 2 ? Math.min(start + ((Variant) parameters.get(2)).intValue(), s.length()) : s.length();
        return new Variant(s.substring(start, end));
    }
}

/*
 * Splits an expression string into EUnit tokens one at a time, with currentPosition as its only
 * state. nextToken skips whitespace and first tries EOperator.findOperator. Otherwise it picks the
 * token kind from the first character and uses the find helpers to locate where the token ends;
 * each helper returns the index just past its token. Callers must check hasMoreTokens before every
 * nextToken call, because hasMoreTokens also skips trailing whitespace and nextToken reads the
 * current character without a bounds check.
 */
package com.renmenix.framework.tool.escript;

import com.renmenix.framework.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ETokenizer {
    protected String script;
    protected int currentPosition;

    public ETokenizer(String script) {
        this.script = script;
        currentPosition = 0;
    }

    protected void trimLeft() {
        int i = currentPosition;
        while (i < script.length() && Character.isWhitespace(script.charAt(i))) {
            i++;
        }
        currentPosition = i;
    }

    /**
     * start is the index of an opening bracket. The method counts nesting, skips quoted strings so
     * brackets inside them are ignored, and returns the index just past the matching ')'. For
     * (a(b)) from 0 it returns 6.
     */
    protected int findExpression(String expr, int start) {
        int nBrackets = 1;
        int j = start + 1;
        while (j < expr.length()) {
            char c = expr.charAt(j);
            if (c == '"') {
                j = skipString(expr, j);
                // skipString returns the index past the closing quote; stepping back one offsets
                // the j++ below.
                j--;
            } else if (c == '(') {
                nBrackets++;
            } else if (c == ')') {
                nBrackets--;
            }
            if (nBrackets == 0) {
                break;
            }
            j++;
        }
        if (nBrackets > 0) {
            throw new EScriptException("括号不匹配", expr.substring(start));
        }
        return j + 1;
    }


    /**
     * Splits an argument list at commas outside string literals and trims each piece. Empty list
     * text gives one empty entry, and a,,b gives a, an empty string and b.
     */
    protected List splitParameters(String expr) {
        List list = new ArrayList();

        int index = 0;
        int prev = 0;
        while (index < expr.length()) {
            char ch = expr.charAt(index);
            if (ch == '"') {
                index = skipString(expr, index);
            } else if (ch == ',') {
                list.add(expr.substring(prev, index).trim());
                index++;
                prev = index;
            } else {
                index++;
            }
        }
        list.add(expr.substring(prev, index).trim());

        return list;
    }

    /**
     * nextToken has already checked the first character; letters, digits and underscores continue
     * the name.
     */
    protected int findVariable(String expr, int start) {
        int i = start + 1;
        while (i < expr.length()) {
            char ch = expr.charAt(i);
            if (Character.isLetterOrDigit(ch) || ch == '_') {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    /**
     * A doubled quote inside a string stands for one quote. Quote runs are counted, and the string
     * ends once the running count is even: for "a""b" the counts after each run are 1, 3 and 4, so
     * it stops after the last quote. An odd count at the end means the string was never closed.
     */
    protected int skipString(String expr, int start) {
        int i = start;
        int count = 0;
        while (i < expr.length()) {
            if (expr.charAt(i) == '"') {
                count++;
                i++;
                while (i < expr.length() && expr.charAt(i) == '"') {
                    i++;
                    count++;
                }
                if ((count % 2) == 0) {
                    break;
                }
            } else {
                i++;
            }
        }
        if ((count % 2) == 1) {
            throw new EScriptException("引号不匹配:", expr.substring(start));
        }
        return i;
    }

    protected int findString(String expr, int start) {
        return skipString(expr, start);
    }

    /**
     * Starts on the opening '#', which is itself counted, stops at the second '#' and returns the
     * index past it.
     */
    protected int findDate(String expr, int start) {
        int i = start;
        int count = 0;
        //寻找结束的#
        while (i < expr.length()) {
            char ch = expr.charAt(i);
            if (ch == '#') {
                count++;
            }
            if (count == 2) {
                break;
            } else {
                i++;
            }
        }

        if (count != 2) {
            throw new EScriptException("日期的'#'不匹配:" + expr.substring(start));
        }

        return i + 1;
    }

    /**
     * Accepts only digits and dots, so signs arrive as operator tokens and exponents are not read.
     */
    protected int findNumber(String expr, int start) {
        int i = start;
        while (i < expr.length()) {
            char ch = expr.charAt(i);
            if (Character.isDigit(ch) || ch == '.') {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    public EUnit nextToken() {
        //首先查找是不是操作符
        trimLeft();
        int i = currentPosition;
        // Operators are tried before anything else, so the - in -5 becomes an operator token.
        String op = EOperator.findOperator(script, i);
        if (op != null) {
            currentPosition = i + op.length();
            return new EUnit(EUnit.IS_OPERATOR, op);
        } else {
            EUnit u = null;
            int nextPosition = i;
            //判断下一个位置上是什么符号？
            char ch = script.charAt(i);
            if (ch == '(') {
                nextPosition = findExpression(script, i);
                // The text between the brackets, without them, is kept for recursive evaluation.
                u = new EUnit(EUnit.IS_EXPRESSION, script.substring(i + 1, nextPosition - 1));
            } else if (ch == '"') {
                nextPosition = skipString(script, i);
                String str = script.substring(i + 1, nextPosition - 1);
                // The quotes are stripped and each doubled quote becomes one.
                str = StringUtil.replaceString(str, "\"\"", "\"");
                u = new EUnit(EUnit.IS_STRING, str);
            } else if (ch == '#') {
                nextPosition = findDate(script, i);
                u = new EUnit(EUnit.IS_DATE, script.substring(i + 1, nextPosition - 1));
            } else if (Character.isDigit(ch)) {
                nextPosition = findNumber(script, i);
                u = new EUnit(EUnit.IS_NUMERIC, script.substring(i, nextPosition));
            } else if (Character.isLetter(ch) || ch == '_') {
                //变量名称
                nextPosition = findVariable(script, i);
                u = new EUnit(EUnit.IS_VARIABLE, script.substring(i, nextPosition));

                // A name followed by optional whitespace and '(' becomes a function token whose
                // parameters are the split argument texts. The token text is still the name alone.
                if (nextPosition < script.length()) {
                    //判断函数调用
                    int pIndex = nextPosition;
                    while (pIndex < script.length() && Character.isWhitespace(script.charAt(pIndex)))
                        pIndex++;
                    if (pIndex < script.length() && script.charAt(pIndex) == '(') {
                        //函数调用
                        int nextPosition2 = findExpression(script, pIndex);
                        String params = script.substring(pIndex + 1, nextPosition2 - 1);
                        List list = splitParameters(params);
                        u = new EUnit(EUnit.IS_FUNCTION, script.substring(i, nextPosition), list);
                        nextPosition = nextPosition2;
                    }
                }

            } else if (ch == ')') {
                // A closing bracket found here has no opener, since findExpression consumes
                // matched pairs.
                throw new EScriptException("括号不匹配", script.substring(0, i + 1));
            } else {
                throw new EScriptException("不可识别的字符'" + ch + "'");
            }
            currentPosition = nextPosition;
            return u;
        }
    }

    public boolean hasMoreTokens() {
        trimLeft();
        if (currentPosition < script.length()) {
            return true;
        }
        return false;
    }


    /**
     * Test loop that prints each token's text and parameters until an empty line.
     */
    public static void main(String[] args) {
        try {
            //测试分词
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String expr = "";
            while (true) {
                System.out.print(">>");
                expr = in.readLine();
                if (expr == null || expr.length() == 0) {
                    break;
                }
                try {
                    ETokenizer et = new ETokenizer(expr);
                    while (et.hasMoreTokens()) {
                        EUnit u = et.nextToken();
                        System.out.println(u.getText() + '\t' + u.getParameters());
                    }
                } catch (EScriptException ee) {
                    System.out.println(ee);
                }
            }
        } catch (IOException ie) {
            System.out.println(ie);
        }
    }
}

/*
 * Base class and registry for the binary operators of the expression evaluator. Each static OP_
 * instance is a shared prototype that holds its symbol and precedence level. findOperator and get
 * look symbols up in the operators list. EScript.calculate clones a prototype for each operator it
 * meets, fills the clone's left and right operand slots, and links the clones into a doubly linked
 * chain through previous and next. Subclasses supply compute(v1, v2), and compute() applies it to
 * the stored operands. A higher level binds tighter: Or 11, And 13, comparisons 20 to 21, & 30, +
 * and - 31, * and / 32, ^ 33.
 */
package com.renmenix.framework.tool.escript;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.op.EAddOperator;
import com.renmenix.framework.tool.escript.op.EAndOperator;
import com.renmenix.framework.tool.escript.op.EConcatOperator;
import com.renmenix.framework.tool.escript.op.EDivOperator;
import com.renmenix.framework.tool.escript.op.EEqualOperator;
import com.renmenix.framework.tool.escript.op.EGEOperator;
import com.renmenix.framework.tool.escript.op.EGreatThanOperator;
import com.renmenix.framework.tool.escript.op.ELEOperator;
import com.renmenix.framework.tool.escript.op.ELessThanOperator;
import com.renmenix.framework.tool.escript.op.EMulOperator;
import com.renmenix.framework.tool.escript.op.ENotEqualOperator;
import com.renmenix.framework.tool.escript.op.ENotOperator;
import com.renmenix.framework.tool.escript.op.EOrOperator;
import com.renmenix.framework.tool.escript.op.EPowOperator;
import com.renmenix.framework.tool.escript.op.ESubOperator;

import java.util.ArrayList;

public abstract class EOperator implements Cloneable {
    public static final String OPS_CONCAT = "&";

    public static final String OPS_ADD = "+";
    public static final String OPS_SUB = "-";
    public static final String OPS_MUL = "*";
    public static final String OPS_DIV = "/";

    public static final String OPS_POW = "^";

    public static final String OPS_AND = "And";
    public static final String OPS_OR = "Or";
    public static final String OPS_XOR = "Xor";
    public static final String OPS_NOT = "Not";

    public static final String OPS_EQUAL = "=";
    public static final String OPS_GREAT_THAN = ">";
    public static final String OPS_LESS_THAN = "<";
    public static final String OPS_NOT_EQUAL = "<>";
    public static final String OPS_GE = ">=";
    public static final String OPS_LE = "<=";

    /**
     * Levels decide grouping in calculate: & at 30 is below + at 31, so 1+2&3 computes 1+2 first
     * and then concatenates.
     */
    public static final EOperator OP_CONCAT = new EConcatOperator("&", 30);
    public static final EOperator OP_ADD = new EAddOperator("+", 31);
    public static final EOperator OP_SUB = new ESubOperator("-", 31);
    public static final EOperator OP_MUL = new EMulOperator("*", 32);
    public static final EOperator OP_DIV = new EDivOperator("/", 32);
    public static final EOperator OP_POW = new EPowOperator("^", 33);
    public static final EOperator OP_AND = new EAndOperator("And", 13);
    public static final EOperator OP_OR = new EOrOperator("Or", 11);
    public static final EOperator OP_NOT = new ENotOperator("Not", 40);

    /**
     * = and <> share level 20 and the ordering comparisons sit one above, so an ordering
     * comparison next to an equality test is computed first.
     */
    public static final EOperator OP_EQUAL = new EEqualOperator("=", 20);
    public static final EOperator OP_GREAT_THAN = new EGreatThanOperator(">", 21);
    public static final EOperator OP_LESS_THAN = new ELessThanOperator("<", 21);
    public static final EOperator OP_NOT_EQUAL = new ENotEqualOperator("<>", 20);
    public static final EOperator OP_GE = new EGEOperator(">=", 21);
    public static final EOperator OP_LE = new ELEOperator("<=", 21);


    /** 查找字符串中是否有操作字符串. */
    public static String findOperator(String expr, int start) {
        // Tries each registered operator in list order and returns the first whose symbol matches
        // the text at start, ignoring case. The list puts <>, >= and <= ahead of =, > and <, so
        // the two-character forms win.
        for (int i = 0; i < operators.size(); i++) {
            EOperator op = (EOperator) operators.get(i);
            String name = op.operator();

            boolean found = true;
            for (int j = 0; j < name.length(); j++) {
                // A symbol that would run past the end of the text cannot match.
                if (start + j >= expr.length()) {
                    found = false;
                    break;
                }
                if (Character.toUpperCase(name.charAt(j)) !=
                        Character.toUpperCase(expr.charAt(start + j))) {
                    found = false;
                    break;
                }
            }

            // A word operator (one whose last character is a letter) counts only when whitespace
            // or the end of the text follows it. In Order the letters Or match, but 'd' follows,
            // so no operator is returned and the tokenizer reads a variable instead.
            if (found == true &&
                    Character.isLetter(expr.charAt(start + name.length() - 1)) &&
                    start + name.length() < expr.length()) {
                found = false;
                if (Character.isWhitespace(expr.charAt(start + name.length()))) {
                    found = true;
                }
            }

            if (found == true) {
                return name;
            }
        }
        return null;
    }

    /**
     * Case-insensitive lookup of a prototype by symbol, so "and" finds OP_AND; unknown text gives
     * null.
     */
    public static EOperator get(String op) {
        for (int i = 0; i < operators.size(); i++) {
            EOperator o = (EOperator) operators.get(i);
            String s = o.operator();
            if (s.equalsIgnoreCase(op)) {
                return o;
            }
        }
        return null;
    }

    /** @return 操作符的文本表示（如"*", "/", "+", "-" ）. */
    public String operator() {
        return op;
    }

    protected String op;

    /** @return 操作符的等级（如乘除为32,加减为31). */
    public int level() {
        return lv;
    }

    /** 操作符的等级. */
    protected int lv;

    /** @return 计算表达式的左值. */
    public Variant getLeftValue() {
        return m_vLeftValue;
    }

    public void setLeftValue(Variant v) {
        m_vLeftValue = v;
    }

    protected Variant m_vLeftValue;

    /** @return 计算表达式的右值. */
    public Variant getRightValue() {
        return m_vRightValue;
    }

    public void setRightValue(Variant v) {
        m_vRightValue = v;
    }

    protected Variant m_vRightValue;

    /** @return 表达式上一部份的无符号表达式. */
    public EOperator getPrevious() {
        return m_oPrevious;
    }

    public void setPrevious(EOperator op) {
        m_oPrevious = op;
    }

    protected EOperator m_oPrevious;

    /** @return 表达式临一部份无符号表达式. */
    public EOperator getNext() {
        return m_oNext;
    }

    public void setNext(EOperator op) {
        m_oNext = op;
    }

    protected EOperator m_oNext;


    public EOperator(String operator, int level) {
        op = operator;
        lv = level;
        m_vRightValue = null;
        m_vLeftValue = null;
        m_oNext = null;
        m_oPrevious = null;
    }

    /**
     * Implemented by each concrete operator; compute() below passes in the stored left and right
     * values.
     */
    public abstract Variant compute(Variant v1, Variant v2);

    public Variant compute() {
        return compute(m_vLeftValue, m_vRightValue);
    }

    /**
     * Joins the left value, the symbol and the right value with no spaces, for example 2+3 when
     * the operands print as 2 and 3.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(m_vLeftValue).append(op).append(m_vRightValue);
        return sb.toString();
    }

    /**
     * Shallow copy: the clone shares the operand Variant objects and the neighbour links. Writing
     * to the clone's own slots afterwards, as calculate does, leaves the static prototype
     * unchanged.
     */
    public Object clone() {
        try {
            EOperator v = (EOperator) super.clone();
            v.op = op;
            v.lv = lv;
            v.m_vLeftValue = m_vLeftValue;
            v.m_vRightValue = m_vRightValue;
            v.m_oPrevious = m_oPrevious;
            v.m_oNext = m_oNext;
            return v;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }


    /**
     * Static initializers run in textual order, so every OP_ constant above already exists when
     * this block fills the list. findOperator relies on this insertion order.
     */
    protected static ArrayList operators = new ArrayList();

    static {
        operators.add(OP_CONCAT);
        operators.add(OP_ADD);
        operators.add(OP_SUB);
        operators.add(OP_MUL);
        operators.add(OP_DIV);
        operators.add(OP_POW);
        operators.add(OP_NOT_EQUAL);
        operators.add(OP_GE);
        operators.add(OP_LE);
        operators.add(OP_EQUAL);
        operators.add(OP_GREAT_THAN);
        operators.add(OP_LESS_THAN);
        operators.add(OP_AND);
        operators.add(OP_OR);
        operators.add(OP_NOT);
    }

}

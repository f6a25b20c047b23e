/*
 * Evaluates one expression string to a Variant. calculate reads tokens from ETokenizer and turns
 * each operand into a value through getValue. It strings cloned operators into a linked chain
 * whose left and right slots hold the neighbouring operands, then collapses the chain by
 * precedence. Parenthesised groups and function arguments are evaluated by recursive calls to
 * calculate. Variables and functions are resolved by asking the modules registered with
 * installModule; that module map is the instance state all these lookups share.
 */
package com.renmenix.framework.tool.escript;

import com.renmenix.framework.NKException;
import com.renmenix.framework.lang.NKDate;
import com.renmenix.framework.lang.Variant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 表达式运算器.
 * <p>
 * 功能:<br>
 * 运算常用算术和逻辑运算符表达式（常用函数可通过模块支持）
 * 常量支持常用的数值、字符串和日期类型。
 *
 * <pre>
 * 说明：
 * 没有描述从布尔型到字符窜和日期的转换，都是从数值型开始的.
 * 操作符不是区分大小写的.
 *
 * 支持的变量：
 * 通过 EModule 安装的模块
 *
 * 支持的函数：
 * 通过 EModule 安装的模块
 *
 * 支持的放在操作符后面的常量：
 * 1. 整型数：    1000, 2893, 8655
 * 2. 浮点数：    10.1, 30.1819
 * 3. 字符型：    "abcdefg"
 * 4. 日期型：    # 1900-1-1 #
 * 5. 变量:       AA, BB
 * 6. 函数：      FC(A, B)
 * 7. 表达式：    ( X+2 ), ( X+2 )*2, ( (X+2) * Y)
 *
 * 支持的操作符：
 * 1. 算术运算符：
 *    + - * / ^
 * 2. 字符串运算符：
 *    &
 * 3. 比较运算：
 *    = <> < > <= >=
 * 4. 逻辑运算符：
 *    Not And Or
 * 5. 括号：
 *    ( ... )
 * </pre>
 */

public class EScript {



    /**
     * 安装指定的模块对象
     *
     * @param source 指定安装的模块对象
     * @return 安装是否成功
     */
    public boolean installModule(EModule source) {
        // Modules are keyed by name, so installing a second module with the same name replaces the
        // first.
        if (source == null) return false;
        if (source instanceof EModule == false) return false;

        m_pModuleLib.put(source.name(), source);
        return true;
    }

    protected HashMap m_pModuleLib = new HashMap();

    /**
     * Asks the modules in HashMap iteration order, which is unspecified, and returns the value
     * from the first module that claims the name. If two modules claim it, which one wins is not
     * fixed. If no module claims it, an EScriptException is thrown.
     */
    protected Variant getVarValue(String varName) throws EScriptException {
        Iterator i = m_pModuleLib.keySet().iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            EModule f = (EModule) m_pModuleLib.get(name);
            if (f.hasVariable(varName)) {
                return f.variable(varName);
            }
        }
        throw new EScriptException("未找到变量:" + varName + ".");
    }

    protected Variant getFunctionValue(String functionName, List parameters)
            throws EScriptException {
        //执行指定的函数
        Iterator i = m_pModuleLib.keySet().iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            EModule f = (EModule) m_pModuleLib.get(name);
            if (f.hasFunction(functionName)) {
                return f.call(functionName, parameters);
            }
        }
        throw new EScriptException("未找到函数:" + functionName + ".");
    }

    /**
     * Converts one operand token to a value; nType is an EUnit code and param is the argument list
     * of a function token. EScriptException is thrown here without a throws clause, so it must be
     * unchecked.
     */
    protected Variant getValue(int nType, String unit, Object param) {
        Variant v = new Variant(new Double(0));

        switch (nType) {
            case EUnit.IS_DATE:
                try {
                    v = new Variant(new NKDate(unit));
                } catch (ParseException e) {
                    throw new EScriptException("转换日期型失败", unit);
                }
                break;

            case EUnit.IS_EXPRESSION:
                // A parenthesised group is evaluated by a nested calculate call on the text
                // between the brackets.
                return calculate(unit);

            case EUnit.IS_FUNCTION: {
                List params = (List) param;
                List values = new ArrayList();
                for (int i = 0; i < params.size(); i++) {
                    //计算每个表达式的值
                    String expr = (String) params.get(i);
                    Variant vr = null;
                    // An empty argument becomes a default Variant instead of the empty-expression
                    // error from calculate. For example, SUM() arrives as a list holding one empty
                    // string.
                    if (expr == null || expr.trim().length() == 0) {
                        vr = new Variant();
                    } else {
                        vr = calculate(expr);
                    }
                    values.add(vr);
                }
                v = getFunctionValue(unit, values);
            }
            break;

            case EUnit.IS_NUMERIC:
                try {
                    // Only digits and dots reach here, so text like 1.2.3 fails to parse and is
                    // reported as a conversion error.
                    v = new Variant(Double.parseDouble(unit));
                } catch (NumberFormatException e) {
                    throw new EScriptException("转换浮点数失败", unit);
                }
                break;

            case EUnit.IS_STRING:
                v = new Variant(unit);
                break;

            case EUnit.IS_VARIABLE:
                v = getVarValue(unit);
                break;

            default: {
                throw new EScriptException("未知的运算单元", unit);
            }
        }
        return v;
    }

    /**
     * @param expression 要计算的表达式（请看具体说明）
     * @return 表达式的值（失败会出错误异常）
     */
    public Variant calculate(String expression) throws EScriptException {
        if (expression == null || expression.trim().length() == 0) {
            throw new EScriptException("表达式为空.");
        }

        EOperator oHead = null;
        EOperator oNow = null;
        EUnit u = null;
        Variant v = new Variant(0.);

        // nOpOff and nUnOff are the parities of k at which operators and operands must appear, and
        // the first token fixes them. An expression that opens with an operand puts operands at
        // even k.
        int nOpOff = -1;
        int nUnOff = 1;
        int k = 0;

        ETokenizer et = new ETokenizer(expression);
        while (et.hasMoreTokens()) {
            u = et.nextToken();
            if (nOpOff == -1) {
                nOpOff = (u.getType() == EUnit.IS_OPERATOR) ? 0 : 1;
                nUnOff = (u.getType() == EUnit.IS_OPERATOR) ? 1 : 0;
            }

            // Each operand becomes the right value of the latest operator and stays in v to become
            // the left value of the next one, so neighbouring operators share it.
            if (u.getType() != EUnit.IS_OPERATOR && (k % 2) == nUnOff) {
                v = getValue(u.getType(), u.getText(), u.getParameters());
                if (oNow != null) {
                    oNow.setRightValue(v);
                }
            } else if (u.getType() == EUnit.IS_OPERATOR && (k % 2) == nOpOff) {
                EOperator o = (EOperator) EOperator.get(u.getText()).clone();
                if (o == null) {
                    throw new EScriptException("未定义的操作符:", u.getText());
                }
                // A new operator takes the last operand as its left value. With a leading sign
                // there is none yet, so it gets the initial 0, and -5 computes as 0-5.
                o.setLeftValue(v);
                if (oHead == null) {
                    oHead = o;
                    oNow = oHead;
                } else {
                    o.setPrevious(oNow);
                    oNow.setNext(o);
                    oNow = o;
                }
            } else {
                throw new EScriptException("运算顺序错误", expression);
            }
            k++;
        }

        oNow = oHead;
        if (oNow != null) {
            // Only + or - may open an expression, where it acts on the initial 0 as a sign.
            if (nOpOff == 0 &&
                    (oNow.operator().equals("+") == false) &&
                    (oNow.operator().equals("-") == false)) {
                throw new EScriptException("表达式错误", expression);
            }
            // u still holds the last token, so a trailing operator, as in 2+, is rejected.
            if (u.getType() == EUnit.IS_OPERATOR) {
                throw new EScriptException("缺少操作数", expression);
            }

            // Collapses the chain by precedence. For 2+3*4, + (2,3) has a lower level than *
            // (3,4), so the walk moves on. * is last, so it gives 12, writes it into +'s right
            // slot and unlinks itself, and the walk restarts at the head, where 2+12 gives 14 and
            // the loop stops.
            while (true) {
                if (oNow.getNext() == null) {
                    v = oNow.compute();
                    if (oNow.getPrevious() == null) break;
                    oNow.getPrevious().setRightValue(v);
                    oNow.getPrevious().setNext(oNow.getNext());

                    while (oNow.getPrevious() != null) {
                        oNow = oNow.getPrevious();
                    }
                } else if (oNow.level() >= oNow.getNext().level()) {
                    v = oNow.compute();
                    oNow.getNext().setLeftValue(v);
                    oNow.getNext().setPrevious(oNow.getPrevious());
                    if (oNow.getPrevious() == null) {
                        oNow = oNow.getNext();
                    } else {
                        oNow.getPrevious().setRightValue(v);
                        oNow.getPrevious().setNext(oNow.getNext());
                        oNow = oNow.getPrevious();
                    }
                } else {
                    oNow = oNow.getNext();
                }
            }
        }
        // With no operator at all, v is simply the single operand's value.
        return v;
    }



    /**
     * Interactive test loop: installs two modules and prints the value of each line until an empty
     * line or end of input.
     */
    public static void main(String[] args) {
        EScript e = new EScript();
        e.installModule(new ETestModule());
        e.installModule(new EVBALib());

        try {
            //测试计算
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String expr = "";
            while (true) {
                System.out.print(">>");
                expr = in.readLine();
                if (expr == null || expr.length() == 0) {
                    break;
                }
                try {
                    System.out.println("=" + e.calculate(expr));
                } catch (NKException ee) {
                    System.out.println(ee);
                }
            }
        } catch (IOException ie) {
            System.out.println(ie);
        }
    }
}

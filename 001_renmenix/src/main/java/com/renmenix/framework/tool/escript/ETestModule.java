/*
 * Sample module named Test that claims every variable name: A gives 100 and any other name gives a
 * fixed string. Its only function, SUM, adds every argument in order to a starting 0.0 with
 * Variant.add.
 */
package com.renmenix.framework.tool.escript;

import com.renmenix.framework.lang.Variant;

import java.util.List;

/**
 * 测试用的变量库
 */
public class ETestModule implements EModule {
    public String name() {
        return "Test";
    }

    public boolean hasVariable(String variableName) {
        return true;
    }

    public Variant variable(String variableName) throws EScriptException {
        if (variableName.equalsIgnoreCase("A")) {
            return new Variant(100);
        }
        return new Variant("这是字符串变量.");
    }

    public boolean hasFunction(String functionName) {
        if (functionName.equalsIgnoreCase("SUM")) {
            return true;
        }
        return false;
    }

    public Variant call(String functionName, List parameters) throws EScriptException {
        if (functionName.equalsIgnoreCase("SUM")) {
            Variant sum = new Variant(0.0);
            for (int i = 0; i < parameters.size(); i++) {
                sum = Variant.add(sum, (Variant) parameters.get(i));
            }

            return sum;
        }
        // Not reached through EScript, which calls only functions for which hasFunction returned
        // true.
        return null;
    }
}

package com.renmenix.framework.tool.escript;

import com.renmenix.framework.lang.Variant;

import java.util.List;

/**
 * 供表达式调用的外部变量和函数模块
 */
public interface EModule {
    /** 模块名称. */
    String name();

    /**
     * 判断本模块是否包含指定的变量.
     */
    boolean hasVariable(String variableName);

    /** 获取指定变量的值. */
    Variant variable(String variableName) throws EScriptException;

    /**
     * 判断本模块是否包含指定的函数.
     */
    boolean hasFunction(String functionName);

    /** 执行指定的函数. */
    Variant call(String functionName, List parameters) throws EScriptException;
}

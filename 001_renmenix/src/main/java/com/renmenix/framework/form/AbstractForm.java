package com.renmenix.framework.form;

/**
 * 表单基类
 */
public abstract class AbstractForm
{
}

package com.renmenix.test.framework.app;

/**
 * VO测试
 */
public class UserDAO extends NKFrameWorkDAO  {
}

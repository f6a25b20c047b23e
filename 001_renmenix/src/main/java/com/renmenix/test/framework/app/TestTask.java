/*
 * Task subclass whose execute prints the task's own text and always returns true.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.runtime.Task;

public class TestTask extends Task {
    public boolean execute() {
        System.out.println(this.toString());
        return true;
    }
}

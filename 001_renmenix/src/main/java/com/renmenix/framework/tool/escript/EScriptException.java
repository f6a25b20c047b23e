package com.renmenix.framework.tool.escript;

import com.renmenix.framework.NKException;

/**
 * Error type of the expression evaluator. The two-argument form puts the detail in single quotes,
 * so ("Bad", "2+") gives Bad'2+'.
 */
public class EScriptException extends NKException {
    public EScriptException() {
    }

    public EScriptException(String s) {
        super(s);
    }

    public EScriptException(String sPrompt, String sDetail) {
        super(new StringBuffer(String.valueOf(sPrompt)).append("'").append(sDetail).append("'").toString());
    }
}

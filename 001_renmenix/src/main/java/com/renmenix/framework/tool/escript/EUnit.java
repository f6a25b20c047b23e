/*
 * Token produced by ETokenizer: a kind code, the token text and, for function tokens, the List of
 * argument strings in parameters, which is null for other tokens. The kind codes are negative,
 * with 0 for IS_ERROR, and EScript.getValue switches on them to turn a unit into a value.
 */
package com.renmenix.framework.tool.escript;

public class EUnit {
    public static final int IS_ERROR = 0;
    public static final int IS_NUMERIC = -1;
    public static final int IS_STRING = -2;
    public static final int IS_DATE = -3;
    public static final int IS_VARIABLE = -4;
    public static final int IS_VAR_CELL = -5;
    public static final int IS_FUNCTION = -6;
    public static final int IS_EXPRESSION = -7;
    public static final int IS_OPERATOR = -8;

    protected int type;
    protected String text;
    protected Object parameters;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object params) {
        parameters = params;
    }

    public EUnit(int type, String text, Object param) {
        this.type = type;
        this.text = text;
        this.parameters = param;
    }

    public EUnit(int nType, String sUnit) {
        this(nType, sUnit, null);
    }

}

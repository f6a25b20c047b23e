/*
 * Extends Query for aggregate reports. One call both selects a group field and adds it to GROUP
 * BY, and statistical fields wrap a column in a function call before selecting it.
 */
package com.renmenix.framework.dao;

public class StatisticalQuery extends Query {
    public StatisticalQuery() {
    }

    /**
     * The same expression goes into the SELECT list and into GROUP BY, so the two stay in step;
     * the alias applies only in SELECT.
     */
    public void addGroupField(String Expression, String AliasName, String DisplayName) {
        super.addField(Expression, AliasName, DisplayName);
        super.addGroupField(Expression);
    }

    public void addGroupField(String TableName, String FieldName, String AliasName,
            String DisplayName) {
        String Expression;

        if (TableName != null && TableName.length() > 0) {
            Expression = new StringBuffer().append(TableName).append(".").append(FieldName)
                    .toString();
        } else {
            Expression = FieldName;
        }

        addGroupField(Expression, AliasName, DisplayName);
    }

    /**
     * A null parameter adds nothing, and a null function selects the parameter alone. For example,
     * ("SUM", "o.amount", "total", ...) selects "SUM(o.amount) AS total".
     */
    public void addStatisticalField(String function, String parameter, String aliasName,
            String displayName) {
        if (parameter == null) {
            return;
        }

        String expr;

        if (function != null) {
            expr = new StringBuffer().append(function).append("(").append(parameter).append(")")
                    .toString();
        } else {
            expr = parameter;
        }

        super.addField(expr, aliasName, displayName);
    }

    /**
     * Builds "table.field" only when a table name is given, then delegates to the four-argument
     * version.
     */
    public void addStatisticalField(String function, String tableName, String fieldName,
            String aliasName, String displayName) {
        String parameter;

        if (tableName != null && tableName.length() > 0) {
            parameter = new StringBuffer().append(tableName).append(".").append(fieldName)
                    .toString();
        } else {
            parameter = fieldName;
        }

        addStatisticalField(function, parameter, aliasName, displayName);
    }

}

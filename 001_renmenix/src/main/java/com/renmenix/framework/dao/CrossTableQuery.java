package com.renmenix.framework.dao;

/**
 * 交叉汇总统计查询. 交叉字段以条件运算语句生成, 例如:
 * sum(CASE WHEN v1 = 'status' THEN 1 ELSE 0 END)
 */
public class CrossTableQuery extends StatisticalQuery {
    /**
     * 添加交叉汇总查询结果字段.
     * @param statisticalFunction 汇总计算函数（如sum,avg,max,min等）
     * @param conditionField 条件字段名.
     * @param conditionOperator 条件关系判断符.
     * @param conditionValue 条件关系判断的值.
     * @param valueWhenTrue 条件成立时的值.
     * @param valueWhenFalse 条件不成立时的值.
     * @param aliasName 字段别名
     * @param displayName 字段显示名
     */
    public void addCrossTableField(String statisticalFunction, String conditionField, 
                                   String conditionOperator, Object conditionValue,
                                   Object valueWhenTrue, Object valueWhenFalse, String aliasName, String displayName) {
        //使用直接条件运算语句.
        StringBuffer param = new StringBuffer();
        // With sum, status, =, "'A'", 1 and 0 the text is sum(CASE WHEN status = 'A' THEN 1 ELSE 0
        // END).
        param.append(statisticalFunction);
        param.append("(");
        param.append("CASE WHEN ");
        param.append(conditionField);
        param.append(" ");
        param.append(conditionOperator);
        param.append(" ");
        // The value is appended by its toString() without quoting, so a string literal must carry
        // its own quotes, as in "'A'". Every part goes into the SQL unescaped.
        param.append(conditionValue);
        param.append(" THEN ");
        param.append(valueWhenTrue);
        param.append(" ELSE ");
        param.append(valueWhenFalse);
        param.append(" END");
        param.append(")");
        
        super.addStatisticalField(statisticalFunction, param.toString(), aliasName, displayName);
    }
    
    /**
     * 添加交叉汇总查询结果字段,并将false值设为0，true值设为指定值.
     * @param statisticalFunction
     * @param conditionField
     * @param conditionOperator
     * @param conditionValue
     * @param valueWhenTrue
     * @param aliasName
     * @param displayName
     */
    public void addCrossTableField(String statisticalFunction, String conditionField, 
                                   String conditionOperator, Object conditionValue,
                                   Object valueWhenTrue, String aliasName, String displayName){
        // Rows that fail the condition contribute 0.
        this.addCrossTableField(statisticalFunction, conditionField, conditionOperator, conditionValue, valueWhenTrue, "0", aliasName, displayName);
    }
}

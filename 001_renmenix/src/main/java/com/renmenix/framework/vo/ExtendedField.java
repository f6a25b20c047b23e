/*
 * Holds one column borrowed from another table for a value object: its table, its column name, the
 * alias it is looked up under, and a value that starts null until setValue fills it.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;

public class ExtendedField extends NKObject {
    private java.lang.String TableName;
    private java.lang.String FieldName;
    private java.lang.String AliasName;
    private Object           Value;

    public void setValue(Object Value) {this.Value = Value;}
    public Object getValue() {return Value;}
    public void setAliasName(java.lang.String AliasName) {this.AliasName = AliasName;}
    public java.lang.String getAliasName() {return AliasName;}
    public void setFieldName(java.lang.String FieldName) {this.FieldName = FieldName;}
    public java.lang.String getFieldName() {return FieldName;}
    public void setTableName(java.lang.String TableName) {this.TableName = TableName;}
    public java.lang.String getTableName() {return TableName;}

    public ExtendedField(String table_name, String field_name, String field_alias_name) {
        this.TableName=table_name;
        this.FieldName=field_name;
        this.AliasName=field_alias_name;
        this.Value  =null;
    }
    /**
     * With no alias given, the column name itself serves as the alias.
     */
    public ExtendedField(String table_name, String field_name) {
         this(table_name, field_name, field_name);
    }
}

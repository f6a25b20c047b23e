/*
 * Describes one link between a column of a child table and a column of a parent table;
 * AbstractRdbVO.addReference creates these with its own table as the child.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;

public class ExtendedRelation extends NKObject {
    private java.lang.String ParentTableName;
    private java.lang.String ParentFieldName;
    private java.lang.String ChildTableName;
    private java.lang.String ChildFieldName;

    public void setChildFieldName(java.lang.String ChildFieldName) {this.ChildFieldName = ChildFieldName;}
    public java.lang.String getChildFieldName() {return ChildFieldName;}
    public void setChildTableName(java.lang.String ChildTableName) {this.ChildTableName = ChildTableName;}
    public java.lang.String getChildTableName() {return ChildTableName;}
    public void setParentFieldName(java.lang.String ParentFieldName) {this.ParentFieldName = ParentFieldName;}
    public java.lang.String getParentFieldName() {return ParentFieldName;}
    public void setParentTableName(java.lang.String ParentTableName) {this.ParentTableName = ParentTableName;}
    public java.lang.String getParentTableName() {return ParentTableName;}

    /**
     * Arguments run child table, child field, parent table, parent field, the reverse of the field
     * declarations above, so callers must pass the child side first.
     */
    public ExtendedRelation(String child_table_name,String child_field_name,
                            String parent_table_name, String parent_field_name) {
        this.ChildTableName = child_table_name;
        this.ChildFieldName=child_field_name;
        this.ParentTableName=parent_table_name;
        this.ParentFieldName = parent_field_name;
    }

}

/*
 * Plain holder for one class's relational settings: table name, primary key field names, sequence
 * name and ID field name, filled by the constructor and changeable through setters.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;

public class RdbMappingParameter extends NKObject {
    protected  String   TableName;
    protected  String[] PKFieldNames;
    protected  String   IDFieldName;
    protected  String   SequenceName;

    public String getIDFieldName() {
        return IDFieldName;
    }
    public void setIDFieldName(String field_name) {
        this.IDFieldName = field_name;
    }
    public String[] getPKFieldNames() {
        return PKFieldNames;
    }
    public void setPKFieldNames(String[] pk_field_names) {
        this.PKFieldNames = pk_field_names;
    }
    public String getSequenceName() {
        return SequenceName;
    }
    public void setSequenceName(String sequence_name) {
        this.SequenceName = sequence_name;
    }
    public String getTableName()   {
        return TableName;
    }
    public void setTableName(String table_name) {
        this.TableName = table_name;
    }

    public RdbMappingParameter(String table_name, String[] pk_field_names, String sequence_name, String id_field_name) {
      TableName=table_name;
      // The array is kept as given, not copied, so later changes to the caller's array show
      // through getPKFieldNames.
      PKFieldNames=pk_field_names;
      SequenceName=sequence_name;
      IDFieldName=id_field_name;
    }

}

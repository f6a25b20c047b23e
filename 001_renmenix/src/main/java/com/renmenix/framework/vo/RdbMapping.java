/*
 * Registry that maps a value object class name to its table, key, sequence and ID settings; set
 * with an existing name replaces the earlier entry, and get returns null for a name never set.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;

import java.util.HashMap;

public class
RdbMapping extends NKObject {
    protected HashMap mapping = new HashMap();
    public RdbMapping() {
    }
    public void set(String vo_class_name, String table_name, String[] pk_field_names, String sequence_name, String id_field_name){
        RdbMappingParameter param = new RdbMappingParameter(table_name, pk_field_names, sequence_name, id_field_name);
        mapping.put(vo_class_name, param);
    }
    public RdbMappingParameter get(String vo_class_name) {
        return (RdbMappingParameter) mapping.get(vo_class_name);
    }
}

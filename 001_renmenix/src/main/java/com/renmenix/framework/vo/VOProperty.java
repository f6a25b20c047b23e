/*
 * Plain holder of a property's name, declared class and value; the value stays null until setValue
 * is called.
 */
package com.renmenix.framework.vo;

public class VOProperty {
    private java.lang.String Name;
    private Class            Type;
    private Object           Value;

    public void setValue(Object Value) {this.Value = Value;}
    public Object getValue() {return Value;}
    public void setType(Class Type) {this.Type = Type;}
    public Class getType() {return Type;}
    public void setName(java.lang.String Name) {this.Name = Name;}
    public java.lang.String getName() {return Name;}

    public VOProperty(Class type, java.lang.String name) {
        Type = type;
        Name = name;
    }
}

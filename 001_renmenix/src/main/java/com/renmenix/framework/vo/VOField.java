/*
 * Describes one value object field: its name, its declared class, a numeric type code derived from
 * that class, whether it is persistent, and a held value. setType fixes the type code by testing
 * the class against ClassUtil's checks in a set order. It then tests against three framework
 * classes for binary, large text and list fields, each loaded by name once and cached in a static
 * field. isDatabaseType uses the code to decide which fields VOAnalyzer keeps.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.util.ClassUtil;

public class VOField extends NKObject {
    private String Name;
    public static final int FT_RESERVED=0;
    public static final int FT_BOOLEAN=1;
    public static final int FT_BYTE   =2;
    public static final int FT_SHORT  =3;
    public static final int FT_INTEGER=4;
    public static final int FT_LONG=5;
    public static final int FT_FLOAT=6;
    public static final int FT_DOUBLE=7;
    public static final int FT_DATE=8;
    public static final int FT_STRING=9;
    public static final int FT_BLOB=10;
    public static final int FT_CLOB=11;
    public static final int FT_OBJECT=99;
    public static final int FT_LIST=100;

    protected int data_type;
    protected boolean is_persist;
    protected boolean is_array;

    public void setName(String Name) {this.Name = Name;}
    public String getName() {return Name;}
    public int getDataType(){return data_type;}
    /**
     * True only for codes 1 to 98: FT_STRING (9) or FT_CLOB (11) pass, while FT_RESERVED (0) and
     * FT_LIST (100) fail.
     */
    public boolean isDatabaseType() {
        if (data_type>0 && data_type<99) return true;
        return false;
    }
    public boolean isPersist() {return is_persist;}
    public void setPersist(boolean persist) {is_persist=persist;}
    public boolean isArray() {return is_array;}
    public boolean isClob() {
        if (data_type == FT_CLOB) return true;
        return false;
    }
    public boolean isBlob() {
        if (data_type == FT_BLOB) return true;
        return false;
    }

    private Class Type;
    /**
     * Checks run in order, so a class accepted by an earlier ClassUtil test gets that code even if
     * a later test would also accept it. The three framework classes match by equals only, so a
     * subclass of any of them falls through to FT_RESERVED.
     */
    public void setType(Class clazz) {
        if (ClassUtil.isBoolean(clazz)) {
            data_type=FT_BOOLEAN;
        }else if (ClassUtil.isInteger(clazz)) {
            data_type=FT_INTEGER;
        }else if (ClassUtil.isLong(clazz)) {
            data_type=FT_LONG;
        }
        else if (ClassUtil.isFloat(clazz)) {
            data_type=FT_FLOAT;
        }
        else if (ClassUtil.isDouble(clazz)) {
            data_type=FT_DOUBLE;
        }
        else if (ClassUtil.isDate(clazz)) {
            data_type=FT_DATE;
        }
        else if (ClassUtil.isString(clazz)) {
            data_type=FT_STRING;
        }else{
            //Blob field
            Class tmpClazz = byteArrayClass;
            // The class is loaded by name on first need and then cached; if it cannot be found,
            // the checked exception becomes a NoClassDefFoundError, so setType never throws
            // ClassNotFoundException.
            if (tmpClazz==null) {
                try{
                    tmpClazz = Class.forName("com.renmenix.framework.lang.ByteArray");
                }catch(ClassNotFoundException e){
                    throw new NoClassDefFoundError(e.getMessage());
                }
                byteArrayClass=tmpClazz;
            }
            if (clazz.equals(tmpClazz))
                this.data_type=FT_BLOB;
            else{
                //Clob field
                tmpClazz= charArrayClass;
                if (tmpClazz==null){
                    try {
                        tmpClazz = Class.forName("com.renmenix.framework.lang.CharArray");
                    }catch(ClassNotFoundException e){
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    charArrayClass =tmpClazz;
                }
                if (clazz.equals(tmpClazz))
                    this.data_type=FT_CLOB;
                else{
                    //VOList field
                    tmpClazz = voListClass;
                    if (tmpClazz==null) {
                        try {
                            tmpClazz = Class.forName("com.renmenix.framework.vo.VOList");
                        }catch(ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        voListClass = tmpClazz;
                    }
                    if (clazz.equals(tmpClazz))
                          this.data_type = FT_LIST;
                    else
                          this.data_type = FT_RESERVED;
                }
            }
        }
        // Recorded on every path, including FT_RESERVED, so getType reports the declared class
        // even for unclassified fields.
        Type=clazz;
    }
    public Class getType() {return Type;}

    private Object value;
    /**
     * Shared by all instances and filled on first use by setType.
     */
    static Class byteArrayClass;
    static Class charArrayClass;
    static Class voListClass;

    /**
     * The type is classified before anything else; a new field has no value and is not persistent.
     */
    public VOField(Class clazz, String name) {
        setType(clazz);
        setName(name);
        this.value = null;
        is_persist = false;
    }

    public void setValue(Object value) {this.value = value;}
    public Object getValue() {return this.value;}

    public String toString() {
        // Prints the class and then the name, for example "class java.lang.String Title".
        return new StringBuffer().append(Type).append(" ").append(Name).toString();
    }
}

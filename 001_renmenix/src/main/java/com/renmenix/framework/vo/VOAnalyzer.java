/*
 * Inspects a value object once, at construction, and sorts its fields into lists that callers read
 * afterwards. The lists cover all database-typed fields, persistent ones, key and non-key
 * persistent ones, large text and binary fields, list fields, and general persistent fields.
 * VOField classifies each field's type, and each field's current value is read from the object and
 * stored on its VOField. The lists are not rebuilt after construction.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKException;
import com.renmenix.framework.NKObject;
import com.renmenix.framework.util.ClassUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class
VOAnalyzer extends NKObject {
    protected AbstractRdbVO vo;
    protected List  m_pAllFields;
    protected List  m_pPersistFields;
    protected List  m_pPKFields;
    protected List  m_pNonPKFields;
    protected List  m_pClobFields;
    protected List  m_pBlobFields;
    protected List  m_pListFields;
    protected List  m_pGeneralFields;
    protected boolean m_bHasClobFields;
    protected boolean m_bHasBlobFields;

    public List getAllFields() {
     return m_pAllFields;
    }
    public List getPersistFields() {
      return m_pPersistFields;
    }
    public List getPrimaryKeyFields() {
        return m_pPKFields;
    }
    public List getNonPrimaryKeyFields() {
        return m_pNonPKFields;
    }

    public List getClobFields() {
        return m_pClobFields;
    }
    public List getBlobFields() {
        return m_pBlobFields;
    }
    public List getListFields() {
        return m_pListFields;
    }
    public List getGeneralFields() {
        return m_pGeneralFields;
    }

    public boolean hasClobFields() {
        return m_bHasClobFields;
    }
    public boolean hasBlobFields() {
        return m_bHasBlobFields;
    }

    /**
     * The key name array is read only for persistent fields, so it must be non-null whenever the
     * class has one. Fields whose type VOField does not rate as a database type are skipped
     * entirely.
     */
    protected void analyze() {
        String[] pks = vo.getPrimaryKeyFieldNames();
        Field fields [] = ClassUtil.getClassProperties(vo.getClass());
        for (int i=0;i<fields.length;i++) {
            String name = fields[i].getName();
            boolean isGeneralField = true;
            boolean isPersistField = false;
            // a leading "p" marks a persistent field; the prefix is stripped from the name
            if (name.startsWith("p")) {
                name = name.substring(1);
                isPersistField = true;
            }
            // From here on the stripped name is used, both for reading the value and for key
            // matching; for example "pTitle" is read as "Title".
            VOField vf = new VOField(fields[i].getType(),name);
            if (vf.isDatabaseType()) {
                Object v = ClassUtil.getValue(vo,name);
                vf.setValue(v);
                vf.setPersist(isPersistField);
                m_pAllFields.add(vf);
                if (isPersistField) {
                    m_pPersistFields.add(vf);
                    boolean isPrimaryKeyField = false;
                    // Key names match ignoring case, so a field "pId" is a key when the key names
                    // include "ID".
                    for (int k = 0;k<pks.length;k++) {
                        if (name.equalsIgnoreCase(pks[k])) {
                            isPrimaryKeyField =true;
                            isGeneralField = false;
                            break;
                        }
                    }
                    if (isPrimaryKeyField)
                        m_pPKFields.add(vf);
                    else
                        m_pNonPKFields.add(vf);
                }

                // Large text and binary fields are sorted into their lists whether or not they are
                // persistent, and each of them is kept out of the general list.
                int data_type = vf.getDataType();
                if (data_type==VOField.FT_CLOB) {
                    m_pClobFields.add(vf);
                    m_bHasClobFields=true;
                    isGeneralField=false;
                 }
                 else if (data_type == VOField.FT_BLOB) {
                    m_pBlobFields.add(vf);
                    m_bHasBlobFields=true;
                    isGeneralField=false;
                }
                else if (data_type == VOField.FT_LIST) {
                    m_pListFields.add(vf);
                    isGeneralField = false;
                }
                // A general field is persistent, not a key and not a large text, binary or list
                // field; for instance "pTitle" of type String with keys {"ID"} lands in the all,
                // persistent, non-key and general lists.
                if (isGeneralField && isPersistField) m_pGeneralFields.add(vf);
            }
        }

    }

    public VOAnalyzer(AbstractRdbVO vo) {
        if (vo==null) throw new NKException("vo object is null.");
        this.vo = vo;
        // All lists must exist before analyze runs, since it only appends to them.
        m_pAllFields = new ArrayList();
        m_pPersistFields = new ArrayList();
        m_pPKFields = new ArrayList();
        m_pNonPKFields = new ArrayList();
        m_pClobFields = new ArrayList();
        m_pBlobFields = new ArrayList();
        m_pListFields = new ArrayList();
        m_pGeneralFields = new ArrayList();
        m_bHasBlobFields = false;
        m_bHasClobFields = false;

        analyze();
    }
}

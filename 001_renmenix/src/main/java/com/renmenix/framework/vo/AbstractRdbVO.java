/*
 * Extends the attribute-holding value object with relational metadata. Subclasses name their
 * table, primary key fields, sequence and ID field. Callers can attach extra fields taken from
 * other tables, and links to parent tables. These extra fields, links and parent table names live
 * in three collections that are created on first use, so each getter returns null until the
 * matching add method has run once.
 */
package com.renmenix.framework.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRdbVO extends AbstractVO {

    public AbstractRdbVO() {
    }

    public abstract String getTableName();
    public abstract String[] getPrimaryKeyFieldNames();
    public abstract String getSequenceName();
    public abstract String getIDFieldName();

    protected HashMap m_pExtendedFields = null;
    public HashMap getExtendedFields()   {
      return m_pExtendedFields;
    }
    /**
     * Returns null both when no extended field was ever added and when the alias is unknown, so a
     * null result does not tell these apart.
     */
    public Object getExtendedFieldValue(String field_alias_name) {
     if (m_pExtendedFields==null) return null;
      ExtendedField f = (ExtendedField) m_pExtendedFields.get(field_alias_name);
      if (f != null)
        return f.getValue();
      return null;
    }

    protected List m_pExtendedRelations = null;
    public List getReferences() {
        return m_pExtendedRelations;
    }
    protected List m_pReferenceTables = null;
    /**
     * Keeps parent table names unique ignoring case: adding "dept" and then "DEPT" stores only the
     * first spelling.
     */
    private void addReferenceTable(String parent_table_name) {
        if (m_pReferenceTables==null) m_pReferenceTables = new ArrayList();
        for (int i=0;i<m_pReferenceTables.size();i++) {
            if (parent_table_name.equalsIgnoreCase((String)m_pReferenceTables.get(i)))
                return;
        }
        m_pReferenceTables.add(parent_table_name);
    }
    public List getReferenceTables() {
        return m_pReferenceTables;
    }

    public void addReference(String child_field_name, String parent_table_name, String parent_field_name) {
        addReferenceTable(parent_table_name);//add parent table name
        if (m_pExtendedRelations== null) m_pExtendedRelations=new ArrayList();
        // The child side is always this object's own table, so getTableName must already give its
        // answer when references are added.
        ExtendedRelation r = new ExtendedRelation(this.getTableName(), child_field_name, parent_table_name, parent_field_name);
        m_pExtendedRelations.add(r);
    }
    public void addExtendedField(String table_name, String field_name, String field_alias_name) {
      if (m_pExtendedFields==null) m_pExtendedFields=new HashMap();
      ExtendedField f = new ExtendedField(table_name, field_name, field_alias_name);
      // Keyed by alias, so a second field with the same alias replaces the first.
      m_pExtendedFields.put(f.getAliasName(), f);
    }
    public void addExtendedField(String table_name, String field_name) {
     addExtendedField(table_name, field_name, field_name);
    }
}

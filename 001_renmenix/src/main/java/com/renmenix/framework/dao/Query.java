/*
 * Builds the text of a SQL SELECT statement from lists that the add methods fill: selected fields,
 * tables or nested Query objects, join relationships, conditions, group fields and sort fields.
 * Each list keeps insertion order. sql(level) walks the lists in clause order, SELECT, FROM,
 * WHERE, GROUP BY, ORDER BY, and recurses into nested queries with one more tab of indent.
 * Expressions and values are appended as given, without quoting or escaping, so callers pass ready
 * SQL fragments. clear() resets every list and name so one instance can be reused.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Query extends NKObject {
    public Query() {
    }

    /**
     * A nested query's alias is written after its closing parenthesis in the outer FROM clause; a
     * null alias is appended as the text "null".
     */
    public void setAliasName(String AliasName) {
        m_AliasName = AliasName;
    }

    public String getAliasName() {
        return m_AliasName;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    /**
     * After a reset, sql() throws DAOException until at least one field and one table are added
     * again.
     */
    public void clear() {
        m_AliasName = null;
        m_DisplayName = null;

        m_Fields.clear();
        m_Tables.clear();
        m_Relationships.clear();
        m_Conditions.clear();
        m_SortFields.clear();
        m_GroupFields.clear();
    }

    /**
     * The expression is used verbatim. A non-null alias renders as "Expression AS AliasName", and
     * DisplayName only affects getFieldName.
     */
    public void addField(String Expression, String AliasName, String DisplayName) {
        Field f = new Field();

        f.Expression = Expression;
        f.AliasName = AliasName;
        f.DisplayName = DisplayName;

        m_Fields.add(f);
    }

    public void addField(String TableName, String FieldName, String AliasName, String DisplayName) {
        // A null or empty table name falls back to the bare field name; otherwise ("t", "id")
        // yields the expression "t.id".
        if (TableName == null || TableName.length() == 0) {
            addField(FieldName, AliasName, DisplayName);
        } else {
            addField(new StringBuffer().append(TableName).append(".").append(FieldName).toString(), AliasName,
                    DisplayName);
        }
    }

    /**
     * Rendered in FROM as "TableName AliasName" when the alias is set, for example "orders o".
     */
    public void addTable(String TableName, String AliasName, String DisplayName) {
        Table t = new Table();

        t.TableName = TableName;
        t.AliasName = AliasName;
        t.DisplayName = DisplayName;

        m_Tables.add(t);
    }

    /**
     * Nested queries share m_Tables with plain tables, and sql() tells them apart by type. The
     * nested query's own alias names it in the outer FROM, so set it before rendering. A null
     * query is ignored.
     */
    public void addQuery(Query query) {
        if (query == null) {
            return;
        }

        m_Tables.add(query);
    }

    /**
     * Each true flag appends the "(+)" outer-join marker to its side, so (true, "a", "id", false,
     * "b", "aid") renders "a.id(+) = b.aid". Relationships go into WHERE ahead of all conditions
     * and are joined with AND.
     */
    public void addRelationship(boolean UseLeftJoin, String LeftTableName, String LeftFieldName,
            boolean UseRightJoin, String RightTableName, String RightFieldName) {
        Relationship r = new Relationship();

        r.UseLeftJoin = UseLeftJoin;
        r.LeftTableName = LeftTableName;
        r.LeftFieldName = LeftFieldName;
        r.UseRightJoin = UseRightJoin;
        r.RightTableName = RightTableName;
        r.RightFieldName = RightFieldName;

        m_Relationships.add(r);
    }

    /**
     * The connector, such as "AND" or "OR", is written before the condition, except when this is
     * the first WHERE item; sql() strips it there. An "IN" operator wraps the right side in
     * parentheses, and a Query on the right side becomes a subquery.
     */
    public void addCondition(String Connector, Object LeftExpression, String Operator,
            Object RightExpression) {
        Condition c = new Condition();

        c.Connector = Connector;
        c.LeftExpression = LeftExpression;
        c.Operator = Operator;
        c.RightExpression = RightExpression;

        m_Conditions.add(c);
    }

    /**
     * Each filter entry becomes an AND condition built from the raw value, not the escaped text
     * that SQLFilter.get returns.
     */
    public void addCondition(Filter filter) {
        if (filter == null) {
            return;
        }

        for (int i = 0; i < filter.size(); i++) {
            String fieldName = filter.getFieldName(i);
            String comparator = filter.getComparator(i);
            String value = filter.getValue(i);

            addCondition("AND", fieldName, comparator, value);
        }
    }

    /**
     * Null expressions are dropped without notice.
     */
    public void addGroupField(String expression) {
        if (expression != null) {
            m_GroupFields.add(expression);
        }
    }

    /**
     * Uses the same table-prefix rule as addField. With no table and a null field name, the
     * expression is null and is dropped.
     */
    public void addGroupField(String tableName, String fieldName) {
        String expression;

        if (tableName != null && tableName.length() > 0) {
            expression = new StringBuffer().append(tableName).append(".").append(fieldName)
                    .toString();
        } else {
            expression = fieldName;
        }

        addGroupField(expression);
    }

    /**
     * When desc is true, " DESC" is appended on rendering; ascending order writes no keyword.
     */
    public void addSortField(String expression, boolean desc) {
        SortField s = new SortField();

        s.Expression = expression;
        s.Descending = desc;

        m_SortFields.add(s);
    }

    public void addSortField(String tableName, String fieldName, boolean desc) {
        if (tableName != null && tableName.length() != 0) {
            addSortField(new StringBuffer().append(tableName).append(".").append(fieldName)
                    .toString(), desc);
        } else {
            addSortField(fieldName, desc);
        }
    }

    public int getFieldCount() {
        return m_Fields.size();
    }

    /**
     * Returns the label a user sees: DisplayName first, then AliasName, then Expression. An
     * out-of-range index throws ArrayIndexOutOfBoundsException carrying that index.
     */
    public String getFieldName(int index) {
        if (index >= 0 && index < m_Fields.size()) {
            Field f = (Field) m_Fields.get(index);
            return f.getFieldName();
        }

        throw new ArrayIndexOutOfBoundsException(index);
    }

    protected class Field {
        public Field() {
        }

        public String Expression;
        public String AliasName;
        public String DisplayName;

        public String getFieldName() {
            if (DisplayName != null) {
                return DisplayName;
            } else if (AliasName != null) {
                return AliasName;
            } else {
                return Expression;
            }
        }

        /**
         * Provides the text sql() writes into the SELECT list.
         */
        public String toString() {
            if (AliasName != null) {
                return new StringBuffer().append(Expression).append(" AS ").append(AliasName)
                        .toString();
            } else {
                return Expression;
            }
        }
    }

    protected class Table {
        public Table() {
        }

        public String TableName;
        public String AliasName;
        public String DisplayName;

        public String toString() {
            if (AliasName != null) {
                return new StringBuffer().append(TableName).append(" ").append(AliasName)
                        .toString();
            } else {
                return TableName;
            }
        }
    }

    protected class Relationship {
        public Relationship() {
        }

        public String LeftTableName;
        public String LeftFieldName;
        public boolean UseLeftJoin;
        public String RightTableName;
        public String RightFieldName;
        public boolean UseRightJoin;

        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append(LeftTableName);
            sb.append(".");
            sb.append(LeftFieldName);

            if (UseLeftJoin) {
                sb.append("(+)");
            }

            sb.append(" = ");
            sb.append(RightTableName);
            sb.append(".");
            sb.append(RightFieldName);

            if (UseRightJoin) {
                sb.append("(+)");
            }

            return sb.toString();
        }
    }

    protected class Condition {
        public Condition() {
        }

        public String Connector;
        public Object LeftExpression;
        public String Operator;
        public Object RightExpression;

        public String toString() {
            StringBuffer sb = new StringBuffer();

            if (Connector != null) {
                sb.append(Connector);
                sb.append(" ");
            }

            sb.append(LeftExpression);
            sb.append(' ');
            sb.append(Operator);
            sb.append(' ');

            // The operator is trimmed and compared case-insensitively, so " in " also matches. A
            // Query becomes a parenthesized subquery on its own lines, rendered by its toString at
            // level 0 without the outer indent. Any other value is wrapped as "(" + value + ")",
            // for example "(1,2,3)".
            if (Operator.trim().equalsIgnoreCase("IN")) {
                if (RightExpression instanceof Query) {
                    Query q = (Query) RightExpression;

                    sb.append("\r\n");
                    sb.append("(");
                    sb.append("\r\n");
                    sb.append(q);
                    sb.append(")");
                } else {
                    sb.append("(");
                    sb.append(RightExpression);
                    sb.append(")");
                }
            } else {
                sb.append(RightExpression);
            }

            return sb.toString();
        }
    }

    protected class SortField {
        public SortField() {
        }

        public String Expression;
        public boolean Descending;

        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append(Expression);

            if (Descending) {
                sb.append(" DESC");
            }

            return sb.toString();
        }
    }

    protected String m_AliasName;
    protected String m_DisplayName;

    /**
     * These are raw lists. m_Tables mixes Table and Query entries, m_GroupFields holds Strings,
     * and each other list holds only the inner type its add method creates.
     */
    protected List m_Fields = new ArrayList();
    protected List m_Tables = new ArrayList();
    protected List m_Relationships = new ArrayList();
    protected List m_Conditions = new ArrayList();
    protected List m_SortFields = new ArrayList();
    protected List m_GroupFields = new ArrayList();

    /**
     * level is the nesting depth: each level adds one tab at the start of every clause line, and
     * every clause ends with " \r\n".
     */
    public String sql(int level) {
        String indent = StringUtil.repeat('\t', level); // get indent for current
                                                        // level

        StringBuffer sb = new StringBuffer();

        // SQL Statement "SELECT"
        sb.append(indent);
        sb.append("SELECT ");

        if (m_Fields.size() == 0) {
            throw new DAOException("Selected field(s) not found.");
        }

        for (int i = 0; i < m_Fields.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }

            Field f = (Field) m_Fields.get(i);
            sb.append(f.toString());
        }

        sb.append(" \r\n");

        // SQL Statement "FROM"
        sb.append(indent);
        sb.append("FROM ");

        if (m_Tables.size() == 0) {
            throw new DAOException("Selected table(s) not found.");
        }

        // Entries are separated by a comma with no space. At level 0, a nested query renders as
        // "\r\n\t(\r\n", then its own sql(1) text, then "\t) alias".
        for (int i = 0; i < m_Tables.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }

            Object o = m_Tables.get(i);

            if (o instanceof Table) {
                sb.append(o);
            } else if (o instanceof Query) {
                Query q = (Query) o;

                sb.append("\r\n");
                sb.append(indent);
                sb.append("\t(\r\n");
                sb.append(q.sql(level + 1));
                sb.append(indent);
                sb.append("\t) ");
                sb.append(q.getAliasName());
            } else {
                // Reached only when something other than Table or Query has been placed in the
                // protected m_Tables list.
                throw new DAOException(new StringBuffer()
                        .append("Unknown Table or Query type:").append(o.getClass().getName())
                        .toString());
            }
        }

        sb.append(" \r\n");

        // SQL Statement "WHERE"
        if (m_Relationships.size() + m_Conditions.size() > 0) {
            sb.append(indent);
            sb.append("WHERE ");

            for (int i = 0; i < m_Relationships.size(); i++) {
                Relationship r = (Relationship) m_Relationships.get(i);

                if (i > 0) {
                    sb.append(indent);
                    sb.append("\tAND ");
                }

                sb.append(r);
                sb.append(" \r\n");
            }

            for (int i = 0; i < m_Conditions.size(); i++) {
                Condition c = (Condition) m_Conditions.get(i);

                // Any condition that is not the first WHERE item goes on its own tab-indented
                // line, and its connector supplies the joining word.
                if (i > 0 || m_Relationships.size() > 0) {
                    sb.append(indent);
                    sb.append("\t");
                }

                // For example, the first item rendered as "AND x = 1" is cut with substring(4),
                // leaving "x = 1" right after "WHERE ". A null connector is never written, so
                // nothing needs cutting.
                if (i == 0 && m_Relationships.size() == 0 && c.Connector != null) {
                    sb.append(c.toString().substring(c.Connector.length() + 1));
                } else {
                    sb.append(c);
                }
                sb.append(" \r\n");
            }
        }

        // SQL Statement "GROUP By"
        if (m_GroupFields.size() > 0) {
            sb.append(indent);
            sb.append("GROUP BY ");

            for (int i = 0; i < m_GroupFields.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }

                // Group expressions are written exactly as stored, separated by commas.
                sb.append(m_GroupFields.get(i));
            }

            sb.append(" \r\n");
        }

        // SQL Statement "ORDER BY"
        if (m_SortFields.size() > 0) {
            sb.append(indent);
            sb.append("ORDER BY ");

            for (int i = 0; i < m_SortFields.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }

                SortField s = (SortField) m_SortFields.get(i);
                sb.append(s);
            }

            sb.append(" \r\n");
        }

        return sb.toString();
    }

    /**
     * Returns the same text as toString() and also prints it to standard output.
     */
    public String sql() {
        String s = sql(0);
        System.out.println(s);

        return s;
    }

    public String toString() {
        return sql(0);
    }
}

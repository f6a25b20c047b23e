/*
 * Holds an ordered list of field, comparator and value triples and renders them as SQL filter
 * text. get(i) renders one item with its value passed through RdbDAOUtil.escapeSQL. toFilterString
 * joins all items with AND, one per line, and expands the LIKEIN comparator into an OR group of
 * LIKE tests. The raw triples are also exposed through the Filter accessors, which
 * Query.addCondition reads.
 */
package com.renmenix.framework.dao;

import com.renmenix.framework.NKObject;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class SQLFilter extends NKObject implements Filter {
    /**
     * Items stay in the order they were added. The index-based accessors pass the index straight
     * to the list, so an out-of-range index throws IndexOutOfBoundsException.
     */
    protected List filters = new ArrayList();

    protected class FilterItem {
        protected String FieldName;
        protected String Comparator;
        protected String Value;

        public String getComparator() {
            return Comparator;
        }

        public void setComparator(String comparator) {
            Comparator = comparator;
        }

        public String getFieldName() {
            return FieldName;
        }

        public void setFieldName(String fieldName) {
            FieldName = fieldName;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        /**
         * A value wrapped in single quotes keeps its outer quotes and only the inside is escaped.
         * Any other value is escaped whole, and a null value is appended as "null". Field and
         * comparator are written unescaped.
         */
        public String toString() {
            String v = Value;

            if (v != null) {
                if (v.startsWith("'") && v.endsWith("'") & v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                    v = new StringBuffer().append("'").append(RdbDAOUtil.escapeSQL(v)).append("'")
                            .toString();
                } else {
                    v = RdbDAOUtil.escapeSQL(v);
                }
            }

            return new StringBuffer().append(FieldName).append(" ").append(Comparator).append(" ")
                    .append(v).toString();
        }
    }

    public SQLFilter() {
    }

    /**
     * Nothing is validated; nulls and duplicate entries are stored as given.
     */
    public void add(String fieldName, String comparator, String value) {
        FilterItem filter = new FilterItem();

        filter.setFieldName(fieldName);
        filter.setComparator(comparator);
        filter.setValue(value);

        filters.add(filter);
    }

    public String getFieldName(int index) {
        FilterItem filter = (FilterItem) filters.get(index);
        return filter.getFieldName();
    }

    public String getComparator(int index) {
        FilterItem filter = (FilterItem) filters.get(index);
        return filter.getComparator();
    }

    public String getValue(int index) {
        FilterItem filter = (FilterItem) filters.get(index);
        return filter.getValue();
    }

    public String get(int index) {
        FilterItem filter = (FilterItem) filters.get(index);
        return filter.toString();
    }

    public void remove(int index) {
        filters.remove(index);
    }

    public void clear() {
        filters.clear();
    }

    public int size() {
        return filters.size();
    }

    public String toFilterString() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < filters.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }

            FilterItem filter = (FilterItem) filters.get(i);
            String comparator = filter.getComparator();

            if ("LIKEIN".equalsIgnoreCase(comparator)) {// field LIKE any of the
                                                        // whitespace-separated values
                sb.append("(");

                // Tokens are split on space, tab, CR and LF. For example, field c with value "red
                // blue" gives "(c LIKE '%red%' OR c LIKE '%blue%')", with each token escaped.
                StringTokenizer st = new StringTokenizer(filter.getValue(), " \t\r\n");

                while (st.hasMoreTokens()) {
                    String value = st.nextToken();

                    sb.append(filter.getFieldName());
                    sb.append(" LIKE ");
                    sb.append(new StringBuffer().append("'%").append(RdbDAOUtil.escapeSQL(value)).append("%'")
                            .toString());

                    // OR is written only between tokens, so none follows the last token.
                    if (st.hasMoreTokens()) {
                        sb.append(" OR ");
                    }
                }

                sb.append(")\r\n");
            } else {
                // Non-LIKEIN items reuse the escaping in FilterItem.toString.
                sb.append(new StringBuffer().append(filter.toString()).append("\r\n").toString());
            }
        }

        return sb.toString();
    }
}

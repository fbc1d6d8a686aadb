/*
 * Orders two objects by the kind chosen at construction. Every kind takes the default branch,
 * which casts both to FieldFilter and compares their field values.
 */
package app.state;

import java.util.Comparator;

import query.FieldFilter;

public final class IndexedComparator implements Comparator
{
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            default:
                // Kind 12: field filters by field.
                return ((FieldFilter) a).field.compareTo(((FieldFilter) b).field);
        }
    }
}

/*
 * Pairs a field name with an integer sort direction, both fixed at construction.
 */
package query;

public class OrderBy
{
    public final String field;
    public final int direction;

    public OrderBy(String field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}

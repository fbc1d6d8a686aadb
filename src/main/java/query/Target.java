/*
 * Mutable holder for a query's collection group, path, sort orders and filters, the last two as
 * raw lists.
 */
package query;

import java.util.List;

public class Target
{
    public String collectionGroup;
    public Path path;
    public List orderBys;
    public List filters;
}

/*
 * Empty abstract base type, so a field filter can be held wherever a Filter is expected.
 */
package query;

public abstract class Filter
{
}

/*
 * Takes one value and returns nothing.
 */
package functions;

public interface Callback
{
    void invoke(Object value);
}

/*
 * Singleton enum with one constant, INSTANCE, and no members.
 */
package defaults;

public enum DefaultValues
{
    INSTANCE
}

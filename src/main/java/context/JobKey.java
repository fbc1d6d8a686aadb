/*
 * Enum declaring exactly one constant, KEY, and no behavior.
 */
package context;

public enum JobKey
{
    KEY
}

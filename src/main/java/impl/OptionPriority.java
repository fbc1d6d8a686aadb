/*
 * Enum of option priorities with one constant, REQUIRED.
 */
package impl;

public enum OptionPriority
{
    REQUIRED
}

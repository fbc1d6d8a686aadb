/*
 * Declares a strategy enum with DEFAULT as its only constant.
 */
package policy;

public enum Strategy
{
    DEFAULT
}

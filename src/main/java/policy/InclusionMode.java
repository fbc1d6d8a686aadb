/*
 * Declares an inclusion mode enum whose single constant is EXCLUDE.
 */
package policy;

public enum InclusionMode
{
    EXCLUDE
}

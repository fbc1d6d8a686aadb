/*
 * A field path paired with an integer kind.
 */
package model;

public class Segment
{
    public final String fieldPath;
    public final int kind;

    public Segment(String fieldPath, int kind) {
        this.fieldPath = fieldPath;
        this.kind = kind;
    }
}

/*
 * Holds a path as an array of segments; lastSegment reads the final element and throws
 * ArrayIndexOutOfBoundsException when the array is empty.
 */
package query;

public class Path
{
    public final String[] segments;

    public Path(String... segments) {
        this.segments = segments;
    }

    public String lastSegment() {
        return segments[segments.length - 1];
    }
}

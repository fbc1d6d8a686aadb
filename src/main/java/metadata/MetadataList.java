/*
 * Parallel arrays in which index i gives one entry's id and its code points; length counts the
 * ids.
 */
package metadata;

public class MetadataList
{
    public final int[] ids;
    /** Each entry's code points. */
    public final int[][] codepoints;

    public MetadataList(int[] ids, int[][] codepoints) {
        this.ids = ids;
        this.codepoints = codepoints;
    }

    public int length() {
        return ids.length;
    }
}

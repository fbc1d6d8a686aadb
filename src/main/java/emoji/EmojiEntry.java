/*
 * Views one row of the shared MetadataList by index. Each getter reads the list again from the
 * holder's first slot, and an out-of-range index throws.
 */
package emoji;

import app.state.MultiHolder;

import metadata.MetadataList;

/** Entry index of the metadata list in the holder's first slot. */
public class EmojiEntry
{
    public final MultiHolder holder;
    public final int index;

    public EmojiEntry(MultiHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    public int getId() {
        return ((MetadataList) holder.first).ids[index];
    }

    public int getCodepointsLength() {
        return ((MetadataList) holder.first).codepoints[index].length;
    }

    /**
     * i counts within this entry's code points, from 0 to getCodepointsLength minus 1.
     */
    public int getCodepointAt(int i) {
        return ((MetadataList) holder.first).codepoints[index][i];
    }
}

package emoji;

import android.util.SparseArray;

public class TrieNode
{
    /** Child nodes by code point. */
    public final SparseArray children;
    /** The entry whose code points end here. */
    public EmojiEntry data;

    public TrieNode(int capacity) {
        children = new SparseArray(capacity);
    }

    /** Adds the entry under its code points start to end, both included. */
    public void put(EmojiEntry entry, int start, int end) {
        int codepoint = entry.getCodepointAt(start);
        TrieNode node = (TrieNode) children.get(codepoint);
        if (node == null) {
            node = new TrieNode(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(entry, start + 1, end);
        } else {
            node.data = entry;
        }
    }
}

/*
 * Tests emoji metadata built by MultiHolder from a MetadataList of single codepoints and codepoint
 * sequences. The second slot holds those codepoints as UTF-16 chars. The third slot holds a trie
 * keyed by codepoint, whose end nodes carry each sequence's index in the list.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Typeface;

import emoji.TrieNode;

import metadata.MetadataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiMetadataTest
{
    @Test
    public void entriesFillTheCharsAndTheTrie() {
        MetadataList list = new MetadataList(new int[] {0x1F600, 0x263A}, new int[][] {{0x1F1FA, 0x1F1F8}, {0x1F1FA, 0x1F1E6}});
        MultiHolder holder = new MultiHolder((Typeface) null, list);
        char[] chars = (char[]) holder.second;
        // The first codepoint is above U+FFFF, so it takes two chars, a surrogate pair. The second
        // fits in one char, which lands at index 2.
        assertEquals(new String(Character.toChars(0x1F600)), new String(chars, 0, 2));
        assertEquals(0x263A, chars[2]);
        TrieNode root = (TrieNode) holder.third;
        // Both sequences begin with the same codepoint, so the root has a single child. That
        // shared node has no data, because no sequence ends there.
        assertEquals(1, root.children.size());
        TrieNode shared = (TrieNode) root.children.get(0x1F1FA);
        assertNull(shared.data);
        // End nodes carry the index of their entry: 0 for the first sequence and 1 for the second.
        assertEquals(0, ((TrieNode) shared.children.get(0x1F1F8)).data.index);
        assertEquals(1, ((TrieNode) shared.children.get(0x1F1E6)).data.index);
    }

    @Test
    public void entryWithoutCodepointsFails() {
        // An entry with an empty codepoint sequence makes construction throw with the message
        // checked below.
        MetadataList list = new MetadataList(new int[] {1}, new int[][] {{}});
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new MultiHolder((Typeface) null, list));
        assertEquals("invalid metadata codepoint length", e.getMessage());
    }
}

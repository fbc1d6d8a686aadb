/*
 * Owns the in-memory byte stream that a recorder's muxer writes into.
 */
package video;

import java.io.ByteArrayOutputStream;

public class Recording
{
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();
}

/*
 * Converts single values to and from ByteBuffer message bytes.
 */
package channel;

import java.nio.ByteBuffer;

public interface MessageCodec
{
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}

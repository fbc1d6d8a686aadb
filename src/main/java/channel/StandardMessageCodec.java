/*
 * Serializes nulls, booleans, ints, longs, doubles, strings, lists and maps into one byte array
 * and back, recursing into list elements and map entries. writeValue and readValue work on a
 * shared stream or buffer position, so containers and StandardMethodCodec can chain several values
 * back to back. encodeMessage and decodeMessage wrap them for one whole message, and decoding
 * fails if bytes remain afterwards.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each value is a type byte, then big-endian numbers, or a length and the UTF-8 bytes or elements. */
public class StandardMessageCodec implements MessageCodec
{
    /**
     * Shared instance; the codec has no fields, so one object serves every caller.
     */
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer, not the single 0 byte that writeValue would emit.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        Object value = readValue(message);
        // Bytes left after one complete value mean the buffer was not exactly one message, so it
        // is rejected.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Boolean) {
            // Booleans take a single type byte with no payload: 1 for true, 2 for false.
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            stream.write(3);
            // ByteBuffer is big-endian by default, so the Integer 258 is written as 03 00 00 01
            // 02.
            stream.writeBytes(ByteBuffer.allocate(4).putInt((Integer) value).array());
        } else if (value instanceof Long) {
            stream.write(4);
            stream.writeBytes(ByteBuffer.allocate(8).putLong((Long) value).array());
        } else if (value instanceof Double) {
            stream.write(6);
            stream.writeBytes(ByteBuffer.allocate(8).putDouble((Double) value).array());
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            stream.write(7);
            // The size counts UTF-8 bytes, not chars: "é" is one char but writes size 2 followed
            // by two bytes.
            writeSize(stream, bytes.length);
            stream.writeBytes(bytes);
        } else if (value instanceof List) {
            stream.write(12);
            writeSize(stream, ((List) value).size());
            for (Object element : (List) value) {
                writeValue(stream, element);
            }
        } else if (value instanceof Map) {
            stream.write(13);
            writeSize(stream, ((Map) value).size());
            // Each entry writes its key and then its value, in the map's iteration order.
            for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Any other type, a Float for example, is rejected rather than converted.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    public Object readValue(ByteBuffer buffer) {
        // Running out of bytes before a type byte means the message was cut short.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        switch (buffer.get()) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                // Payload reads rely on ByteBuffer throwing BufferUnderflowException when too few
                // bytes remain.
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                return buffer.getDouble();
            case 7: {
                // A negative length makes this allocation throw NegativeArraySizeException.
                byte[] bytes = new byte[buffer.getInt()];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case 12: {
                int size = buffer.getInt();
                // A negative size makes the ArrayList constructor throw IllegalArgumentException.
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = buffer.getInt();
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so each key is read before its
                    // value; a repeated key keeps the later value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            // Type 5, and any code that writeValue never emits, lands here.
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        stream.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
    }
}

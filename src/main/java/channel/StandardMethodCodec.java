/*
 * Builds method calls and result envelopes from StandardMessageCodec values written back to back,
 * with no lengths between them.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import results.MethodResult;

/** A call is its method and arguments; an envelope is 0 and the result, or 1 and code, message, details. */
public class StandardMethodCodec implements MethodCodec
{
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private final StandardMessageCodec values = StandardMessageCodec.INSTANCE;

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        // An envelope of -1 writes no leading byte, so a call is just two values: the method name,
        // then the arguments.
        return encode(-1, call.method, call.arguments);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        // The name is read as a bare value; the arguments go through decodeMessage, so any bytes
        // after them make the call fail.
        Object method = values.readValue(call);
        return new MethodCall((String) method, 0, values.decodeMessage(call));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(0, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(1, code, message, details);
    }

    @Override
    public void decodeEnvelope(ByteBuffer envelope, MethodResult result) {
        // Any first byte other than 0 is treated as an error envelope.
        if (envelope.get() == 0) {
            result.success(values.decodeMessage(envelope));
        } else {
            // Code and message are read in the order encodeErrorEnvelope wrote them, and the
            // details must end the buffer.
            result.error((String) values.readValue(envelope), (String) values.readValue(envelope), values.decodeMessage(envelope));
        }
    }

    /** Writes the envelope byte, unless it is -1, then the values. */
    private ByteBuffer encode(int envelope, Object... list) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (envelope >= 0) {
            stream.write(envelope);
        }
        for (Object value : list) {
            values.writeValue(stream, value);
        }
        return ByteBuffer.wrap(stream.toByteArray());
    }
}

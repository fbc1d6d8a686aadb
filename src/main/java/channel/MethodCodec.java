package channel;

import java.nio.ByteBuffer;

import results.MethodResult;

public interface MethodCodec
{
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** Hands the decoded success or error to the result. */
    void decodeEnvelope(ByteBuffer envelope, MethodResult result);
}

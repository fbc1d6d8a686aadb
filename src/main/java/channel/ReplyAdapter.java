/*
 * Sits between raw byte replies and typed listeners. The channel holder's third slot supplies the
 * codec, cast to MessageCodec for kind 0 and to MethodCodec for kind 1.
 */
package channel;

import app.state.MultiHolder;

import java.nio.ByteBuffer;

import results.MethodResult;

/** Decodes an encoded reply with the channel's codec for a typed Reply (kind 0) or MethodResult (kind 1). */
public class ReplyAdapter implements Reply
{
    public int kind;
    public MultiHolder channel;
    public Reply reply;
    public MethodResult result;

    /**
     * Leaves kind at its default of 0, so replies are decoded as single messages.
     */
    public ReplyAdapter(MultiHolder channel, Reply reply) {
        this.channel = channel;
        this.reply = reply;
    }

    public ReplyAdapter(int kind, MultiHolder channel, MethodResult result) {
        this.kind = kind;
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void reply(Object encoded) {
        switch (kind) {
            case 1:
                // A null reply, such as DartExecutor sends for a channel with no handler, is
                // reported as not implemented instead of being decoded.
                if (encoded == null) {
                    result.notImplemented();
                } else {
                    ((MethodCodec) channel.third).decodeEnvelope((ByteBuffer) encoded, result);
                }
                return;
            default:
                // With StandardMessageCodec, a null buffer decodes to null and the typed reply
                // receives null.
                reply.reply(((MessageCodec) channel.third).decodeMessage((ByteBuffer) encoded));
        }
    }
}

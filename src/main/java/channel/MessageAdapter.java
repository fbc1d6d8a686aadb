package channel;

import app.state.MultiHolder;

import java.nio.ByteBuffer;

/** Decodes an incoming message for a channel's typed handler and encodes its reply. */
public final class MessageAdapter implements MessageHandler
{
    public final MultiHolder channel;
    public final MessageHandler handler;

    public MessageAdapter(MultiHolder channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object encoded, Reply reply) {
        MessageCodec codec = (MessageCodec) channel.third;
        handler.onMessage(codec.decodeMessage((ByteBuffer) encoded), value -> reply.reply(codec.encodeMessage(value)));
    }
}

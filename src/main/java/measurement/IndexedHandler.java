package measurement;

import app.state.MultiHolder;

import channel.MessageHandler;
import channel.Reply;

public class IndexedHandler implements MessageHandler
{
    public final MultiHolder holder;
    public final int kind;

    public IndexedHandler(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        switch (kind) {
            default:
                // Kind 20: accessibility. No accessibility bridge is attached to the holder, so
                // each message is answered with null.
                reply.reply(null);
        }
    }
}

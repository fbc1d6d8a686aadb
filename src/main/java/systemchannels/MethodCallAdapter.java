/*
 * Connects a raw message handler to a method-call handler through the codec in the channel's third
 * slot. Each incoming message is decoded into a call, and the call goes to the handler together
 * with a result callback. Success and error outcomes are encoded as envelopes and sent through the
 * reply. Not implemented replies with null.
 */
package systemchannels;

import app.state.MultiHolder;

import channel.MessageHandler;
import channel.MethodCallHandler;
import channel.MethodCodec;
import channel.Reply;

import java.nio.ByteBuffer;

import results.MethodResult;

/** Decodes an incoming method call for the handler and encodes its result as the reply. */
public class MethodCallAdapter implements MessageHandler
{
    public final MultiHolder channel;
    public final MethodCallHandler handler;

    public MethodCallAdapter(MultiHolder channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object encoded, Reply reply) {
        // The codec is read from the third slot on every message, so a later change to that slot
        // applies to the next call.
        MethodCodec codec = (MethodCodec) channel.third;
        // The message is cast to ByteBuffer, so any other type throws ClassCastException before
        // the handler runs.
        handler.onMethodCall(codec.decodeMethodCall((ByteBuffer) encoded), new MethodResult() {
            @Override
            public void success(Object result) {
                reply.reply(codec.encodeSuccessEnvelope(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.reply(codec.encodeErrorEnvelope(code, message, details));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        });
    }
}

package com.google.android.gms.common.api;

import app.state.MultiHolder;

import channel.MessageCodec;
import channel.MessageHandler;
import channel.Reply;

import java.nio.ByteBuffer;

/** Decodes an incoming message for a channel's typed handler and encodes its reply. */
public final class l_2 implements MessageHandler
{
    public final MultiHolder channel;
    public final MessageHandler handler;

    public l_2(MultiHolder channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object encoded, Reply reply) {
        MessageCodec codec = (MessageCodec) channel.third;
        handler.onMessage(codec.decodeMessage((ByteBuffer) encoded), value -> reply.reply(codec.encodeMessage(value)));
    }
}

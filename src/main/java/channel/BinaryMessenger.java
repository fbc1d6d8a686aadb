package channel;

import engine.TaskQueue;

import java.nio.ByteBuffer;

/** Carries encoded messages; handlers and replies here take and give ByteBuffers. */
public interface BinaryMessenger
{
    void send(String channel, ByteBuffer message, Reply callback);

    void setMessageHandler(String channel, MessageHandler handler);

    void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue);
}

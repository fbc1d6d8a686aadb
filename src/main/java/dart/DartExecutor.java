/*
 * Routes platform messages both ways. Outgoing sends go straight to FlutterJNI. For incoming
 * messages, the handler and task queue are looked up by channel in two parallel maps. Registering
 * a channel replaces both entries together, so a later registration without a queue also drops the
 * old one.
 */
package dart;

import channel.BinaryMessenger;
import channel.MessageHandler;
import channel.Reply;

import engine.TaskQueue;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class DartExecutor implements BinaryMessenger
{
    public final FlutterJNI flutterJNI;
    /** Each channel's handler and queue; null once cleared. */
    public final HashMap handlers = new HashMap();
    /**
     * Each channel's TaskQueue, or null when its handler runs on the calling thread.
     */
    public final HashMap queues = new HashMap();

    public DartExecutor(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    @Override
    public void send(String channel, ByteBuffer message, Reply callback) {
        flutterJNI.dispatchPlatformMessage(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        setMessageHandlerOnQueue(channel, handler, null);
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue) {
        handlers.put(channel, handler);
        // The null queue is stored as well, which keeps both maps in step with the latest
        // registration.
        queues.put(channel, queue);
    }

    /** A message from the engine; a channel with no handler is answered with null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, Reply reply) {
        MessageHandler handler = (MessageHandler) handlers.get(channel);
        TaskQueue queue = (TaskQueue) queues.get(channel);
        // The sender still gets a reply; a kind 1 ReplyAdapter turns this null into
        // notImplemented.
        if (handler == null) {
            reply.reply(null);
        } else if (queue == null) {
            handler.onMessage(message, reply);
        } else {
            // The lambda captures both message and reply, so the handler runs later on the queue's
            // executor and replies from there.
            queue.executor.execute(() -> handler.onMessage(message, reply));
        }
    }
}

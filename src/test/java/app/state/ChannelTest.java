/*
 * Tests the channel layer on a FlutterJNI whose messages list records each send as an array of
 * channel name, encoded payload and reply callback. It covers MultiHolder as a message channel and
 * as a method channel, handlers that wait on a TaskQueue until their queued task runs, and the
 * standard codec's round trips and its failures.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import channel.MethodCall;
import channel.Reply;
import channel.ReplyAdapter;
import channel.StandardMessageCodec;
import channel.StandardMethodCodec;

import dart.DartExecutor;

import engine.TaskQueue;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import results.MethodResult;

public class ChannelTest
{
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
    private final StandardMethodCodec methods = StandardMethodCodec.INSTANCE;
    private final FlutterJNI engine = new FlutterJNI();
    private final DartExecutor dart = new DartExecutor(engine);
    private final ArrayList results = new ArrayList();
    /**
     * Turns each outcome into a single entry in results (an error becomes "code message details"),
     * so a test can compare the whole sequence with one list.
     */
    private final MethodResult result = new MethodResult() {
        @Override
        public void success(Object value) {
            results.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            results.add(code + " " + message + " " + details);
        }

        @Override
        public void notImplemented() {
            results.add("notImplemented");
        }
    };

    /**
     * Returns the latest recorded send: element 0 is the channel name, 1 the encoded payload and 2
     * the reply callback.
     */
    private Object[] sent() {
        return (Object[]) engine.messages.get(engine.messages.size() - 1);
    }

    @Test
    public void messageChannelEncodesSendsAndHandles() {
        MultiHolder channel = new MultiHolder(dart, "chat", codec);
        channel.sendMessage("hello", results::add);
        assertEquals("chat", sent()[0]);
        assertEquals("hello", codec.decodeMessage((ByteBuffer) sent()[1]));
        ((Reply) sent()[2]).reply(codec.encodeMessage("hi"));
        channel.sendMessage("quiet", null);
        // A send without a callback records null as its reply element.
        assertNull(sent()[2]);
        // The handler appends "!" to the decoded message, so "ping" coming from Dart is answered
        // with "ping!".
        channel.setMessageHandler((message, reply) -> reply.reply(message + "!"));
        dart.handleMessageFromDart("chat", codec.encodeMessage("ping"), reply -> results.add(codec.decodeMessage((ByteBuffer) reply)));
        // With the handler removed, an incoming message is answered with null, the last entry in
        // results.
        channel.setMessageHandler(null);
        dart.handleMessageFromDart("chat", codec.encodeMessage("ping"), results::add);
        assertEquals(Arrays.asList("hi", "ping!", null), results);
    }

    @Test
    public void handlersOnATaskQueueRunThere() {
        ArrayList queued = new ArrayList();
        TaskQueue queue = new TaskQueue(queued::add);
        new MultiHolder(dart, "chat", codec, queue, 20).setMessageHandler((message, reply) -> reply.reply(message));
        new MultiHolder(dart, "calc", methods, queue, 21).setRawHandler((call, reply) -> reply.success(call.method));
        dart.handleMessageFromDart("chat", codec.encodeMessage(1), results::add);
        dart.handleMessageFromDart("calc", methods.encodeMethodCall(new MethodCall("add", 0, null)), results::add);
        // Both incoming messages were posted to the queue instead of being handled, so nothing has
        // replied yet.
        assertEquals(2, queued.size());
        assertEquals(0, results.size());
        ((Runnable) queued.get(0)).run();
        assertEquals(1, codec.decodeMessage((ByteBuffer) results.get(0)));
    }

    @Test
    public void methodChannelSendsCallsAndAnswersResults() {
        MultiHolder channel = new MultiHolder(dart, "calc");
        // Sends a call named add with the list as its arguments; sent() then holds the encoded
        // call and its reply.
        channel.sendEvent("add", Arrays.asList(1, 2), result);
        MethodCall call = methods.decodeMethodCall((ByteBuffer) sent()[1]);
        assertEquals("add", call.method);
        assertEquals(Arrays.asList(1, 2), call.arguments);
        Reply reply = (Reply) sent()[2];
        // One reply is answered three times: a success with 3, an error with bad, no and 7, and
        // null. These reach result as 3, "bad no 7" and "notImplemented".
        reply.reply(methods.encodeSuccessEnvelope(3));
        reply.reply(methods.encodeErrorEnvelope("bad", "no", 7));
        reply.reply(null);
        channel.setRawHandler((incoming, answer) -> {
            if (incoming.method.equals("add")) {
                answer.success(incoming.arguments);
            } else if (incoming.method.equals("fail")) {
                answer.error("bad", "no", null);
            } else {
                answer.notImplemented();
            }
        });
        for (String method : new String[] {"add", "fail", "other"}) {
            // Each call carries the argument 5. ReplyAdapter turns the handler's encoded answer
            // back into calls on result, which adds 5, "bad no null" and "notImplemented".
            dart.handleMessageFromDart("calc", methods.encodeMethodCall(new MethodCall(method, 0, 5)), new ReplyAdapter(1, channel, result));
        }
        assertEquals(Arrays.asList(3, "bad no 7", "notImplemented", 5, "bad no null", "notImplemented"), results);
    }

    @Test
    public void codecRoundTripsEachTypeAndRefusesCorruption() {
        HashMap map = new HashMap();
        // The list covers null, both booleans, an int, a long, a double and a non-ASCII string;
        // the map also has an integer key with an empty map as its value.
        map.put("list", Arrays.asList(null, true, false, 1, 2L, 0.5, "\u00e9"));
        map.put(3, new HashMap());
        assertEquals(map, codec.decodeMessage(codec.encodeMessage(map)));
        assertNull(codec.decodeMessage(codec.encodeMessage(null)));
        // Two malformed buffers fail to decode, and an unsupported object type fails to encode;
        // each throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> codec.decodeMessage(ByteBuffer.wrap(new byte[] {9})));
        assertThrows(IllegalArgumentException.class, () -> codec.decodeMessage(ByteBuffer.wrap(new byte[] {0, 0})));
        assertThrows(IllegalArgumentException.class, () -> codec.encodeMessage(new Object()));
    }
}

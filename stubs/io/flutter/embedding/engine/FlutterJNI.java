// Stand-in for the UI engine's native bridge. No engine runs here: what is sent to it is kept
// in order, for whoever plays the engine to read and answer.
package io.flutter.embedding.engine;

import channel.Reply;

import io.flutter.view.AccessibilityBridge;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class FlutterJNI
{
    /** Each platform message sent: {channel, message, reply}. */
    public final ArrayList messages = new ArrayList();
    /** Each semantics action dispatched: {node id, action, arguments}. */
    public final ArrayList semanticsActions = new ArrayList();

    public void dispatchPlatformMessage(String channel, ByteBuffer message, Reply reply) {
        messages.add(new Object[] {channel, message, reply});
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable arguments) {
        semanticsActions.add(new Object[] {nodeId, action, arguments});
    }
}

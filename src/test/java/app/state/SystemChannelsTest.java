/*
 * Checks that a MultiHolder built around a DartExecutor answers calls and messages that Dart sends
 * on the deferred-component, process-text and accessibility channels. Every reply, whether a
 * success value, an error code or "notImplemented", is appended to the shared results list, so
 * each test compares the whole list in arrival order. The accessibility test also reads the
 * engine's recorded semantics actions to check that actions reach the engine with their arguments.
 */
package app.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import channel.MessageAdapter;
import channel.MethodCall;
import channel.ReplyAdapter;
import channel.StandardMessageCodec;
import channel.StandardMethodCodec;


import dart.DartExecutor;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import results.MethodResult;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest
{
    /**
     * The engine records each dispatched semantics action as {node id, action, arguments}, which
     * the accessibility test reads back by index.
     */
    private final FlutterJNI engine = new FlutterJNI();
    /**
     * Building a holder registers its handlers on this executor, as the accessibility test checks
     * through the handlers map.
     */
    private final DartExecutor dart = new DartExecutor(engine);
    /**
     * Replies from every call in one test, in arrival order; JUnit makes a new instance per test,
     * so it starts empty each time.
     */
    private final ArrayList results = new ArrayList();

    /**
     * Encodes the method call with the standard method codec and passes it to the executor as if
     * Dart had sent it on channel; the reply goes through a ReplyAdapter over holder.first, which
     * the cast requires to be a MultiHolder.
     */
    private void call(MultiHolder holder, String channel, String method) {
        MethodResult result = new MethodResult() {
            @Override
            public void success(Object value) {
                results.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                // Only the error code is kept, so a failed call shows up in results as its code
                // string.
                results.add(code);
            }

            @Override
            public void notImplemented() {
                results.add("notImplemented");
            }
        };
        dart.handleMessageFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, 0, null)), new ReplyAdapter(1, (MultiHolder) holder.first, result));
    }

    @Test
    public void deferredComponentCallIsAnsweredWithoutAManager() {
        // The holder gets only the executor and no component manager, so the call fails with the
        // code "DeferredComponentManager".
        call(new MultiHolder(dart), "flutter/deferredcomponent", "installDeferredComponent");
        assertEquals(Arrays.asList("DeferredComponentManager"), results);
    }

    @Test
    public void processTextListsTheTextActivities() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "app.Translate";
        info.activityInfo.packageName = "app";
        info.nonLocalizedLabel = "Translate";
        // Registers one text/plain ACTION_PROCESS_TEXT activity with Robolectric's package
        // manager, so the query finds exactly this entry.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        MultiHolder holder = new MultiHolder(dart, packageManager);
        call(holder, "flutter/processtext", "ProcessText.queryTextActions");
        call(holder, "flutter/processtext", "ProcessText.other");
        // queryTextActions answers a map from activity name to label, and an unknown method is
        // answered as not implemented; the two replies keep call order.
        assertEquals(Arrays.asList(Collections.singletonMap("app.Translate", "Translate"), "notImplemented"), results);
    }

    @Test
    public void accessibilityMessagesAreAnsweredAndActionsReachTheEngine() {
        MultiHolder holder = new MultiHolder(dart, engine);
        assertTrue(dart.handlers.get("flutter/accessibility") instanceof MessageAdapter);
        // The message is encoded with the standard message codec and results::add serves as the
        // reply callback, so a null entry shows an empty answer.
        dart.handleMessageFromDart("flutter/accessibility", StandardMessageCodec.INSTANCE.encodeMessage(Collections.singletonMap("type", "announce")), results::add);
        assertEquals(Arrays.asList((Object) null), results);
        // The two-argument dispatch records null arguments, which the first assertion expects.
        holder.dispatchSemanticsAction(5, AccessibilityBridge.Action.TAP);
        holder.dispatchSemanticsActionWithArgs(6, AccessibilityBridge.Action.LONG_PRESS, "text");
        assertArrayEquals(new Object[] {5, AccessibilityBridge.Action.TAP, null}, (Object[]) engine.semanticsActions.get(0));
        assertArrayEquals(new Object[] {6, AccessibilityBridge.Action.LONG_PRESS, "text"}, (Object[]) engine.semanticsActions.get(1));
    }
}

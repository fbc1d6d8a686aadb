/*
 * Answers channel method calls in one of two ways, chosen by kind. Kind 1 replies to every call
 * with a DeferredComponentManager error. Any other kind handles only ProcessText.queryTextActions
 * and answers not implemented for every other method. For that method it asks the holder's
 * PackageManager for activities that accept plain-text process-text intents, and it returns a map
 * from each activity's class name to its loaded label.
 */
package systemchannels;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.state.MultiHolder;

import channel.MethodCall;
import channel.MethodCallHandler;

import java.util.HashMap;

import results.MethodResult;

public class ChannelCallHandler implements MethodCallHandler
{
    public final MultiHolder holder;
    public final int kind;

    public ChannelCallHandler(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (kind) {
            case 1:
                // Deferred components: no manager is set in the holder's second slot, so nothing
                // is installed.
                result.error("DeferredComponentManager", "No DeferredComponentManager set", null);
                return;
            default:
                // Kind 7: process text, from the PackageManager in the second slot.
                if (!"ProcessText.queryTextActions".equals(call.method)) {
                    result.notImplemented();
                    return;
                }
                PackageManager packageManager = (PackageManager) holder.second;
                HashMap actions = new HashMap();
                // The flags argument is 0, so no extra match filtering is applied. Results are
                // keyed by activity class name, so two activities with the same name keep only the
                // later label.
                for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)) {
                    actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
                }
                result.success(actions);
        }
    }
}

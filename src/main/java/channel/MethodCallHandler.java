/*
 * Handles a method call and reports its outcome through a MethodResult.
 */
package channel;

import results.MethodResult;

public interface MethodCallHandler
{
    void onMethodCall(MethodCall call, MethodResult result);
}

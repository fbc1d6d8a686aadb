// Stand-in for the measurement SDK's flag-rollout hook, which callers run before they read a flag;
// nothing is rolled out here, and its callers use no answer.
package com.google.android.gms.internal.measurement;

public class zzqr
{
    public static void zzb() {
    }
}

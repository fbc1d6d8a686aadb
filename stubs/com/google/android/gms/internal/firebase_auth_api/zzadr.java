// Stand-in for the sign-in SDK's error check: a failure's kind is the code that starts its message.
package com.google.android.gms.internal.firebase_auth_api;

public class zzadr
{
    /** An invalid-token failure. */
    public static boolean zzc(Exception exception) {
        return hasCode(exception, "INVALID_TOKEN");
    }

    /** A failure that asks for a token. */
    public static boolean zzd(Exception exception) {
        return hasCode(exception, "MISSING_TOKEN");
    }

    private static boolean hasCode(Exception exception, String code) {
        return exception.getMessage() != null && exception.getMessage().startsWith(code);
    }
}

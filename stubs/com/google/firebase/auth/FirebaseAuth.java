// Sign-in stand-in: no sign-in service is rebuilt; it holds the app name and the token helper.
package com.google.firebase.auth;

import verification.RecaptchaHelper;

public class FirebaseAuth
{
    /** The app name. */
    public final String a;
    /** The token helper, made on first need. */
    public RecaptchaHelper l;

    public FirebaseAuth(String app) {
        a = app;
    }

    public synchronized RecaptchaHelper o() {
        return l;
    }
}

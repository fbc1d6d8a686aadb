// Stand-in for the bot-check SDK's action: the name of what a token is asked for.
package com.google.android.recaptcha;

public class RecaptchaAction
{
    public final String name;

    public RecaptchaAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

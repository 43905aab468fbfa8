/*
 * A function chosen by kind. Kind 0 reads a Context from a y_2 through r and returns the Activity
 * behind it, or null. Any other kind passes the argument as a String to vi1.a and returns that
 * result.
 */
package app.compose.layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import ui.runtime.helpers.s0_2;
import app.runtime.y_2;
import yads.vi1;

import kotlin.jvm.functions.Function1;

public final class ContextActivityResolver implements Function1 {
    public final int kind;

    public ContextActivityResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object handler) {
        switch (kind) {
            case 0: {
                y_2 result = (y_2) handler;
                Context context = (Context) result.r(s0_2.b_5);
                Activity activity = null;
                if (context instanceof Activity) activity = (Activity) context;
                // The getBaseContext loop stops at the first Activity or at a context that is not
                // a ContextWrapper. A wrapper around a wrapper around an Activity takes two steps,
                // and a chain ending in a plain context yields null. A null Context also gives
                // null, since instanceof fails on it.
                if (activity == null) {
                    // Unwrap context wrappers until an activity is found.
                    while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    activity = context instanceof Activity ? (Activity) context : null;
                }
                return activity;
            }
            default: {
                return vi1.a((String) handler);
            }
        }
    }
}

/*
 * Runs one of five actions chosen by kind, casting value to the type that case needs; a value of
 * another type throws ClassCastException at that cast. Kind 0 sets a ScreenState to null, 1
 * returns the negated Boolean held in u, 2 shares the activity's collected events as plain text, 3
 * returns ((n0_2) value).j().f(), and every other kind returns tq3.B1 of the value.
 */
package app.compose;

import android.content.Intent;

import ui.textfield.contextmenu.z_2;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import sm.t_2;

import state.ScreenState;

import yads.tq3;

public final class TaggedAction implements Function0 {
    public final int kind;
    public final Object value;

    public TaggedAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                ((ScreenState) value).set(null);
                return Unit.a;
            case 1:
                // The result is boxed to Boolean; a null value in u throws while unboxing.
                return !(Boolean) ((z_2) value).u.getValue();
            case 2:
                // Share the collected log lines as plain text
                WebRTCCallActivity activity = (WebRTCCallActivity) value;
                kotlin.reflect.KProperty<Object>[] propertyDelegates = WebRTCCallActivity.propertyDelegates;
                Intent intent = new Intent("android.intent.action.SEND");
                // t_2.P receives profileIdEvents with a newline separator, so the shared text has
                // one event per line.
                String logs = t_2.P(activity.profileIdEvents, "\n", null, null, null, 62);
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Logs");
                intent.putExtra("android.intent.extra.TEXT", logs);
                // The SEND intent carries the text in EXTRA_TEXT with type text/plain, and the
                // chooser titled "Logs" lets the user pick which app receives it.
                activity.startActivity(Intent.createChooser(intent, "Logs"));
                return Unit.a;
            case 3:
                return ((n0_2) value).j().f();
            default:
                return tq3.B1((tq3) value);
        }
    }
}

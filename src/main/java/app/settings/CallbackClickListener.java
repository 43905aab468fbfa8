/*
 * Bridges a view click to a no-argument function, invoking it on each click and dropping its
 * result; a null action makes clicks do nothing.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 action;

    public CallbackClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}

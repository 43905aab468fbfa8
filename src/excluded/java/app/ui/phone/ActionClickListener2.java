/*
 * Forwards each click to onPhoneChangeRequested on the callbacks given at construction. The
 * clicked view is ignored.
 */
package app.ui.phone;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ChangePhoneScreen.PhoneChangeCallbacks callbacks;

    public ActionClickListener2(ChangePhoneScreen.PhoneChangeCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callbacks.onPhoneChangeRequested();
    }
}

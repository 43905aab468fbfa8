/*
 * Reveals the calls switch and its divider once an observed profile value allows outgoing calls.
 * onChanged casts each value to ProfileData. When canOutgoingCall is false it leaves both views as
 * they are, so this observer never hides them again.
 */
package app.settings;

import android.view.View;

import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class CallVisibilityObserver implements androidx.lifecycle.v0_2 {
    public final SwitcherWidget callsSwitcher;
    public final View callsDelimiter;

    public CallVisibilityObserver(SwitcherWidget callsSwitcher, View callsDelimiter) {
        this.callsSwitcher = callsSwitcher;
        this.callsDelimiter = callsDelimiter;
    }

    @Override
    public final void onChanged(Object value) {
        ProfileData profileData = (ProfileData) value;
        if (profileData.profileInfo.canOutgoingCall) {
            this.callsSwitcher.setVisibility(View.VISIBLE);
            this.callsDelimiter.setVisibility(View.VISIBLE);
        }
    }
}

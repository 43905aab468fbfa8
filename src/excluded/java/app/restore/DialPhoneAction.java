/*
 * Opens the system dialer prefilled with the registration call phone taken from the phone state,
 * as a tel: URI with a plus prefix. ACTION_DIAL only fills in the number; the user still has to
 * start the call.
 */
package app.restore;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import app.runtime.f2_2;

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment;
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;

public final class DialPhoneAction implements Function0 {
    public final f2_2 phoneState;
    public final RestoreCodeCallFragment fragment;

    public DialPhoneAction(f2_2 state, RestoreCodeCallFragment restoreCodeCallFragment) {
        this.phoneState = state;
        this.fragment = restoreCodeCallFragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] properties = RestoreCodeCallFragment.properties;
        Intent intent = new Intent("android.intent.action.DIAL");
        RestorePasswordViewModel.StateContext value = (RestorePasswordViewModel.StateContext) this.phoneState.getValue();
        String num;
        // With no state or no number the URI becomes "tel:+", so the dialer opens showing only the
        // plus sign.
        if (value == null || (num = value.getRegCallPhone()) == null) {
            num = "";
        }
        intent.setData(Uri.parse("tel:+".concat(num)));
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}

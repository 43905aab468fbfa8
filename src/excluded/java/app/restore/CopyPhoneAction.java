/*
 * Copies the registration call phone number, prefixed with a plus sign, to the system clipboard
 * and then shows a long toast confirming the copy. The number is read from the phone state's
 * current StateContext. If either the state or its number is null, the copied text is just "+".
 */
package app.restore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import app.runtime.f2_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment;
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;

public final class CopyPhoneAction implements Function0 {
    public final RestoreCodeCallFragment fragment;
    public final f2_2 phoneState;

    public CopyPhoneAction(f2_2 state, RestoreCodeCallFragment restoreCodeCallFragment) {
        this.fragment = restoreCodeCallFragment;
        this.phoneState = state;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] properties = RestoreCodeCallFragment.properties;
        RestoreCodeCallFragment restoreCodeCallFragment = this.fragment;
        Context context = restoreCodeCallFragment.getContext();
        RestorePasswordViewModel.StateContext value = (RestorePasswordViewModel.StateContext) this.phoneState.getValue();
        String regCallPhone;
        if (value == null || (regCallPhone = value.getRegCallPhone()) == null) {
            regCallPhone = "";
        }
        String phone = "+".concat(regCallPhone);
        // getSystemService can return null, so in that case the clipboard write is skipped, but
        // the toast below is still shown.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", phone));
        }
        // The duration argument 1 is Toast.LENGTH_LONG.
        Toast.makeText(restoreCodeCallFragment.getContext(), restoreCodeCallFragment.getString(R.string.registration_number_was_copied), 1).show();
        return Unit.INSTANCE;
    }
}

/*
 * Copies the phone number held in phoneState to the clipboard with a leading plus sign, then shows
 * a long toast saying the number was copied.
 */
package registration;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import ru.dalmenix.search.R;

public final class CopyPhoneAction implements Function0 {
    public final RegistrationCodeFragment fragment;
    public final f2_2 phoneState;

    public CopyPhoneAction(RegistrationCodeFragment fragment, f2_2 phoneState) {
        this.fragment = fragment;
        this.phoneState = phoneState;
    }

    @Override
    public final Object invoke() {
        Context context = this.fragment.getContext();
        String value = (String) this.phoneState.getValue();
        // A null phone still copies "+", and "123" becomes "+123".
        String text = "+".concat(value == null ? "" : value);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        // With no clipboard service nothing is copied, yet the toast below still appears.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
        }
        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.registration_number_was_copied), 1).show();
        return Unit.INSTANCE;
    }
}

/*
 * Opens the phone dialer with the number from phoneState prefilled, as a tel: URI with a leading
 * plus.
 */
package registration;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

public final class DialNumberAction implements Function0 {
    public final f2_2 phoneState;
    public final RegistrationCodeFragment fragment;

    public DialNumberAction(RegistrationCodeFragment registrationCodeFragment, f2_2 phoneState) {
        this.phoneState = phoneState;
        this.fragment = registrationCodeFragment;
    }

    @Override
    public final Object invoke() {
        // ACTION_DIAL only puts the number into the dialer; the user still places the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        String value = (String) this.phoneState.getValue();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("tel:+");
        // A null phone gives "tel:+", and "123" gives "tel:+123".
        stringBuilder.append(value == null ? "" : value);
        intent.setData(Uri.parse(stringBuilder.toString()));
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}

/*
 * Observer that shows the phone-already-registered error on the registration activity for every
 * emission.
 */
package registration;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.registration.RegistrationActivity;

import androidx.lifecycle.Observer;

public final class PhoneRegisteredObserver implements Observer {
    public final RegistrationActivity activity;

    public PhoneRegisteredObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // The message resource is fixed; the emitted value is never read.
        Integer message = R.string.activity_registration_phone_already_registered_mint_error;
        RegistrationActivity.DialogHelper.showPhoneAlreadyRegisteredError(this.activity, message);
    }
}

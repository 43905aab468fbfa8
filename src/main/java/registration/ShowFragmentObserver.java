/*
 * Observer that shows a new RegistrationPhoneFragment in the registration activity on each
 * emission, ignoring the emitted value and passing false to showFragment.
 */
package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

public final class ShowFragmentObserver implements Observer {
    public final RegistrationActivity activity;

    public ShowFragmentObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        this.activity.showFragment(new RegistrationPhoneFragment(), false);
    }
}

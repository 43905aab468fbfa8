/*
 * Click listener that acts as if back were pressed on the registration activity.
 */
package registration;

import android.view.View;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

public final class BackClickListener implements View.OnClickListener {
    public final RegistrationActivity activity;

    public BackClickListener(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

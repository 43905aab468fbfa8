package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

public final class FinishObserver implements Observer {
    public final RegistrationActivity activity;

    public FinishObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // The presenter's finish step comes before finish: with -1 photos the add-photo advice
        // always opens, whatever the one-week interval says.
        RegistrationActivity registrationActivity = this.activity;
        registrationActivity.getPresenter().checkAddPhotoAdvice(registrationActivity, -1, 1000L * 60 * 60 * 24 * 7);
        registrationActivity.finish();
    }
}

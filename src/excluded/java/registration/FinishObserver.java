package registration;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;
import ru.dalmenix.search2.features.events.EventsPresenter;

public final class FinishObserver implements Observer {
    public final RegistrationActivity activity;

    public FinishObserver(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onChanged(Object o) {
        // The order matters: the view is attached to the presenter before onFinish is reported,
        // and finish comes last.
        RegistrationActivity registrationActivity = this.activity;
        registrationActivity.getPresenter2().attachView(registrationActivity);
        EventsPresenter.onFinish$default((EventsPresenter) registrationActivity.eventsPresenterDelegate.getValue(RegistrationActivity.$$delegatedProperties[1]), registrationActivity, 0, 6);
        registrationActivity.finish();
    }
}

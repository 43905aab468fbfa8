/*
 * Click handler that acts only when the timer's j() value plus 1000 is below the current time. It
 * then passes the current time to timer.I() and calls getViewModel().i() on the activity. The
 * timer is shared with the screen's other throttled handlers.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.e2_2;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;

public final class ThrottledSecondAction implements Function0 {
    public final RegistrationActivity2 activity;
    public final e2_2 timer;

    public ThrottledSecondAction(RegistrationActivity2 activity, e2_2 timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] delegatedProperties = RegistrationActivity2.delegatedProperties;
        e2_2 clickTracker = this.timer;
        // Example: with j() at 10000, a tap at 10500 does nothing. A tap at 11001 calls i() and
        // gives I() a fresh time, so a further tap inside the next 1000 ms is dropped.
        if (clickTracker.j() + 1000 < System.currentTimeMillis()) {
            clickTracker.I(System.currentTimeMillis());
            this.activity.getViewModel().i();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Turns a stored payload into a no-argument callback. invoke() picks a branch from kind and calls
 * into the payload, so one class can serve several call sites that differ only by kind.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;

import yads.za2;

// Shared callback class: kind 0 holds the activity, any other kind a za2 instance.
public final class ActivityEventAction implements Function0 {
    public final int kind;
    public final Object payload;

    public ActivityEventAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                {
                    // A kind of 0 whose payload is not a RegistrationActivity2 fails here with
                    // ClassCastException.
                    RegistrationActivity2 activity = (RegistrationActivity2) payload;
                    kotlin.reflect.KProperty<Object>[] delegatedProperties = RegistrationActivity2.delegatedProperties;
                    activity.M().e(activity);
                    return Unit.INSTANCE;
                }
            default:
                // Returns whatever za2.a yields rather than Unit, so that value becomes the
                // callback's result.
                return za2.a((za2) payload);
        }
    }
}

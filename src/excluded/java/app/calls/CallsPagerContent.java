/*
 * Draws the pager fragment's AllowedOnboarding content when it is invoked with a composer, always
 * passing w0_2.b(7) as the flag value.
 */
package app.calls;

import kotlin.Unit;

import kotlin.reflect.KProperty;

import app.compose4.w0_2;

import ru.dalmenix.search2.activities.calls.CallsPagerFragment;

public final class CallsPagerContent implements en.n_2 {
    public final CallsPagerFragment fragment;

    public CallsPagerContent(CallsPagerFragment callsPagerFragment, int i) {
        this.fragment = callsPagerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        KProperty<Object>[] propertyDelegates = CallsPagerFragment.propertyDelegates;
        this.fragment.AllowedOnboarding(w0_2.b(7), composer);
        return Unit.INSTANCE;
    }
}

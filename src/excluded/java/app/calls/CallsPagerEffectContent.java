/*
 * Draws the calls pager's top-level content. It registers an ObserveEffect through s0_2.e, keyed
 * on the view model's isLoaded value. It draws the fragment's MainContent only while the view
 * model reports both showContent and isLoaded as true.
 */
package app.calls;

import kotlin.Unit;

import kotlin.reflect.KProperty;

import app.runtime.s0_2;

import ru.dalmenix.search2.activities.calls.CallsPagerFragment;

public final class CallsPagerEffectContent implements en.n_2 {
    public final CallsPagerFragment fragment;

    public CallsPagerEffectContent(CallsPagerFragment callsPagerFragment) {
        this.fragment = callsPagerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        KProperty<Object>[] propertyDelegates = CallsPagerFragment.propertyDelegates;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            CallsPagerFragment callsPagerFragment = this.fragment;
            Boolean valueOf = Boolean.valueOf(((Boolean) callsPagerFragment.getViewModel().isLoaded.getValue()).booleanValue());
            boolean changed = composer.I(callsPagerFragment);
            Object remembered = composer.G();
            // The effect is cached through composer.G() and composer.x(). A new ObserveEffect is
            // built only when composer.I reports that the fragment changed or nothing is stored
            // yet (the p1.o_2.a_2.a marker); otherwise the stored instance is reused.
            if (changed || remembered == p1.o_2.a_2.a) {
                remembered = new CallsPagerFragment.ObserveEffect(callsPagerFragment, null);
                composer.x(remembered);
            }
            s0_2.e((en.n_2) remembered, valueOf, composer);
            if (((Boolean) callsPagerFragment.getViewModel().showContent.getValue()).booleanValue() && ((Boolean) callsPagerFragment.getViewModel().isLoaded.getValue()).booleanValue()) {
                // Each branch passes its own constant to composer.Y before the shared
                // composer.S(), which keeps the calls paired whether MainContent is drawn or not.
                composer.Y(1330973003);
                callsPagerFragment.MainContent(0, composer);
            } else {
                composer.Y(1326638955);
            }
            composer.S();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

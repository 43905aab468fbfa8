/*
 * No-argument callback with four behaviours chosen by kind, each casting target to a different
 * type. Kind 0 sends ExtraButtonClicked to the settings view model. Kind 1 pairs e() with h's
 * current value from an i1.n_2. Kind 2 passes Gender.Male to a one-argument callback. Any other
 * kind returns fc3.a applied to a Function0.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;

import app.ui2.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Gender;

import yads.fc3;

public final class SettingsCallbackTwo implements Function0 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object target;

    public SettingsCallbackTwo(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    SettingsFragment settingsFragment = (SettingsFragment) target;
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
                    settingsFragment.viewModel().send(ServiceInvisibleState.Event.ExtraButtonClicked.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    i1.n_2 source = (i1.n_2) target;
                    // e() is read before h, so the pair holds e()'s result first and h.getValue()
                    // second.
                    k1_2 current = source.e();
                    Object value = source.h.getValue();
                    return new rm.o_2<>(current, value);
                }
            case 2:
                {
                    ((Function1) target).invoke(Gender.Male);
                    // The callback's own result is discarded; this branch always returns Unit.
                    return Unit.INSTANCE;
                }
            default:
                // target must be a Function0 here, and whatever fc3.a returns is passed back
                // unchanged.
                return fc3.a((Function0) target);
        }
    }
}

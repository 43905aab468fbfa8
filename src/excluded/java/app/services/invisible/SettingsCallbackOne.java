/*
 * No-argument callback with two behaviours chosen by kind. Kind 0 sends MainButtonClicked to the
 * settings fragment's view model and returns Unit. Any other kind casts target to i1.n_2 and
 * returns its e().
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsCallbackOne implements Function0 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object target;

    public SettingsCallbackOne(int kind, Object target) {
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
                    settingsFragment.viewModel().send(ServiceInvisibleState.Event.MainButtonClicked.INSTANCE);
                    return Unit.INSTANCE;
                }
            default:
                // This branch returns e()'s result rather than Unit. A target of any other type
                // fails the cast.
                return ((i1.n_2) target).e();
        }
    }
}

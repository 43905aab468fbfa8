/*
 * A no-argument action chosen by kind. Kind 0 starts the save work of the LocationFragment's view
 * model, and any other kind returns tq3.Z5 for the target.
 */
package app.voip;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import yads.tq3;

public final class SaveLocationCoroutine implements Function0 {
    public final int kind;
    public final Object target;

    public SaveLocationCoroutine(int p0, Object target) {
        this.kind = p0;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                LocationFragment fragment = (LocationFragment) target;
                KProperty<Object>[] kPropertyArr0 = LocationFragment.delegatedProperties;
                // The view model is fetched when the action is invoked, so the view model current
                // at that moment is used.
                LocationViewModel locationViewModel0 = fragment.getViewModel();
                SaveLocationSuspend body = new SaveLocationSuspend(locationViewModel0, null);
                // SaveLocationSuspend is wrapped in LocationSuspendBody and passed to zp.g_2.b
                // together with the view model's viewModelScope and its dispatcher. This is the
                // same launch path as the load action.
                zp.g_2.b(ViewModelKt.getViewModelScope(locationViewModel0), locationViewModel0.dispatcher, null, new LocationSuspendBody(locationViewModel0, body, null), 2);
                return Unit.INSTANCE;
            }
            default:
                return tq3.Z5((tq3) target);
        }
    }
}

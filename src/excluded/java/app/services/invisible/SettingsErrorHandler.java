/*
 * One-argument callback where kind decides how obj is used. Kind 0 casts obj to Integer, passes it
 * to f on a d2_2 target and returns Unit. Any other kind casts target to ServiceDetailsFragment
 * and obj to an error, then calls the static TransitionManager.reportFragmentError with both. A
 * mismatch between kind and the actual types fails the cast.
 */
package app.services.invisible;

import app.services.details.ServiceDetailsFragment;
import app.transition.TransitionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.d2_2;

import ru.dalmenix.search2.client.api.TaborError;

public final class SettingsErrorHandler implements Function1 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object target;

    public SettingsErrorHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // obj must be an Integer here, or the cast throws.
            case 0:
                ((d2_2) target).f((Integer) obj);
                return Unit.INSTANCE;
            default:
                {
                    ServiceDetailsFragment fragment = (ServiceDetailsFragment) target;
                    TaborError taborError = (TaborError) obj;
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = ServiceDetailsFragment.delegatedProperties;
                    TransitionManager transitionManager = (TransitionManager) fragment.transitionManager.getValue(ServiceDetailsFragment.delegatedProperties[0]);
                    // The report is made through the static method, with the fragment and the
                    // error as its only arguments.
                    TransitionManager.reportFragmentError(fragment, taborError);
                    return Unit.INSTANCE;
                }
        }
    }
}

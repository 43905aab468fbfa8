/*
 * Function1 whose behavior is fixed by kind. Kind 0 treats target as the about fragment and hands
 * the incoming TaborError to TransitionManager.handleFragmentError, returning Unit. Every other
 * kind forwards target, cast to sm.a_2, and the argument to sm.a_2.a, returning its result.
 */
package app.about;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

public final class ErrorHandler implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * kind decides how target is cast in invoke, so the two values must be passed as a matching
     * pair or invoke throws ClassCastException.
     */
    public ErrorHandler(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final Object invoke(Object a) {
        switch (kind) {
            case 0:
                AboutAppFragment aboutAppFragment = (AboutAppFragment) this.target;
                TaborError taborError = (TaborError) a;
                kotlin.reflect.KProperty<Object>[] delegates = AboutAppFragment.delegates;
                aboutAppFragment.getTransitionManager();
                TransitionManager.handleFragmentError(aboutAppFragment, taborError);
                return Unit.INSTANCE;
            default:
                return sm.a_2.a((sm.a_2) this.target, a);
        }
    }
}

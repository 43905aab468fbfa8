/*
 * Error callback bound to a ButtonHelper. For a TaborError it first reads the helper's
 * transitionManager delegate through ButtonHelper.properties[0]. It then passes the helper and the
 * error to the static TransitionManager.handleFragmentError and returns Unit.
 */
package app.errors2;

import app.transition.TransitionManager;

import delegates.DelegatedProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorHandler implements Function1 {
    public final ButtonHelper owner;

    public ErrorHandler(ButtonHelper buttonHelper) {
        this.owner = buttonHelper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TaborError taborError = (TaborError) obj;
        DelegatedProperty<Object>[] properties = ButtonHelper.properties;
        ButtonHelper owner = this.owner;
        TransitionManager transitionManager = (TransitionManager) owner.transitionManager.getValue(ButtonHelper.properties[0]);
        TransitionManager.handleFragmentError(owner, taborError);
        return Unit.INSTANCE;
    }
}

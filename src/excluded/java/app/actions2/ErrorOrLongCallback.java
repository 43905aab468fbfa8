/*
 * Single-argument callback whose kind picks one of two paths. Kind 0 treats target as a
 * ShopFragment and the argument as a TaborError. Any other kind treats target as a Function1 that
 * receives a PhotoViewerAction.DeleteComment. Both paths return Unit.
 */
package app.actions2;

import app.transition.TransitionManager;

import delegates.DelegatedProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import photoviewer.PhotoViewerAction;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorOrLongCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ErrorOrLongCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ShopFragment shopFragment = (ShopFragment) this.target;
                TaborError error = (TaborError) obj;
                DelegatedProperty<Object>[] properties = ShopFragment.properties;
                // Loading is hidden before the error is passed to
                // TransitionManager.handleFragmentError.
                shopFragment.hideLoading();
                TransitionManager.handleFragmentError(shopFragment, error);
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.target;
                // The argument is unboxed as a Long, so a null argument throws
                // NullPointerException and a non-Long one throws ClassCastException.
                function1.invoke(new PhotoViewerAction.DeleteComment(((Long) obj).longValue()));
                return Unit.INSTANCE;
        }
    }
}

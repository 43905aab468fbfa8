/*
 * Composable lambda that re-renders a RateThanksDialog by calling its renderContent method each
 * time it is invoked.
 */
package app.ui.dialog;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import reflect.KProperty;

public final class ReloadContent implements functions.ComposeLambda {
    public final RateThanksDialog fragment;

    public ReloadContent(RateThanksDialog rateThanksDialog, int i) {
        this.fragment = rateThanksDialog;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        KProperty<Object>[] properties = RateThanksDialog.delegatedProperties;
        // The incoming changed flags are ignored. renderContent always receives 1 passed through
        // updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.fragment.renderContent(flags, composer);
        return Unit.INSTANCE;
    }
}

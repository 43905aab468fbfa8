/*
 * Action selected by kind. Kind 0 closes a DismissibleDialogFragment after sending it a result.
 * Kind 1 sends ServiceWriteMeState.Action.Open to a ProfileFragment's view model. Kind 2 returns
 * tq3.L8, and any other kind returns wq0.a, each applied to the target.
 */
package app.dialog;

import dialogresult.DialogResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.screen.ProfileFragment;

import app.writeme.ServiceWriteMeState;

import yads.tq3;
import yads.wq0;

public final class MultiDismissAction implements Function0 {
    public final int kind;
    public final Object target;

    public MultiDismissAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.target;
        if (n != 0) {
            if (n != 1) {
                if (n == 2) {
                    return tq3.L8((tq3) object);
                }
            } else {
                ProfileFragment fragment = (ProfileFragment) object;
                kotlin.reflect.KProperty<Object>[] properties = ProfileFragment.delegatedProperties;
                fragment.getViewModel().onAction(ServiceWriteMeState.Action.Open.INSTANCE);
                return Unit.INSTANCE;
            }
        } else {
            DismissibleDialogFragment fragment = (DismissibleDialogFragment) object;
            DismissibleDialogFragment.Companion companion = DismissibleDialogFragment.Companion;
            // The sequence is fixed: onDismissRequested() runs first, then result 0 is sent
            // through DialogResults, and dismiss() is called last. The result is therefore sent
            // before the fragment is dismissed, and an exception in either earlier step skips
            // dismiss().
            fragment.onDismissRequested();
            DialogResults.send(fragment, 0);
            fragment.dismiss();
            return Unit.INSTANCE;
        }
        // Reached for every kind other than 0, 1 and 2.
        return wq0.a((wq0) object);
    }
}

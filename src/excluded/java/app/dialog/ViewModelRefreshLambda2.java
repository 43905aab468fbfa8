/*
 * Composable wrapper that draws a CallPermissionDialogFragment through its renderContent, in the
 * same way as ViewModelActionLambda. It passes a changed value from n1.w0_2.b(1) rather than
 * changedObject.
 */
package app.dialog;

import kotlin.Unit;

public final class ViewModelRefreshLambda2 implements en.n_2 {
    public final CallPermissionDialogFragment fragment;

    public ViewModelRefreshLambda2(CallPermissionDialogFragment fragment, int flags) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        CallPermissionDialogFragment.Companion companion = CallPermissionDialogFragment.Companion;
        int changed = n1.w0_2.b(1);
        this.fragment.renderContent(changed, composer);
        return Unit.INSTANCE;
    }
}

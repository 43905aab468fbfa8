/*
 * Composable wrapper that draws a WhatsNewDialogFragment by calling its renderContent with the
 * composer and with a changed value from n1.w0_2.b(1) instead of the incoming change bits.
 */
package app.dialog;

import kotlin.Unit;

public final class ViewModelActionLambda implements en.n_2 {
    public final WhatsNewDialogFragment fragment;

    public ViewModelActionLambda(WhatsNewDialogFragment fragment, int flags) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        WhatsNewDialogFragment.Companion companion = WhatsNewDialogFragment.Companion;
        int changed = n1.w0_2.b(1);
        this.fragment.renderContent(changed, composer);
        return Unit.INSTANCE;
    }
}

/*
 * A no-argument callback chosen by kind, with five branches. It either invalidates a
 * CallsViewModel node, reads a MessageDialog's text argument or checks a font resolution state.
 * Otherwise it delegates to tq3.u7, or sets a flag in the VipViewModel of a VipBenefitsFragment.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.core.FontResolutionHost;
import app.node.NodeUpdates;
import app.vip.VipBenefitsFragment;
import app.vip.VipViewModel;
import app.ui.compose2.v_2;
import app.runtime.f2_2;
import app.runtime.w4_2;
import ru.dalmenix.search2.dialogs.MessageDialog;
import yads.tq3;

public final class SwitchedAction6 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction6(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NodeUpdates.invalidate((CallsViewModel) (this.target));
                return Unit.INSTANCE;
            case 1:
                androidx.fragment.app.u_2 dialog = (MessageDialog) (this.target);
                MessageDialog.MessageDialogFactory factory = MessageDialog.factory;
                // An absent "ARG_TEXT" key yields the empty default passed here.
                return dialog.requireArguments().getString("ARG_TEXT", "");
            case 2:
                FontResolutionHost displayResolver = (FontResolutionHost) (this.target);
                w4_2 fontState = displayResolver.fontState;
                // Reading fontState's value is all this branch does. A null fontState makes the
                // branch throw what v_2.b returns for the given message.
                if (fontState != null) {
                    fontState.getValue();
                    return Unit.INSTANCE;
                }
                throw v_2.b("Font resolution state is not set.");
            case 3:
                return tq3.u7((tq3) (this.target));
            default:
                VipBenefitsFragment benefitsFragment = (VipBenefitsFragment) (this.target);
                int defaultFlags = VipBenefitsFragment.defaultFlags;
                ((f2_2) ((VipViewModel) benefitsFragment.viewModelLazy.getValue()).flagState.getValue()).setValue(true);
                return Unit.INSTANCE;
        }
    }
}

package app.dialog;

import dialogstate.DialogData;
import app.dialog2.DialogState;

import dialogui.ProfileBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Renders the complaint dialog: a titled info block whose close action dismisses the fragment and
 * whose body is ComplaintDialogBody.
 */
public final class ReportDialogContent implements en.n_2 {
    public final ComplaintDialogFragment owner;

    public ReportDialogContent(ComplaintDialogFragment complaintDialogFragment) {
        this.owner = complaintDialogFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        int n = (Integer) object2;
        int flags = ComplaintDialogFragment.DEFAULT_FLAGS;
        // Same skip check as the other slots: when the low two bits of n equal 2 only P() runs.
        if (composer.w(n & 1, (n & 3) != 2)) {
            ComplaintDialogFragment fragment = this.owner;
            p1.f2_2 state = q6.b_2.c(fragment.uiState, composer);
            String title = l2.o0_2.g(ru.dalmenix.search.R.string.ignore_complaint_dialog_title, composer);
            // The dismiss reference is rebuilt only when I(fragment) reports a change or the slot
            // holds p1.o_2.a_2.a; otherwise the stored one is reused.
            boolean bl = composer.I(fragment);
            Object object4 = composer.G();
            // Remembered reference to the fragment's dismiss()
            if (bl || object4 == p1.o_2.a_2.a) {
                DismissAction1 dismissReference = new DismissAction1(0, fragment, ComplaintDialogFragment.class, "dismiss", "dismiss()V", 0);
                composer.x(dismissReference);
                object4 = dismissReference;
            }
            Function0 function0 = (Function0) (kotlin.reflect.KFunction) object4;
            DialogData dialogData = new DialogData(title, null, null, null, null, function0, false, null, null, null, null, 16318);
            // The body receives the state derived from uiState, not the fragment field itself.
            ProfileBlock.render(new DialogState.InfoState(dialogData), null, z1.i_2.c(675486697, composer, new ComplaintDialogBody(fragment, state)), composer, 384);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

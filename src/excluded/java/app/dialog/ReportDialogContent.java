/*
 * Composable body of a ComplaintDialogFragment. It collects the fragment's uiState into a State
 * and builds an info dialog titled from ignore_complaint_dialog_title, with the fragment's
 * dismiss() as its callback. It then hands that dialog to ProfileBlock.render together with a
 * remembered ComplaintDialogBody lambda. When composer.shouldExecute returns false, it calls
 * skipToGroupEnd and emits nothing new.
 */
package app.dialog;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import dialogui.ProfileBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportDialogContent implements Function2 {
    public final ComplaintDialogFragment owner;

    public ReportDialogContent(ComplaintDialogFragment complaintDialogFragment) {
        this.owner = complaintDialogFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = (Integer) object2;
        int flags = ComplaintDialogFragment.DEFAULT_FLAGS;
        // Worked values: n = 2 passes false and 0, while n = 3 passes true and 1.
        if (composer.shouldExecute((n & 3) != 2, n & 1)) {
            ComplaintDialogFragment fragment = this.owner;
            // q6.b_2.c turns fragment.uiState into a State. The State is passed to
            // ComplaintDialogBody rather than read here.
            androidx.compose.runtime.State state = q6.b_2.c(fragment.uiState, composer);
            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(ru.dalmenix.search.R.string.ignore_complaint_dialog_title, composer, 0);
            // The dismiss reference is rebuilt only when I(fragment) reports a change or the slot
            // holds Composer.Companion.getEmpty(); otherwise the stored one is reused.
            boolean bl = composer.changedInstance(fragment);
            Object object4 = composer.rememberedValue();
            // Remembered reference to the fragment's dismiss()
            if (bl || object4 == Composer.Companion.getEmpty()) {
                DismissAction1 dismissReference = new DismissAction1(0, fragment, ComplaintDialogFragment.class, "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(dismissReference);
                object4 = dismissReference;
            }
            // The remembered object is a DismissAction1 reference to
            // ComplaintDialogFragment.dismiss() bound to this fragment. It is cast to Function0
            // and passed as DialogData2's sixth argument; the other arguments are null, false or
            // the constant 16318.
            Function0 function0 = (Function0) (kotlin.reflect.KFunction) object4;
            DialogData2 dialogData = new DialogData2(title, null, null, null, null, function0, false, null, null, null, null, 16318);
            // ComplaintDialogBody receives both the fragment and the collected state, and is
            // wrapped through rememberComposableLambda before going to ProfileBlock.render with
            // the InfoState.
            ProfileBlock.render(new DialogState.InfoState(dialogData), null, ComposableLambdaKt.rememberComposableLambda(675486697, true, new ComplaintDialogBody(fragment, state), composer, 54), composer, 384);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

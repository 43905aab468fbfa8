/*
 * No-argument action with two branches over a pair of objects. Kind 0 builds an error dialog state
 * for a failed upload and sends it through the callback. Any other kind reads two Boolean states
 * and returns one of three values.
 */
package app.cache;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import app.upload.PhotoIntent;
import app.upload.UploadingFileState;
import html.BulletTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import app.runtime.w4_2;

public final class ChooseAvailabilityAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChooseAvailabilityAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function1 function1 = (Function1) first;
                UploadingFileState repository = (UploadingFileState) second;
                // The dialog data uses null or false for each field plus the value 16383. It is
                // paired with a RetryUploadAction of kind 0 that holds the same callback and
                // upload state, so the dialog can send a retry through the same channel.
                DialogState.TextInputAppealState textInputAppealState = new DialogState.TextInputAppealState(new DialogData2(null, null, null, null, null, null, false, null, null, null, null, 16383), new RetryUploadAction(0, function1, repository));
                function1.invoke(new PhotoIntent.Event.ShowErrorIntent(textInputAppealState));
                return Unit.INSTANCE;
            }
            default: {
                // Both objects are f2_2 states used through w4_2, and both must hold a Boolean.
                w4_2 errorVisible$delegate = (f2_2) first;
                w4_2 photoUiState = (f2_2) second;
                // A false first state returns x3.u0_2.a_2.a without reading the second. Otherwise
                // a true second state gives a new BulletTransformation(0) and a false one gives a
                // new x3.d0_2(0). For example, (true, false) yields x3.d0_2.
                return !((Boolean) errorVisible$delegate.getValue()).booleanValue() ? x3.u0_2.a_2.a
                        : ((Boolean) photoUiState.getValue()).booleanValue() ? new BulletTransformation(0) : new x3.d0_2(0);
            }
        }
    }
}

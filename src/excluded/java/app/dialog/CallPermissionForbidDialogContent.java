/*
 * Composes an information dialog from the call_permission_forbid_dialog_details_with_name_format
 * text, the pic_stop picture and a base_close label. Two callbacks bound by name to the
 * ConfirmDialog's dismiss are cached in the composition, so recompositions reuse them instead of
 * allocating new ones. The resulting DialogData2 is wrapped in DialogState.InfoState and shown
 * through DialogHost.show.
 */
package app.dialog;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.compose.profile.DialogHost;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Holds the ConfirmDialog whose strings and dismiss method the content uses.
 */
public final class CallPermissionForbidDialogContent implements Function2 {
    public final ConfirmDialog fragment;

    public CallPermissionForbidDialogContent(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        int requestCode = ConfirmDialog.requestCode;
        // In Compose's change bits, changed & 3 equal to 2 reports unchanged parameters, which
        // lets shouldExecute skip. For example, changed = 2 passes (false, 0), while changed = 1
        // passes (true, 1).
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            ConfirmDialog dialog = fragment;
            String details = dialog.getString(ru.dalmenix.search.R.string.call_permission_forbid_dialog_details_with_name_format);
            // changedInstance compares the dialog by identity with the value recorded in this slot
            // on the previous composition.
            boolean dialogChanged = composer.changedInstance(dialog);
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new dismiss callback is built and stored with composer.x when composer.I reports
            // the dialog changed or composer.G returns the Composer.Companion.getEmpty() marker. Otherwise the
            // stored one is reused.
            if (dialogChanged || remembered == empty) {
                ConfirmDialog.DismissCallback callback = new ConfirmDialog.DismissCallback(0, dialog, ConfirmDialog.class,
                        "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(callback);
                remembered = callback;
            }
            kotlin.reflect.KFunction onDismiss = (kotlin.reflect.KFunction) remembered;
            String closeText = dialog.getString(ru.dalmenix.search.R.string.base_close);
            // A second changedInstance/rememberedValue pair is needed because each pair reads its
            // own slot in the group. The pairs must run in the same order on every composition, or
            // the cached values are read back into the wrong variables.
            boolean dialogChangedClose = composer.changedInstance(dialog);
            Object rememberedClose = composer.rememberedValue();
            if (dialogChangedClose || rememberedClose == empty) {
                ConfirmDialog.DismissCallbackAlt callback = new ConfirmDialog.DismissCallbackAlt(0, dialog,
                        ConfirmDialog.class, "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(callback);
                rememberedClose = callback;
            }
            kotlin.reflect.KFunction onClose = (kotlin.reflect.KFunction) rememberedClose;
            // details fills the second argument and the pic_stop id the fifth. onDismiss fills the
            // sixth, and closeText with onClose fill the eighth and ninth.
            DialogData2 data = new DialogData2(null, details, null, null, Integer.valueOf(ru.dalmenix.search.R.drawable.pic_stop),
                    (Function0) onDismiss, false, closeText, (Function0) onClose, null, null, 15021);
            DialogHost.show(new DialogState.InfoState(data), false, null, composer, 0, 6);
        } else {
            // When shouldExecute returns false, skipToGroupEnd keeps the dialog composed last time
            // without rebuilding its data.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

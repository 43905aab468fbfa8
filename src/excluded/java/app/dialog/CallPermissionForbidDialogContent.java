package app.dialog;

import app.compose.profile.DialogHost;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import p1.o_2$a_2$a;

public final class CallPermissionForbidDialogContent implements en.n_2 {
    public final ConfirmDialog fragment;

    public CallPermissionForbidDialogContent(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        int changed = (Integer) changedObject;
        int requestCode = ConfirmDialog.requestCode;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            androidx.fragment.app.u_2 dialog = fragment;
            String details = dialog.getString(ru.dalmenix.search.R.string.call_permission_forbid_dialog_details_with_name_format);
            boolean dialogChanged = composer.I(dialog);
            Object remembered = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            // A new dismiss callback is built and stored with composer.x when composer.I reports
            // the dialog changed or composer.G returns the p1.o_2.a_2.a marker. Otherwise the
            // stored one is reused.
            if (dialogChanged || remembered == empty) {
                ConfirmDialog.DismissCallback callback = new ConfirmDialog.DismissCallback(0, dialog, ConfirmDialog.class,
                        "dismiss", "dismiss()V", 0);
                composer.x(callback);
                remembered = callback;
            }
            kotlin.reflect.KFunction onDismiss = (kotlin.reflect.KFunction) remembered;
            String closeText = dialog.getString(ru.dalmenix.search.R.string.base_close);
            boolean dialogChangedClose = composer.I(dialog);
            Object rememberedClose = composer.G();
            // The close button goes through the same check, and both callbacks end in dismiss().
            if (dialogChangedClose || rememberedClose == empty) {
                ConfirmDialog.DismissCallbackAlt callback = new ConfirmDialog.DismissCallbackAlt(0, dialog,
                        ConfirmDialog.class, "dismiss", "dismiss()V", 0);
                composer.x(callback);
                rememberedClose = callback;
            }
            kotlin.reflect.KFunction onClose = (kotlin.reflect.KFunction) rememberedClose;
            // No title is shown. The text is the details string and the picture is pic_stop.
            DialogData2 data = new DialogData2(null, details, null, null, Integer.valueOf(ru.dalmenix.search.R.drawable.pic_stop),
                    (Function0) onDismiss, false, closeText, (Function0) onClose, null, null, 15021);
            DialogHost.show(new DialogState.InfoState(data), false, null, composer, 0, 6);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

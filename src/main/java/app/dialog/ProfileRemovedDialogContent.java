/*
 * Composes the restore dialog for a removed profile in a ProfileCancelDialog. It has title and
 * text strings, the pic_dialog_delete_block picture, ButtonStyle.PRIMARY and three actions. Two
 * actions are cached callbacks bound by name to the dialog's dismiss. The cancel action is cached
 * against the DialogViewModel and calls its returnProfile. The data is wrapped in
 * app.ui.components.DialogVO.InfoDialogVO and drawn by DialogsV2KtKt.ModernDialogSurface.
 * AppFlavor.getCurrent() must be non-null before any of this runs.
 */
package app.dialog;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.base.ButtonStyle;
import app.base.DialogVO;
import app.ui.components.DialogsV2KtKt;


import flavor.AppFlavor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ProfileRemovedDialogContent implements Function2 {
    public final ProfileCancelDialog fragment;

    public ProfileRemovedDialogContent(ProfileCancelDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // changed & 3 equal to 2 lets shouldExecute skip. For example, changed = 2 passes (false,
        // 0), and the else branch then calls skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The flavor check runs on every executing composition, before any string is read. A
            // null flavor throws IllegalStateException out of the composition.
            if (AppFlavor.getCurrent() == null) {
                throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
            }
            ProfileCancelDialog dialog = fragment;
            String title = dialog.getString(ru.dalmenix.search.R.string.profile_removed_restore_title);
            String text = dialog.getString(ru.dalmenix.search.R.string.profile_removed_restore_text);
            boolean dialogChanged = composer.changedInstance(dialog);
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new dismiss callback is built and stored with composer.x only when composer.I
            // reports the dialog changed or composer.G returns the Composer.Companion.getEmpty() marker. Otherwise
            // the stored one is reused.
            if (dialogChanged || remembered == empty) {
                ProfileCancelDialog.DismissCallback callback = new ProfileCancelDialog.DismissCallback(0, dialog,
                        ProfileCancelDialog.class, "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(callback);
                remembered = callback;
            }
            kotlin.reflect.KFunction onDismiss = (kotlin.reflect.KFunction) remembered;
            String laterText = dialog.getString(ru.dalmenix.search.R.string.base_later);
            // Each changedInstance/rememberedValue pair reads its own slot, so the three checks
            // must run in the same order on every composition. Otherwise cached callbacks would be
            // read back into the wrong variables.
            boolean dialogChangedLater = composer.changedInstance(dialog);
            Object rememberedLater = composer.rememberedValue();
            if (dialogChangedLater || rememberedLater == empty) {
                rememberedLater = new ProfileCancelDialog.DismissCallbackAlt(0, dialog, ProfileCancelDialog.class,
                        "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(rememberedLater);
            }
            kotlin.reflect.KFunction onLater = (kotlin.reflect.KFunction) rememberedLater;
            String cancelText = dialog.getString(ru.dalmenix.search.R.string.profile_removed_layout_cancel_button);
            // The view model is resolved on each run. A different instance makes changedInstance
            // true, which rebuilds the cancel action.
            DialogViewModel viewModel = dialog.viewModel.getValue();
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedCancel = composer.rememberedValue();
            // The cancel action is keyed on the view model rather than the dialog, and it calls
            // returnProfile on that view model.
            if (viewModelChanged || rememberedCancel == empty) {
                rememberedCancel = new ProfileCancelDialog.CancelProfileAction(0, viewModel, DialogViewModel.class,
                        "returnProfile", "returnProfile()V", 0);
                composer.updateRememberedValue(rememberedCancel);
            }
            kotlin.reflect.KFunction onCancel = (kotlin.reflect.KFunction) rememberedCancel;
            // The argument order pairs each label with its action: cancelText with onCancel and
            // laterText with onLater. onDismiss has no label of its own.
            DialogVO data = new DialogVO(title, text, null, ButtonStyle.PRIMARY,
                    Integer.valueOf(ru.dalmenix.search.R.drawable.pic_dialog_delete_block), null, (Function0) onDismiss,
                    cancelText, (Function0) onCancel, laterText, (Function0) onLater, true);
            // Unlike CallPermissionForbidDialogContent, this goes through ModernDialogSurface with
            // a DialogVO instead of DialogHost with a DialogData2.
            DialogsV2KtKt.ModernDialogSurface(new app.ui.components.DialogVO.InfoDialogVO(data), false, null, composer, 0, 6);
        } else {
            // When parameters are unchanged, skipToGroupEnd keeps the dialog composed last time
            // and does not rebuild its data or callbacks.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

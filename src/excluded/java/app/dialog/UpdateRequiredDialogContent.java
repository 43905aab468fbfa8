/*
 * Composable content for an update-required dialog. It formats update_required_title around the
 * stored title and adds the update_required_hint text, the ill_update picture and the
 * new_version_dialog_update_button label. These are wrapped in DialogData2 with the two callbacks,
 * and the result is shown through DialogHost.show with a MessageSurfaceContent body built from the
 * stored text.
 */
package app.dialog;

import app.compose.profile.DialogHost;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateRequiredDialogContent implements en.n_2 {
    public final String title;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final String text;

    public UpdateRequiredDialogContent(String title, Function0 onPrimary, Function0 onSecondary, String text) {
        this.title = title;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        int changed = (Integer) changedObject;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // The stored title is used as the format argument of update_required_title, not as the
            // displayed title itself.
            String titleText = l2.o0_2.h(ru.dalmenix.search.R.string.update_required_title, new Object[]{title}, composer);
            String hint = l2.o0_2.g(ru.dalmenix.search.R.string.update_required_hint, composer);
            String updateButton = l2.o0_2.g(ru.dalmenix.search.R.string.new_version_dialog_update_button, composer);
            Integer illustration = ru.dalmenix.search.R.drawable.ill_update;
            Function0 onPrimary = this.onPrimary;
            Function0 onSecondary = this.onSecondary;
            // updateButton and onSecondary fill the eighth and ninth arguments. These are the
            // slots CallPermissionForbidDialogContent uses for its close label and close callback,
            // while onPrimary sits in the sixth.
            DialogData2 data = new DialogData2(titleText, hint, null, null, illustration, onPrimary, false, updateButton,
                    onSecondary, null, null, 14508);
            DialogState.InfoState state = new DialogState.InfoState(data);
            String text = this.text;
            // text is not part of DialogData2. It reaches the screen only through
            // MessageSurfaceContent, the third argument of DialogHost.show.
            DialogHost.show(state, false, z1.i_2.c(914210723, composer, new MessageSurfaceContent(text)), composer, 384, 2);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}

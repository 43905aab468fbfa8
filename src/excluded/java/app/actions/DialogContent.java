/*
 * Two-argument callback that renders one of four bodies by kind: the ButtonShowcase for a
 * StageViewModel, the settings content inside ViewModelScreen, the delete-profile info dialog for
 * a ComposeDialog, or the FAQ sections list. Each branch casts owner to the type it expects, so
 * the constructors must pair kind and owner correctly, or a ClassCastException follows. The dialog
 * branch builds its callbacks through the composer's stored slots and reuses an object that is
 * already stored unless the dialog has changed.
 */
package app.actions;

import app.components.ViewModelScreen;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import app.compose.profile.DialogHost;
import app.settings.SettingsLambda;
import app.settings.SettingsNavFragment;
import app.stage.StageViewModel;
import app.screens2.SupportFaqComponents;

import deleteprofile.ComposeDialog;
import deleteprofile.ComposeDialog.DismissAction;
import deleteprofile.ComposeDialog.DismissActionAlt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogContent implements en.n_2 {
    public final int kind;
    public final Object owner;

    /**
     * The first int is ignored; kind selects the branch, and owner must match it.
     */
    public DialogContent(int i, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int i = this.kind;
        // z stays false and only serves as the else value of the ternary in the dialog branch.
        boolean z = false;
        Object obj = this.owner;
        switch (i) {
            case 0:
                {
                    StageViewModel viewModel = (StageViewModel) obj;
                    p1.o_2 composer = (p1.o_2) o1;
                    ((Integer) o2).intValue();
                    ButtonsScreen.ButtonShowcase(viewModel, composer, n1.w0_2.b(1));
                    return Unit.a;
                }
            case 1:
                {
                    SettingsNavFragment settingsNav = (SettingsNavFragment) obj;
                    p1.o_2 composer = (p1.o_2) o1;
                    int i2 = (Integer) o2;
                    int defaultCode = SettingsNavFragment.defaultCode;
                    // The body is drawn only when composer.w passes; otherwise P() is called. For
                    // flags 2, (2 & 3) != 2 is false.
                    if (composer.w(i2 & 1, (i2 & 3) != 2)) {
                        // SettingsLambda(settingsNav, 0) goes to z1.i_2.c with 1115391294 and the
                        // composer, and the result becomes ViewModelScreen's third argument; 384
                        // and 2 are passed as given.
                        ViewModelScreen.Content(settingsNav.getViewModel(), null, z1.i_2.c(1115391294, composer, new SettingsLambda(settingsNav, 0)), composer, 384, 2);
                    } else {
                        composer.P();
                    }
                    return Unit.a;
                }
            case 2:
                {
                    // The declared type is the fragment base, but the cast requires a
                    // ComposeDialog, and the references below bind to ComposeDialog.class.
                    androidx.fragment.app.u_2 dialog = (ComposeDialog) obj;
                    p1.o_2 composer2 = (p1.o_2) o1;
                    int i3 = (Integer) o2;
                    int i4 = ComposeDialog.INITIAL_INDEX;
                    if (composer2.w(i3 & 1, (i3 & 3) != 2 ? true : z)) {
                        // The title, the reason text and both button labels are read from string
                        // resources each time this branch runs.
                        String string = dialog.getString(ru.dalmenix.search.R.string.delete_profile_title);
                        String string2 = dialog.getString(ru.dalmenix.search.R.string.delete_profile_reason_present_text);
                        String string3 = dialog.getString(ru.dalmenix.search.R.string.delete_profile_refuse);
                        boolean changed = composer2.I(dialog);
                        Object o3 = composer2.G();
                        p1.o_2.a_2.a emptyValue = p1.o_2.a_2.a;
                        // A new DismissAction is built only when composer.I reports that the
                        // dialog changed or the slot still holds the empty sentinel; otherwise the
                        // stored one is reused, so the callback keeps its identity across runs.
                        if (changed || o3 == emptyValue) {
                            // Wraps the dialog's dismiss() method, which the name and signature
                            // strings identify.
                            o3 = new DismissAction(0, dialog, ComposeDialog.class, "dismiss", "dismiss()V", 0);
                            composer2.x(o3);
                        }
                        kotlin.reflect.KFunction dismissCallback = (kotlin.reflect.KFunction) o3;
                        String string4 = dialog.getString(ru.dalmenix.search.R.string.delete_profile_continue);
                        boolean changed2 = composer2.I(dialog);
                        Object continueObj = composer2.G();
                        if (changed2 || continueObj == emptyValue) {
                            // This second reference is also bound to dismiss(), and it is cached
                            // the same way as the first.
                            DismissActionAlt continueAlt = new DismissActionAlt(0, dialog, ComposeDialog.class, "dismiss", "dismiss()V", 0);
                            composer2.x(continueAlt);
                            continueObj = continueAlt;
                        }
                        kotlin.reflect.KFunction continueCallback = (kotlin.reflect.KFunction) continueObj;
                        Integer integer = ru.dalmenix.search.R.drawable.pic_dialog_delete;
                        // Both KFunction references are cast to Function0 so DialogData2 can take
                        // them as plain callbacks.
                        Function0 continueAction = (Function0) continueCallback;
                        Function0 dismissAction = (Function0) dismissCallback;
                        boolean changed3 = composer2.I(dialog);
                        Object extObj = composer2.G();
                        if (changed3 || extObj == emptyValue) {
                            // chat.DialogAction with kind 1 and the dialog is created and cached
                            // under the same changed-or-empty rule.
                            extObj = new chat.DialogAction(1, dialog);
                            composer2.x(extObj);
                        }
                        Function0 extAction = (Function0) extObj;
                        // The arguments are the title, the reason text, two nulls, the delete
                        // picture, the continue callback, false, the refuse label, the dismiss
                        // callback, the continue label and the extra action, followed by 8876.
                        DialogData2 dialogData = new DialogData2(string, string2, null, null, integer, continueAction, false, string3, dismissAction, string4, extAction, 8876);
                        // The data is wrapped in an InfoState and shown through DialogHost, with
                        // false, null, 0 and 6 passed as given.
                        DialogHost.show(new DialogState.InfoState(dialogData), false, null, composer2, 0, 6);
                    } else {
                        composer2.P();
                    }
                    return Unit.a;
                }
            default:
                {
                    // Kind values above 2 all land here, so any unknown kind reaches this
                    // SupportFaqComponents cast.
                    SupportFaqComponents components = (SupportFaqComponents) obj;
                    p1.o_2 composer = (p1.o_2) o1;
                    ((Integer) o2).intValue();
                    components.SectionsList(n1.w0_2.b(1), composer);
                    return Unit.a;
                }
        }
    }

    /**
     * Here kind comes straight from i, so the caller chooses the branch; only a ComposeDialog
     * owner works with kind 2.
     */
    public DialogContent(androidx.fragment.app.u_2 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}

/*
 * Supplies composable content for two separate uses, chosen by kind. Kind 0 draws the input dialog
 * of EmailChangeFragment. It reads the fragment's mode and keeps an input state seeded by
 * ValueSupplier. It picks the title and button text from the mode, then hands DialogHost a
 * DialogData2 that holds a dismiss reference and an EmailConfirmAction. Kind 1 forwards its click
 * callback and modifier to ActionContent.Content. Each constructor sets kind and the first/second
 * pair that invoke later casts back.
 */
package app.emailchange;

import app.actions.ActionContent;
import app.compose.profile.DialogHost;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import en.n_2;

import g2.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.o0_2;

import app.compose4.w0_2;

import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.w4_2;

import rm.m_2;

import ru.dalmenix.search.R;

import ui.slots.i_2;

public final class EmailDialogContent implements n_2 {
    // 0: input dialog of EmailChangeFragment, 1: recomposition of ActionContent
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 1 stores the click callback in first and the modifier in second, the order in which the
     * default branch casts them back.
     */
    public EmailDialogContent(Function0 onClick, h_2 modifier, int changed) {
        kind = 1;
        this.first = onClick;
        this.second = modifier;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    EmailChangeFragment fragment = (EmailChangeFragment) first;
                    w4_2 acceptState = (w4_2) second;
                    o_2 composer = (o_2) composerObject;
                    int changed = (Integer) changedObject;
                    // (changed & 3) != 2 is false only when the two low bits equal 2. For example,
                    // changed 6 gives 6 & 3 = 2, and control goes to the else branch.
                    if (composer.w(changed & 1, (changed & 3) != 2)) {
                        EmailChangeFragment.Mode mode = (EmailChangeFragment.Mode) fragment.modeState.getValue();
                        // A null mode leaves the dialog out entirely.
                        if (mode == null) {
                            composer.Y(474749691);
                        } else {
                            composer.Y(474749692);
                            Object[] inputs = new Object[0];
                            boolean fragmentChanged = composer.I(fragment);
                            Object remembered = composer.G();
                            Object empty = o_2.a_2.a;
                            // The seed supplier is built again only when the fragment check
                            // reports a change or the slot still holds the empty marker. Otherwise
                            // the stored one is reused.
                            if (fragmentChanged || remembered == empty) {
                                remembered = new ValueSupplier(0, fragment);
                                composer.x(remembered);
                            }
                            // The input state starts from ValueSupplier kind 0, which reads the
                            // fragment's emailState.
                            f2_2 inputState = (f2_2) d2.c_2.c(inputs, (Function0) remembered, composer, 0);
                            int titleRes;
                            // Each of the four mode ordinals maps to its own title string, and an
                            // ordinal outside 0 to 3 throws m_2.
                            switch (mode.ordinal()) {
                                case 0:
                                    titleRes = R.string.details_fragment_input_new_title;
                                    break;
                                case 1:
                                    titleRes = R.string.profile_main_activity_input_status;
                                    break;
                                case 2:
                                    titleRes = R.string.photo_album_list_input_password;
                                    break;
                                case 3:
                                    titleRes = R.string.settings_email_enter_email_dialog_title;
                                    break;
                                default:
                                    throw new m_2();
                            }
                            String title = o0_2.g(titleRes, composer);
                            boolean dismissChanged = composer.I(fragment);
                            Object dismissRemembered = composer.G();
                            if (dismissChanged || dismissRemembered == empty) {
                                // The dismiss callback is a bound reference to the fragment's
                                // dismiss method, cached the same way as the supplier above.
                                EmailChangeFragment.DismissReference reference = new EmailChangeFragment.DismissReference(
                                        0, fragment, EmailChangeFragment.class, "dismiss", "dismiss()V", 0);
                                composer.x(reference);
                                dismissRemembered = reference;
                            }
                            Function0 onDismiss = (Function0) dismissRemembered;
                            boolean accept = (Boolean) acceptState.getValue();
                            int buttonOrdinal = mode.ordinal();
                            // Ordinal 0 gets the accept button text, while ordinals 1, 2 and 3
                            // share the confirmation text.
                            String buttonText = o0_2.g(buttonOrdinal != 1 && buttonOrdinal != 2 && buttonOrdinal != 3
                                    ? R.string.albums_main_activity_password_accept
                                    : R.string.settings_email_notifications_confirmation_button, composer);
                            // Bitwise | runs all three checks instead of stopping at the first
                            // true one. The confirm action is rebuilt whenever the mode ordinal,
                            // input state or fragment changes, so it holds the current mode and
                            // input state.
                            boolean confirmChanged = composer.e(mode.ordinal()) | composer.X(inputState) | composer.I(fragment);
                            Object confirmRemembered = composer.G();
                            if (confirmChanged || confirmRemembered == empty) {
                                confirmRemembered = new EmailConfirmAction(mode, fragment, inputState);
                                composer.x(confirmRemembered);
                            }
                            Function0 onConfirm = (Function0) confirmRemembered;
                            // The current Boolean from acceptState goes into the dialog data
                            // together with both callbacks and the two texts.
                            DialogData2 dialogData = new DialogData2(title, null, null, null, null, onDismiss, accept,
                                    buttonText, onConfirm, null, null, 14910);
                            // The same dialogData object goes into the InfoState and into
                            // InputDialogContent, so both receive one title, one pair of callbacks
                            // and one button text.
                            DialogHost.show(new DialogState.InfoState(dialogData), null,
                                    i_2.c(-1086381099, composer, new InputDialogContent(mode, inputState, dialogData)), composer, 384);
                        }
                        composer.S();
                    } else {
                        composer.P();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function0 onClick = (Function0) first;
                    h_2 modifier = (h_2) second;
                    o_2 composer = (o_2) composerObject;
                    // Kind 1 passes the stored callback and modifier straight to
                    // ActionContent.Content with a fixed w0_2.b(1) argument.
                    ActionContent.Content(onClick, modifier, composer, w0_2.b(1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 0 stores the fragment in first and its accept state in second.
     */
    public EmailDialogContent(EmailChangeFragment fragment, f2_2 acceptState) {
        kind = 0;
        this.first = fragment;
        this.second = acceptState;
    }
}

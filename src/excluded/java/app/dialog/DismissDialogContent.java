/*
 * Renders a NotFriendDialog. It reads the dialog's title and message, builds a DialogData2 with a
 * picture, a later label and two dismiss callbacks, and shows it through DialogHost.Host as an
 * InfoState whose body is a FriendErrorContent fed by the view model's uiState. It then starts a
 * NotFriendDialog.Collector through p1.s0_2.e. The three callback objects are cached through G/x
 * and rebuilt only when I(dialog) returns true or the sentinel is found.
 */
package app.dialog;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import app.compose.profile.DialogHost;
import app.profile.menu.UserProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogContent implements en.n_2 {

    public final NotFriendDialog owner;

    public DismissDialogContent(NotFriendDialog owner) {
        this.owner = owner;
    }

    public Object invoke(Object arg1, Object p2) {
        p1.o_2 composer = (p1.o_2) arg1;
        int intValue = (Integer) p2;

        NotFriendDialog.Factory FACTORY = NotFriendDialog.FACTORY;
        // Same flag test as the other composable callbacks: with p2 = 2, w gets (0, false), and
        // P() runs instead of building the dialog.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            NotFriendDialog dialog = owner;

            String title = (String) dialog.title.getValue();
            String message = (String) dialog.message.getValue();

            boolean dismiss_changed = composer.I(dialog);
            Object dismiss = composer.G();

            p1.o_2.a_2.a EMPTY_VALUE = p1.o_2.a_2.a;

            // The Dismiss reference is kept in its own cache slot; a different dialog instance
            // makes I(dialog) true and forces a new one.
            if (dismiss_changed || dismiss == EMPTY_VALUE) {
                dismiss = new NotFriendDialog.Dismiss(0, dialog, NotFriendDialog.class, "dismiss", "dismiss()V", 0);
                composer.x(dismiss);
            }

            kotlin.reflect.KFunction dismiss_scopeFunc = (kotlin.reflect.KFunction) dismiss;

            String laterText = l2.o0_2.g(ru.dalmenix.search.R.string.base_later, composer);

            boolean close_changed = composer.I(dialog);
            Object close = composer.G();

            if (close_changed || close == EMPTY_VALUE) {
                // This cached object is separate from the one above, yet it names the same
                // dismiss() target, so both callbacks in DialogData2 end in dismiss.
                close = new NotFriendDialog.CloseAction(0, dialog, NotFriendDialog.class, "dismiss", "dismiss()V", 0);
                composer.x(close);
            }

            kotlin.reflect.KFunction close_scope = (kotlin.reflect.KFunction) close;

            int drawableRes = ru.dalmenix.search.R.drawable.pic_dialog_secure;

            // Only title, message, the picture, the two callbacks and laterText carry values; the
            // other positions are false or null, and 10156 is the final argument.
            DialogData2 data =
                    new DialogData2(
                            title,
                            message,
                            null,
                            null,
                            Integer.valueOf(drawableRes),
                            (Function0) dismiss_scopeFunc,
                            false,
                            null,
                            null,
                            laterText,
                            (Function0) close_scope,
                            10156
                    );

            UserProfileViewModel viewModel_mapped = (UserProfileViewModel) dialog.viewModel.getValue();
            // The flow is read through q6.b_2.c on every call and handed to FriendErrorContent as
            // the host's body content.
            p1.f2_2 status_stateless = q6.b_2.c(viewModel_mapped.uiState, composer);

            DialogState.InfoState infoState = new DialogState.InfoState(data);

            DialogHost.Host(infoState, false, z1.i_2.c(1871339043, composer, new FriendErrorContent(dialog, status_stateless)), composer, 384, 2);

            Unit result_mapped = Unit.INSTANCE;

            boolean collector_redefined = composer.I(dialog);
            Object collector_obj = composer.G();

            if (collector_redefined || collector_obj == EMPTY_VALUE) {
                collector_obj = new NotFriendDialog.Collector(dialog, null);
                composer.x(collector_obj);
            }

            en.n_2 collectorLambda = (en.n_2) collector_obj;
            // The key passed here is always Unit.INSTANCE, so between calls only the cached
            // collector can differ, and it is rebuilt under the same I(dialog) rule.
            p1.s0_2.e(collectorLambda, result_mapped, composer);
        } else {
            composer.P();
        }

        return Unit.INSTANCE;
    }
}

/*
 * No-argument callback whose kind selects one of four actions on source. Kind 0 reads the
 * DETAILS_ARG string from a NotFriendDialog's arguments. Kind 1 sends an unauthorized
 * AuthFlowViewModel to the login screen. Kind 2 delegates to tq3.n and any other kind to x73.a.
 */
package app.dialog;

import android.os.Bundle;

import app.auth.AuthFlowViewModel;
import app.auth.AuthSettings;
import app.auth.model.AuthScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.x73;

public final class ArgumentOrActionFunction0 implements Function0 {

    public final int kind;
    public final Object source;

    public ArgumentOrActionFunction0(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public Object invoke() {

        switch (kind) {
            case 0:
                NotFriendDialog dialog = (NotFriendDialog) source;
                NotFriendDialog.Factory factory = NotFriendDialog.FACTORY;
                Bundle requireArguments = dialog.requireArguments();

                // requireArguments throws if the dialog has no arguments; getString returns null
                // when DETAILS_ARG is absent.
                return requireArguments.getString("DETAILS_ARG");

            case 1:
                AuthFlowViewModel authflowState = (AuthFlowViewModel) source;

                if (!AuthSettings.isAuthorized()) {

                    // Both the navigation and the loading reset happen only when the user is not
                    // authorized and no auth is in progress; otherwise nothing changes, and Unit
                    // is returned either way.
                    if (!(Boolean) authflowState.authInProgress.getValue()) {
                        authflowState.navigate(AuthScreen.LOGIN);
                        authflowState.loginState.loading.setValue(false);
                    }

                }

                return Unit.INSTANCE;

            case 2:
                return tq3.n((tq3) source);
        }

        // Every kind other than 0, 1 and 2 ends up here and treats source as an x73.
        x73 target = (x73) source;
        return x73.a(target);
    }
}

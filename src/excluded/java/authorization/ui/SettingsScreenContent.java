/*
 * Stores an AuthorizationState, a modifier and eighteen callbacks, four of them Function1 and
 * fourteen Function0, and forwards all of them to LoginFormKt.LoginForm when invoke receives a
 * composer.
 */
package authorization.ui;

import app.links.AuthFlavor;
import authorization.state.AuthorizationState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsScreenContent implements en.n_2 {
    /**
     * The whole state object is passed through, and this class reads none of its fields.
     */
    public final AuthorizationState state;
    public final Function1 onLoginChange;
    public final Function1 onPasswordChange;
    public final Function1 onCodeChange;
    public final Function0 onLoginClick;
    public final Function0 onRegisterClick;
    public final Function0 onRestorePasswordClick;
    public final Function0 onHelpClick;
    public final Function0 onBackClick;
    public final Function0 onCloseClick;
    public final Function0 onResendCodeClick;
    public final Function0 onTermsClick;
    public final Function0 onPrivacyClick;
    public final Function0 onDialogConfirm;
    public final Function0 onDialogDismiss;
    public final Function1 onRememberChange;
    public final Function0 onRetryClick;
    public final Function0 onSkipClick;
    public final Function0 onSupportClick;
    public final g2.h_2 modifier;

    /**
     * Parameter order follows the LoginForm call below rather than the field declarations:
     * onResendCodeClick is the seventh parameter, between onRegisterClick and
     * onRestorePasswordClick.
     */
    public SettingsScreenContent(AuthorizationState state, Function1 onLoginChange, Function1 onPasswordChange, Function1 onCodeChange, Function0 onLoginClick, Function0 onRegisterClick, Function0 onResendCodeClick, Function0 onRestorePasswordClick, Function0 onHelpClick, Function0 onBackClick, Function0 onCloseClick, Function0 onTermsClick, Function0 onPrivacyClick, Function0 onDialogConfirm, Function0 onDialogDismiss, Function1 onRememberChange, Function0 onRetryClick, Function0 onSkipClick, Function0 onSupportClick, g2.h_2 modifier, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;
        this.state = state;
        this.onResendCodeClick = onResendCodeClick;
        this.onRememberChange = onRememberChange;
        this.onRetryClick = onRetryClick;
        this.onSkipClick = onSkipClick;
        this.onSupportClick = onSupportClick;
        this.modifier = modifier;
        this.onLoginChange = onLoginChange;
        this.onPasswordChange = onPasswordChange;
        this.onCodeChange = onCodeChange;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.onRestorePasswordClick = onRestorePasswordClick;
        this.onHelpClick = onHelpClick;
        this.onBackClick = onBackClick;
        this.onCloseClick = onCloseClick;
        this.onTermsClick = onTermsClick;
        this.onPrivacyClick = onPrivacyClick;
        this.onDialogConfirm = onDialogConfirm;
        this.onDialogDismiss = onDialogDismiss;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // The flags come from the constant 1, so the second invoke argument does not affect them.
        int flags = n1.w0_2.b(1);
        // Fourteen of the arguments share the type Function0, so a misplaced one still compiles
        // but wires the wrong action. Keep this order in step with the constructor.
        LoginFormKt.LoginForm(this.state, this.onLoginChange, this.onPasswordChange, this.onCodeChange, this.onLoginClick, this.onRegisterClick, this.onResendCodeClick, this.onRestorePasswordClick, this.onHelpClick, this.onBackClick, this.onCloseClick, this.onTermsClick, this.onPrivacyClick, this.onDialogConfirm, this.onDialogDismiss, this.onRememberChange, this.onRetryClick, this.onSkipClick, this.onSupportClick, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}

/*
 * Captures one screen state object and sixteen callbacks so that invoking this object with a
 * Composer repeats the same CardRenderer.render call. The constructor copies each argument into a
 * final field. invoke reads them back in a fixed order, adds the Composer, and returns Unit.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.links.AuthFlavor;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import state.ButtonConfig;

public final class AuthScreenLayoutWrapper implements Function2 {
    public final ButtonConfig uiState;
    public final Function1 onEmailChange;
    public final Function1 onPasswordChange;
    public final Function1 onRememberChange;
    public final Function0 onLoginClick;
    public final Function0 onRegisterClick;
    public final Function0 onForgotClick;
    public final Function0 onHelpClick;
    public final Function0 onTermsClick;
    /**
     * Argument order matters. The Function0 parameters map to the click, retry, dialog and back
     * fields in the order assigned below, which differs from the field declaration order. Since
     * every Function0 has the same type, swapping two arguments still compiles but rewires the
     * handlers.
     */
    public AuthScreenLayoutWrapper(ButtonConfig buttonConfig, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, Function0 function012, Function0 function013, int i2) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        this.uiState = buttonConfig;
        this.onEmailChange = function1;
        this.onPasswordChange = function12;
        this.onRememberChange = function13;
        this.onLoginClick = function0;
        this.onRegisterClick = function02;
        this.onForgotClick = function03;
        this.onHelpClick = function04;
        this.onTermsClick = function05;
        this.onPrivacyClick = function06;
        this.onRetry = function07;
        this.onClose = function08;
        this.onSubmit = function09;
        this.onCancel = function010;
        this.onShowDialog = function011;
        this.onDismiss = function012;
        this.onBack = function013;
    }

    /**
     * The second argument is converted with intValue, but its value is discarded. The render call
     * always receives updateChangedFlags(1), whatever the caller passed.
     */
    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The argument order here must match CardRenderer.render exactly. A mismatch between two
        // Function0 slots would compile and would only show up as the wrong handler firing.
        CardRenderer.render(uiState, onEmailChange, onPasswordChange, onRememberChange, onLoginClick, onRegisterClick, onForgotClick, onHelpClick, onTermsClick, onPrivacyClick, onRetry, onClose, onSubmit, this.onCancel, onShowDialog, onDismiss, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * These callbacks are declared after invoke but are assigned in the constructor like the
     * fields above. All of them are final, so changing any handler needs a new wrapper.
     */
    public final Function0 onRetry;
    public final Function0 onPrivacyClick;
    public final Function0 onSubmit;
    public final Function0 onCancel;
    public final Function0 onBack;
    public final Function0 onShowDialog;
    public final Function0 onClose;
    public final Function0 onDismiss;
}

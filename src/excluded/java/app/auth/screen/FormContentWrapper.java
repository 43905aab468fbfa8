/*
 * Stores the arguments of one AuthorizationLoginFormKt.LoginForm call: the state object, a loading
 * flag, three Function1 callbacks, four Function0 callbacks and a modifier. Invoking it with a
 * Composer repeats that call. The integer passed to invoke is read but not used.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import state.ButtonConfig;

public final class FormContentWrapper implements Function2 {
    public final boolean isLoading;
    public final Function1 onLoginChange;
    /**
     * The first Function1 goes to onLoginChange and the third to onEmailChange. Callers must
     * therefore pass the login handler first, then the password handler, then the email handler.
     */
    public FormContentWrapper(ButtonConfig buttonConfig, boolean z2, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Modifier modifier, int i2) {
        this.uiState = buttonConfig;
        this.isLoading = z2;
        this.onLoginChange = function1;
        this.onPasswordChange = function12;
        this.onEmailChange = function13;
        this.onLoginClick = function0;
        this.onRegisterClick = function02;
        this.onForgotClick = function03;
        this.onHelpClick = function04;
        this.modifier = modifier;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Fields are forwarded in constructor order. Only the Composer and the flags change
        // between calls, and the flags are always updateChangedFlags(1).
        AuthorizationLoginFormKt.LoginForm(uiState, isLoading, onLoginChange, onPasswordChange, onEmailChange, onLoginClick, onRegisterClick, onForgotClick, onHelpClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public final Function1 onPasswordChange;
    public final Function1 onEmailChange;
    public final Function0 onLoginClick;
    public final Function0 onRegisterClick;
    public final Function0 onForgotClick;
    public final Function0 onHelpClick;
    public final ButtonConfig uiState;
    public final Modifier modifier;
}

/*
 * Stores everything AuthorizationForm.Content needs: title and description strings, a loading
 * flag, separate login and password error flags, three change callbacks (login, password and the
 * remember option), four click callbacks and a modifier. It repeats that call whenever invoke
 * receives a composer. The arguments appear in the same order in the constructor, the fields and
 * the forwarded call, so adding one means changing all three together.
 */
package authorization.ui;

import app.links.AuthFlavor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FormFieldsContent implements en.n_2 {
    public final String title;
    public final String description;
    public final boolean loading;
    public final boolean loginError;
    public final boolean passwordError;
    public final Function1 onLoginChange;
    public final Function1 onPasswordChange;
    public final Function1 onRememberChange;
    public final Function0 onRegisterClick;
    public final Function0 onLoginClick;
    public final Function0 onForgotPasswordClick;
    public final Function0 onSupportClick;
    public final g2.h_2 modifier;

    public FormFieldsContent(String title, String description, boolean loading, boolean loginError, boolean passwordError, Function1 onLoginChange, Function1 onPasswordChange, Function1 onRememberChange, Function0 onRegisterClick, Function0 onLoginClick, Function0 onForgotPasswordClick, Function0 onSupportClick, g2.h_2 modifier, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;
        this.onLoginChange = onLoginChange;
        this.onPasswordChange = onPasswordChange;
        this.onRememberChange = onRememberChange;
        this.onRegisterClick = onRegisterClick;
        this.onLoginClick = onLoginClick;
        this.onForgotPasswordClick = onForgotPasswordClick;
        this.onSupportClick = onSupportClick;
        this.modifier = modifier;
        this.title = title;
        this.description = description;
        this.loading = loading;
        this.loginError = loginError;
        this.passwordError = passwordError;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // The flags come from the constant 1 on every call and are independent of the second
        // invoke argument.
        int flags = n1.w0_2.b(1);
        // loginError and passwordError are adjacent boolean arguments right after loading.
        // Swapping them still compiles but crosses the two field errors, and the same holds for
        // the four Function0 click callbacks.
        AuthorizationForm.Content(this.title, this.description, this.loading, this.loginError, this.passwordError, this.onLoginChange, this.onPasswordChange, this.onRememberChange, this.onRegisterClick, this.onLoginClick, this.onForgotPasswordClick, this.onSupportClick, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}

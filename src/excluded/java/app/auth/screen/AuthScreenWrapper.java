/*
 * Draws a full-size screen background that calls onBack when tapped, and places the rest of the
 * authorization content inside it through a remembered slot lambda. invoke first asks the composer
 * whether it must run. If so, it builds a modifier chain: fill max size with the theme background
 * colour and shape, then insets, then the tap handler. It passes that chain to
 * ConstrainedBox.render together with a ComposeBoxHelper that holds the state and the other
 * fifteen callbacks. Otherwise it skips to the end of the group.
 */
package app.auth.screen;

import app.flow.ModifierUtils;
import app.links.AuthFlavor;
import androidx.compose.runtime.Composer;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import callbacks.PhotoListItems;
import kotlin.jvm.functions.Function2;
import foundation.ConstrainedBox;
import foundation.InsetsModifiers;
import foundation.SizeModifiers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import graphics.ColorScheme;
import ui.slots.ComposableLambdas;
import state.ButtonConfig;

public final class AuthScreenWrapper implements Function2 {
    public final Function1 onEmailChange;
    public final Function1 onPasswordChange;
    public final Function0 onCancel;
    public final Function0 onSubmit;
    public final Function0 onRetry;
    public final Function0 onPrivacyClick;
    public final Function0 onTermsClick;
    public final Function0 onHelpClick;
    public final Function0 onForgotClick;
    public final Function0 onRegisterClick;
    public final Function0 onLoginClick;
    public final Function1 onRememberChange;
    /**
     * The parameter order differs from AuthScreenLayoutWrapper. onBack comes first and the three
     * Function1 handlers sit in the middle, so callers must follow this constructor's own order.
     */
    public AuthScreenWrapper(Function0 function0, ButtonConfig buttonConfig, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function1 function1, Function1 function12, Function1 function13, Function0 function09, Function0 function010, Function0 function011, Function0 function012, Function0 function013) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        this.onBack = function0;
        this.uiState = buttonConfig;
        this.onLoginClick = function02;
        this.onRegisterClick = function03;
        this.onForgotClick = function04;
        this.onHelpClick = function05;
        this.onTermsClick = function06;
        this.onPrivacyClick = function07;
        this.onRetry = function08;
        this.onEmailChange = function1;
        this.onPasswordChange = function12;
        this.onRememberChange = function13;
        this.onSubmit = function09;
        this.onCancel = function010;
        this.onClose = function011;
        this.onShowDialog = function012;
        this.onDismiss = function013;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // The second argument is false only when the low two bits of the flags equal 2, for
        // example 2 or 6. For 0, 1 or 3 it is true.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            // The screenBackground colour is read from a composition local on each run, so a theme
            // change recolours the background. rememberLambda receives a fixed key so the same
            // slot lambda is reused across recompositions. onBack is used only for the tap and is
            // not handed to ComposeBoxHelper.
            ConstrainedBox.render(PhotoListItems.onTap(InsetsModifiers.applyInsets(ModifierUtils.withColor(SizeModifiers.fillMaxSize, ((AppColors) composer.consume(ThemeColors2.localSurface)).screenBackground, ColorScheme.defaultShape)), this.onBack), null, false, ComposableLambdas.rememberLambda(1617550803, composer, new ComposeBoxHelper(uiState, onLoginClick, onRegisterClick, onForgotClick, onHelpClick, onTermsClick, onPrivacyClick, onRetry, onEmailChange, onPasswordChange, onRememberChange, onSubmit, this.onCancel, onClose, onShowDialog, onDismiss)), composer, 3072, 6);
        } else {
            // Skipping leaves the previously emitted layout in place, and no callback field is
            // read on this path.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Like the fields above, these are final and are set once in the constructor.
     */
    public final Function0 onClose;
    public final Function0 onShowDialog;
    public final Function0 onBack;
    public final ButtonConfig uiState;
    public final Function0 onDismiss;
}

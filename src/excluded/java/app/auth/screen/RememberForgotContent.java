/*
 * Emits two siblings. The first is a checkbox that reflects uiState.rememberMe and reports toggles
 * through onRememberChange. The second is a link-styled text that calls onForgotClick. The
 * checkbox is offset by -16 and the text by 8, and withTag gives them 3 and 5 respectively. Both
 * strings are resolved from resources on each run.
 */
package app.auth.screen;

import androidx.compose.runtime.Composer;
import app.selects.SelectCheckboxKt;
import extra.FieldRenderer;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import app.ui2.TextComposable;
import app.saver.TextStyle;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import html.Modifiers;
import foundation.AlignModifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import resources.StringResources;
import state.ButtonConfig;

public final class RememberForgotContent implements Function2 {
    public final Function1 onRememberChange;
    public final Function0 onForgotClick;
    public RememberForgotContent(ButtonConfig buttonConfig, Function1 function1, Function0 function0) {
        this.uiState = buttonConfig;
        this.onRememberChange = function1;
        this.onForgotClick = function0;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            // The checked value is read from uiState on each run, so the checkbox shows whatever
            // the state holds when this runs.
            boolean z2 = uiState.rememberMe;
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
            // onRememberChange is the last non-composer argument, and SelectCheckbox receives it
            // directly.
            SelectCheckboxKt.SelectCheckbox(z2, FieldRenderer.withTag(54, 6, AlignModifier.offset(-16, 0.0f, 2, modifierCompanion), 3, composer), StringResources.stringResource(ru.dalmenix.search.R.string.activity_authorization_2_remember_check, composer), false, null, 0L, 0, 0.0f, null, null, false, false, onRememberChange, composer, 0, 0, 4088);
            // The text style starts from the theme's linkText typography, passes through
            // withDefaultTextStyle, and is then copied with one override. The click goes to
            // onForgotClick through an onClick modifier.
            TextComposable.text(StringResources.stringResource(ru.dalmenix.search.R.string.activity_authorization_2_forget_password, composer), Modifiers.onClick(FieldRenderer.withTag(54, 6, AlignModifier.offset(8, 0.0f, 2, modifierCompanion), 5, composer), onForgotClick), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.copy(ThemeColors2.withDefaultTextStyle(((ThemeTypography) composer.consume(ThemeColors2.localOnSurface)).linkText), 0L, 0L, null, null, null, 0L, 6, 0L, null, null, 16744447), composer, 0, 0, 65532);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final ButtonConfig uiState;
}

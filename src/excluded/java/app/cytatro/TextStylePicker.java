/*
 * Composable body that draws two text buttons, regular and enlarged, and marks the one matching
 * style as selected. The regular button's click is a remembered SelectRegularAction of kind 0 that
 * selects REGULAR. The enlarged button is drawn at full opacity when enlarged is true and at 0.4
 * otherwise. Its remembered SelectEnlargedAction either selects ENLARGED or shows label in a
 * snackbar launched from the fontFamily scope through fontState.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import app.theme.TextSizeOption;
import app.ui5.SnackbarHostController;
import coroutines.CoroutineScope;
import draw.AlphaModifier;
import modifiers.Modifier;
import ru.dalmenix.search.R;

import kotlin.jvm.functions.Function2;
import resources.StringResources;

public final class TextStylePicker implements Function2 {
    public final CoroutineScope fontFamily;
    public final Function1 onStyleSelect;
    public final String label;
    public final boolean enlarged;
    public final SnackbarHostController fontState;
    public final TextSizeOption style;

    public TextStylePicker(TextSizeOption style0, Function1 onStyleSelect0, boolean enlarged0,
            CoroutineScope fontFamily0, String label0, SnackbarHostController fontState0) {
        this.style = style0;
        this.onStyleSelect = onStyleSelect0;
        this.enlarged = enlarged0;
        this.fontFamily = fontFamily0;
        this.label = label0;
        this.fontState = fontState0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        int flags = ((Integer) b).intValue();
        if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
            String regularText = StringResources.stringResource(R.string.chat_appearance_text_regular, composer);
            // The regular button gets no modifier, while the enlarged one gets the alpha modifier
            // built below.
            Modifier noModifier = null;
            boolean isRegularSelected = this.style == TextSizeOption.REGULAR;
            Function1 onStyleSelectFn = this.onStyleSelect;
            boolean changedChanged = composer.changedInstance(onStyleSelectFn);
            Object rememberedVal = composer.rememberedValue();
            if (changedChanged || rememberedVal == Composer.Companion.getEmpty()) {
                // Kind 0 is the branch of SelectRegularAction that invokes onStyleSelect with
                // REGULAR.
                rememberedVal = new SelectRegularAction(0, onStyleSelectFn);
                composer.updateRememberedValue(rememberedVal);
            }
            Function0 onRegularClick = (Function0) rememberedVal;
            CytaTroComposables.textButton(0, 8, noModifier, regularText, onRegularClick, composer, isRegularSelected);
            String enlargedText = StringResources.stringResource(R.string.chat_appearance_text_enlarged, composer);
            boolean isEnlargedSelected = this.style == TextSizeOption.ENLARGED;
            // Example: with enlarged false the button is drawn at 0.4 opacity but still gets a
            // click action, which then shows the snackbar instead of selecting.
            float alpha = this.enlarged ? 1.0f : 0.4f;
            Modifier baseModifier = Modifier.ModifierCompanion.Default;
            Modifier alphaMod = AlphaModifier.alpha(baseModifier, alpha);
            // Each changed call records its key, so all four are evaluated with non-short-circuit
            // |; a change in enlarged, onStyleSelect, the scope or label rebuilds the enlarged
            // action.
            boolean changed1 = composer.changed(this.enlarged) | composer.changedInstance(onStyleSelectFn);
            boolean changed2 = composer.changed(this.fontFamily);
            boolean changed3 = changed1 | changed2;
            boolean changed4 = composer.changedInstance(this.label);
            changed3 = changed3 | changed4;
            Object rememberedVal2 = composer.rememberedValue();
            if (changed3 || rememberedVal2 == Composer.Companion.getEmpty()) {
                rememberedVal2 = new SelectEnlargedAction(this.enlarged, onStyleSelectFn, this.fontFamily,
                        this.fontState, this.label);
                composer.updateRememberedValue(rememberedVal2);
            }
            Function0 onEnlargedClick = (Function0) rememberedVal2;
            CytaTroComposables.textButton(0, 0, alphaMod, enlargedText, onEnlargedClick, composer, isEnlargedSelected);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}

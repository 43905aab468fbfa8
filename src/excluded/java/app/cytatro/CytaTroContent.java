/*
 * Composable body of the appearance screen. It reads the current bubble theme, background and text
 * size from three states, builds four remembered callbacks and passes them all to cytaTroScreen.
 * Three callbacks are references to the view model's selectTheme, selectBackground and
 * selectTextSize, rebuilt when the view model instance differs from the last pass. The fourth
 * references the fragment's finish and is keyed on the fragment. The composer hands back
 * remembered values in call order, so the four remember blocks must run in this fixed order on
 * every executed pass.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.runtime.State;
import app.theme.BubbleTheme;
import app.theme.BackgroundTheme;
import app.theme.TextSizeOption;

import kotlin.jvm.functions.Function2;
import reflection.Callback2;

public final class CytaTroContent implements Function2 {
    public final CytaTroFragment owner;
    public final State themeFlow;
    public final State backgroundFlow;
    public final State textSizeFlow;

    public CytaTroContent(CytaTroFragment owner, MutableState themeFlow0, MutableState backgroundFlow0,
            MutableState textSizeFlow0) {
        this.owner = owner;
        this.themeFlow = themeFlow0;
        this.backgroundFlow = backgroundFlow0;
        this.textSizeFlow = textSizeFlow0;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Integer) flagsObj).intValue();

        CytaTroFragment fragment = this.owner;
        if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
            // Each state value is cast to its option type; a state holding another type throws
            // ClassCastException.
            BubbleTheme currentTheme = (BubbleTheme) themeFlow.getValue();
            Object onThemeSelect;
            {
                // getViewModel is called again in each block; if it returns a different instance
                // than on the last pass, changed reports true and the reference is rebuilt so the
                // callback targets the current view model.
                CytaTroViewModel vm = fragment.getViewModel();
                boolean vmChanged = composer.changed(vm);
                onThemeSelect = composer.rememberedValue();
                if (vmChanged
                        || onThemeSelect == Composer.Companion.getEmpty()) {
                    // Bound reference to selectTheme on vm; the leading arity 1 matches its use as
                    // a Function1, as arity 0 does for the Function0 finish reference below.
                    SelectThemeReference handler = new SelectThemeReference(
                            1, vm, CytaTroViewModel.class, "selectTheme",
                            "selectTheme(Lru/dalmenix/search2/features/chat_appearance/ChatBubbleTheme;)V", 0);
                    onThemeSelect = handler;
                    composer.updateRememberedValue(handler);
                }
            }
            // The double cast requires the remembered object to be both a Callback2 and a
            // Function1.
            Function1 selectThemeFn = (Function1) (Callback2) onThemeSelect;
            BackgroundTheme bgTheme = (BackgroundTheme) backgroundFlow.getValue();
            Object onBgSelect;
            {
                CytaTroViewModel vm = fragment.getViewModel();
                boolean vmChanged = composer.changed(vm);
                onBgSelect = composer.rememberedValue();
                if (vmChanged
                        || onBgSelect == Composer.Companion.getEmpty()) {
                    SelectBackgroundReference handler = new SelectBackgroundReference(
                            1, vm, CytaTroViewModel.class, "selectBackground",
                            "selectBackground(Lru/dalmenix/search2/features/chat_appearance/ChatBackground;)V", 0);
                    onBgSelect = handler;
                    composer.updateRememberedValue(handler);
                }
            }
            Function1 selectBgFn = (Function1) (Callback2) onBgSelect;
            TextSizeOption textSizeOpt = (TextSizeOption) textSizeFlow.getValue();
            Object onTextSizeSelect;
            {
                CytaTroViewModel vm = fragment.getViewModel();
                boolean vmChanged = composer.changed(vm);
                onTextSizeSelect = composer.rememberedValue();
                if (vmChanged
                        || onTextSizeSelect == Composer.Companion.getEmpty()) {
                    SelectTextSizeReference handler = new SelectTextSizeReference(
                            1, vm, CytaTroViewModel.class, "selectTextSize",
                            "selectTextSize(Lru/dalmenix/search2/features/chat_appearance/ChatTextSize;)V", 0);
                    onTextSizeSelect = handler;
                    composer.updateRememberedValue(handler);
                }
            }
            Function1 selectTextSizeFn = (Function1) (Callback2) onTextSizeSelect;
            Object onBack;
            {
                // Keyed on the fragment rather than the view model, since finish is called on the
                // fragment.
                boolean fragChanged = composer.changed(fragment);
                onBack = composer.rememberedValue();
                if (fragChanged
                        || onBack == Composer.Companion.getEmpty()) {
                    FinishReference cb = new FinishReference(
                            0, fragment, CytaTroFragment.class, "finish", "finish()V", 0);
                    onBack = cb;
                    composer.updateRememberedValue(cb);
                }
            }
            CytaTroComposables.cytaTroScreen(currentTheme, selectThemeFn, bgTheme, selectBgFn,
                    textSizeOpt, selectTextSizeFn, (Function0) (Callback2) onBack, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}

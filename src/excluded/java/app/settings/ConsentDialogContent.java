/*
 * Draws ColorThemeContent for one ColorTheme and gives it a selection callback and a close
 * callback. Both callbacks are cached in the composer and rebuilt only when their inputs change.
 * The selection callback is a ThemeChangeListener over the fragment, the enabled flag and the
 * dialog visibility state; the close callback is a reference to the fragment's finish().
 */
package app.settings;

import app.settings.theme.ColorTheme;
import app.settings.theme.ColorThemeContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import p1.o_2$a_2$a;

public final class ConsentDialogContent implements en.n_2 {

    public final ThemeSettingsFragment viewModel;

    public final ColorTheme modifier;

    public final p1.f2_2 dialogVisible;

    public final boolean enabled;

    public ConsentDialogContent(ThemeSettingsFragment themeSettingsFragment, ColorTheme colorTheme, p1.f2_2 mutableState, boolean enabled) {
        modifier = colorTheme;
        viewModel = themeSettingsFragment;
        dialogVisible = mutableState;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            ThemeSettingsFragment themeSettingsFragment = viewModel;
            boolean changed = composer.I(themeSettingsFragment);
            p1.f2_2 mutableState = dialogVisible;
            boolean z2 = changed | composer.X(mutableState);
            boolean z3 = enabled;
            // The three checks are joined with the non-short-circuit |, so composer.I, X and c all
            // run every time. The listener is rebuilt if any of them reports a change or if the
            // slot still holds the empty marker.
            boolean changed2 = z2 | composer.c(z3);
            Object rememberedValue = composer.G();
            o_2$a_2$a emptyComposerValue = p1.o_2.a_2.a;
            if (changed2 || rememberedValue == emptyComposerValue) {
                rememberedValue = new ThemeChangeListener(themeSettingsFragment, z3, mutableState);
                composer.x(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            boolean changed3 = composer.I(themeSettingsFragment);
            Object rememberedValue2 = composer.G();
            // The finish reference depends only on the fragment, so a change to enabled or to the
            // dialog state keeps the stored reference.
            if (changed3 || rememberedValue2 == emptyComposerValue) {
                rememberedValue2 = new ReceiverCallFunction(0, themeSettingsFragment, ThemeSettingsFragment.class, "finish", "finish()V", 0);
                composer.x(rememberedValue2);
            }
            ColorThemeContentKt.ColorThemeContent(modifier, function1, (Function0) ((kotlin.reflect.KFunction) rememberedValue2), composer, 0, 0);

        } else {
            composer.P();
        }
        return Unit.a;
    }
}

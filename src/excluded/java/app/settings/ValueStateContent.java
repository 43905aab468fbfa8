/*
 * Wraps the theme consent dialog content in chat styles built from enabledState's current value.
 * When composer.w returns true, it provides LocalChatStyles from createStyles on a fresh
 * ChatStyles(0), with a ConsentDialogContent holding the owner, model, state and flag as the
 * content; otherwise it calls P().
 */
package app.settings;

import kotlin.Unit;

import app.settings.theme.ColorTheme;
import chat.ui.ChatStyles;
import chat.ui.ChatThemeKt;

public final class ValueStateContent implements en.n_2 {
    public final p1.f2_2 enabledState;
    public final ColorTheme model;
    public final ThemeSettingsFragment owner;
    public final boolean isEnabled;

    public ValueStateContent(ThemeSettingsFragment owner, ColorTheme model, p1.f2_2 state, boolean isEnabled) {
        enabledState = state;
        this.model = model;
        this.owner = owner;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        int initialValue = ThemeSettingsFragment.INITIAL_VALUE;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            p1.x4_2 chatStyles = ChatThemeKt.LocalChatStyles;
            ChatStyles styles = new ChatStyles(0);
            p1.f2_2 enabledState = this.enabledState;
            // The state is read on every invoke and its value must be a Boolean, so the styles
            // follow whatever value it holds at that moment.
            p1.b0_2.a(chatStyles.a(ChatThemeKt.createStyles(styles, (Boolean) enabledState.getValue(), null, null, composer, 12)),
                    z1.i_2.c(1916371801, composer, new ConsentDialogContent(owner, model, enabledState, isEnabled)), composer, 56);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}

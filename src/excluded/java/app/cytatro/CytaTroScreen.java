/*
 * Invoked with a Composer, passes the stored theme, background and text size, each with its
 * callback, and the back callback into cytaTroScreen. The incoming int is unboxed and otherwise
 * ignored.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.theme.BackgroundTheme;
import app.theme.BubbleTheme;
import app.theme.TextSizeOption;

import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of cytaTroScreen so that the same call can be repeated later with
 * the same values.
 */
public final class CytaTroScreen implements Function2 {
    /**
     * Changed flags from the captured call; invoke ors in 1 before updateChangedFlags, so a stored
     * 6 becomes 7.
     */
    public final int changed;
    public final TextSizeOption textSize;
    public final BackgroundTheme background;
    public final BubbleTheme theme;
    public final Function1 onTextSizeSelected;
    public final Function0 onBack;
    public final Function1 onThemeSelected;
    public final Function1 onBackgroundSelected;

    /**
     * Parameter order follows cytaTroScreen's own: each option is followed by its callback, then
     * come back and the flags.
     */
    public CytaTroScreen(BubbleTheme theme0, Function1 onTheme, BackgroundTheme bg,
            Function1 onBg, TextSizeOption size, Function1 onSize, Function0 onBack0, int changed0) {
        this.theme = theme0;
        this.onThemeSelected = onTheme;
        this.background = bg;
        this.onBackgroundSelected = onBg;
        this.textSize = size;
        this.onTextSizeSelected = onSize;
        this.onBack = onBack0;
        this.changed = changed0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CytaTroComposables.cytaTroScreen(this.theme, this.onThemeSelected,
                this.background, this.onBackgroundSelected, this.textSize, this.onTextSizeSelected,
                this.onBack, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}

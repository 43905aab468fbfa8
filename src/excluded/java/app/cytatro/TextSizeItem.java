/*
 * Repeats a bubbleItem call with the stored bubble theme, its chat styles, the enabled flag, the
 * click action and the size, which TextSizePicker fills with its card width. Flags are derived
 * from 1, and neither the incoming int nor the constructor's flags take part in the call.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.theme.BubbleTheme;
import chat.ui.ChatStyles;

import kotlin.jvm.functions.Function2;

public final class TextSizeItem implements Function2 {
    public final float size;
    public final ChatStyles background;
    public final boolean enabled;
    public final Function0 onClick;
    public final BubbleTheme theme;

    public TextSizeItem(BubbleTheme theme0, ChatStyles background0, boolean enabled0, Function0 onClick0,
            float size0, int flags) {
        this.theme = theme0;
        this.background = background0;
        this.enabled = enabled0;
        this.onClick = onClick0;
        this.size = size0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CytaTroComposables.bubbleItem(this.theme, this.background, this.enabled, this.onClick, this.size, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}

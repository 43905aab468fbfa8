/*
 * Stores every argument of a StickerPanel call, including its change and default bitmasks, so the
 * panel can be rendered again from a (Composer, Integer) function call. The constructor only
 * copies its twelve parameters into final fields; invoke reads them back and forwards them
 * unchanged except for the change flags.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.chat.BottomSheetValue;
import app.ui.message.MessageModifier;
import app.ui.modifier.Modifier;
import app.ui.shape.MessageShape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposableWrapperLambda implements Function2 {

    public final BottomSheetValue value;
    public final Function1 onValueChange;
    public final Function0 onDone;
    public final String placeholder;
    public final Function0 onAction;
    public final MessageModifier colors;
    public final Modifier theme;
    public final MessageShape shape;
    public final float elevation;
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Passed straight through as StickerPanel's last argument, unlike changedFlags, which is
     * rewritten in invoke.
     */
    public final int defaultFlags;

    public ComposableWrapperLambda(BottomSheetValue value, Function1 onValueChange, Function0 onDone, String placeholder, Function0 onAction, MessageModifier colors, Modifier theme, MessageShape shape, float elevation, boolean enabled, int changedFlags, int defaultFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.onDone = onDone;
        this.placeholder = placeholder;
        this.onAction = onAction;
        this.colors = colors;
        this.theme = theme;
        this.shape = shape;
        this.elevation = elevation;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // Forces the lowest change bit on before updateChangedFlags; for example captured flags 0
        // become 1 and 4 become 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        StickerPanelKt.StickerPanel(this.value, this.onValueChange, onDone, placeholder, onAction, colors, theme, shape, elevation, enabled, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}

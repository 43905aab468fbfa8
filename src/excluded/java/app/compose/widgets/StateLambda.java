/*
 * Captures the arguments of a CardRenderer.Card call, including both the change bitmask and the
 * default bitmask, and draws the card again whenever it is invoked as a (Composer, Integer)
 * function.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.model.SelectionValue;
import androidx.compose.runtime.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateLambda implements Function2 {

    public final SelectionValue model;
    public final Modifier theme;
    public final boolean enabled;
    public final boolean visible;
    public final Function2 content;
    public final Function0 onClick;
    public final Function1 onChange;
    public final int changedFlags;
    /**
     * Forwarded unchanged as Card's final argument; only changedFlags is altered before the call.
     */
    public final int defaultFlags;

    public StateLambda(SelectionValue model, Modifier theme, boolean enabled, boolean visible, Function2 content, Function0 onClick, Function1 onChange, int changedFlags, int defaultFlags) {
        this.model = model;
        this.theme = theme;
        this.enabled = enabled;
        this.visible = visible;
        this.content = content;
        this.onClick = onClick;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // With the lowest bit forced on, captured flags 12 reach updateChangedFlags as 13; the
        // composer and these derived flags sit between onChange and defaultFlags in the Card call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CardRenderer.Card(model, this.theme, enabled, visible, content, onClick, onChange, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Captures every argument of one RecomposeBody.render call so that the call can be replayed with a
 * fresh composer. invoke copies the fields into locals, rebuilds the changed flags and calls
 * render again; the incoming changed argument is not read.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.Shape;
import androidx.compose.runtime.Composer;
import ui.slots.ClickHandler;
import input.MessageModifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.PaddingValues;
import state.ComposeState;

public final class ComposableRecomposeAction implements Function2 {
    public final RecomposeBody owner;
    public final ComposeState state;
    public final String tag;
    public final ClickHandler modifierState;
    public final boolean enabled;
    public final Function2 leadingContent;
    public final MessageModifier theme;
    public final Function2 content;
    public final StateHolder stateHolder;
    public final PaddingValues padding;
    /**
     * changedBits and changedBits2 hold the two changed-flag words of the captured call.
     * defaultBits goes back to render untouched.
     */
    public final int changedBits;
    public final int defaultBits;
    public final int changedBits2;
    public final boolean readOnly;
    public final Function2 trailingContent;
    public final Shape shape;

    public ComposableRecomposeAction(RecomposeBody owner, String tag, Function2 content, boolean enabled, ComposeState state, MessageModifier theme, boolean readOnly, Function2 leadingContent, Function2 trailingContent, Shape shape, StateHolder stateHolder, PaddingValues padding, ClickHandler modifierState, int changedBits, int changedBits2, int defaultBits) {
        this.owner = owner;
        this.tag = tag;
        this.content = content;
        this.enabled = enabled;
        this.state = state;
        this.theme = theme;
        this.readOnly = readOnly;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.shape = shape;
        this.stateHolder = stateHolder;
        this.padding = padding;
        this.modifierState = modifierState;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        RecomposeBody owner = this.owner;
        String tag = this.tag;
        Function2 content = this.content;
        boolean enabled = this.enabled;
        ComposeState state = this.state;
        MessageModifier theme = this.theme;
        boolean readOnly = this.readOnly;
        Function2 leadingContent = this.leadingContent;
        Function2 trailingContent = this.trailingContent;
        Shape shape = this.shape;
        StateHolder stateHolder = this.stateHolder;
        PaddingValues padding = this.padding;
        ClickHandler modifierState = this.modifierState;
        // OR-ing in 1 sets bit 0 of the first word before updateChangedFlags, the bit the
        // shouldExecute checks in this code read as changed & 1. The second word gets no such bit.
        // Example: a stored changedBits of 0x30 becomes 0x31 before the update.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
        int defaultBits = this.defaultBits;
        // render takes the captured values in the constructor's order, with the composer inserted
        // before the three flag words. Any change to render's parameters must be mirrored in the
        // constructor, the fields and this call.
        owner.render(tag, content, enabled, state, theme, readOnly, leadingContent, trailingContent, shape, stateHolder, padding, modifierState, composer, changed, changed2, defaultBits);
        return Unit.INSTANCE;
    }
}

package app.ui2;

import app.compose4.ComposeChangedFlags;
import app.graphics.Shape;
import app.runtime.Composer;
import ui.slots.ClickHandler;
import input.MessageModifier;
import kotlin.Unit;
import lambdas.ComposeLambda;
import layout.PaddingValues;
import state.ComposeState;

/**
 * Replays one call to owner.render with the exact arguments captured at creation. Each
 * recomposition then reuses the same values and flags.
 */
public final class ComposableRecomposeAction implements ComposeLambda {
    public final RecomposeBody owner;
    public final ComposeState state;
    public final String tag;
    public final ClickHandler modifierState;
    public final boolean enabled;
    public final ComposeLambda leadingContent;
    public final MessageModifier theme;
    public final ComposeLambda content;
    public final StateHolder stateHolder;
    public final PaddingValues padding;
    public final int changedBits;
    public final int defaultBits;
    public final int changedBits2;
    public final boolean readOnly;
    public final ComposeLambda trailingContent;
    public final Shape shape;

    public ComposableRecomposeAction(RecomposeBody owner, String tag, ComposeLambda content, boolean enabled, ComposeState state, MessageModifier theme, boolean readOnly, ComposeLambda leadingContent, ComposeLambda trailingContent, Shape shape, StateHolder stateHolder, PaddingValues padding, ClickHandler modifierState, int changedBits, int changedBits2, int defaultBits) {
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
        ComposeLambda content = this.content;
        boolean enabled = this.enabled;
        ComposeState state = this.state;
        MessageModifier theme = this.theme;
        boolean readOnly = this.readOnly;
        ComposeLambda leadingContent = this.leadingContent;
        ComposeLambda trailingContent = this.trailingContent;
        Shape shape = this.shape;
        StateHolder stateHolder = this.stateHolder;
        PaddingValues padding = this.padding;
        ClickHandler modifierState = this.modifierState;
        // Only the first flag word has bit 0 forced on before update. changedBits2 goes through
        // update unchanged, and defaultBits is passed as captured.
        int changed = ComposeChangedFlags.update(this.changedBits | 1);
        int changed2 = ComposeChangedFlags.update(this.changedBits2);
        int defaultBits = this.defaultBits;
        // The argument order here must follow render's parameter list, which differs from the
        // field order.
        owner.render(tag, content, enabled, state, theme, readOnly, leadingContent, trailingContent, shape, stateHolder, padding, modifierState, composer, changed, changed2, defaultBits);
        return Unit.INSTANCE;
    }
}

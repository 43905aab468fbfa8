package app.emptystate;

import functions.ComposeLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

public final class EmptyStateRenderer implements ComposeLambda {
    public final EmptyStateViewData state;
    public final Function0 onRetry;
    public final Function0 onAction;
    public final ComposeLambda content;

    public EmptyStateRenderer(EmptyStateViewData state, Function0 onRetry, Function0 onAction, ComposeLambda content, int kind) {
        this.state = state;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.content = content;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        // The flag argument is only type-checked here.
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int flags = ComposeChangedFlags.updateChangedFlags(1);
        // Replays the stateless content with the captured arguments, using changed flags that
        // always start from 1.
        EmptyStateStatelessContent.render(this.state, this.onRetry, this.onAction, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}

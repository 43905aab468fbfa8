/*
 * Replays EmptyStateStatelessContent.render with a stored view data, two callbacks and a content
 * lambda, for use as a restart function. The constructor's kind argument is not stored.
 */
package app.emptystate;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

public final class EmptyStateRenderer implements Function2 {
    public final EmptyStateViewData state;
    public final Function0 onRetry;
    public final Function0 onAction;
    public final Function2 content;

    public EmptyStateRenderer(EmptyStateViewData state, Function0 onRetry, Function0 onAction, Function2 content, int kind) {
        this.state = state;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.content = content;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        // Always renders with updateChangedFlags(1), whatever flags the composer passes, whereas
        // EmptyStateContent calls the same render with 0.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        EmptyStateStatelessContent.render(this.state, this.onRetry, this.onAction, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}

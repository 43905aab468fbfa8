/*
 * Adapts EmptyStateView.render to the two-argument (Composer, flags) function shape so the view's
 * content can be invoked again with a composer. The flags given at call time are dropped and
 * replaced with updateChangedFlags(1).
 */
package app.emptystate;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import ru.dalmenix.search2.widgets.empty_state.EmptyStateView;

public final class EmptyStateBinder implements Function2 {
    public final EmptyStateView view;

    public EmptyStateBinder(EmptyStateView view, int kind) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int id = EmptyStateView.initMarker;
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.view.render(flags, composer);
        return Unit.INSTANCE;
    }
}

package app.emptystate;

import functions.ComposeLambda;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

import ru.dalmenix.search2.widgets.empty_state.EmptyStateView;

public final class EmptyStateBinder implements ComposeLambda {
    public final EmptyStateView view;

    public EmptyStateBinder(EmptyStateView view, int kind) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int id = EmptyStateView.initMarker;
        int flags = ComposeChangedFlags.updateChangedFlags(1);
        // The view always renders with changed flags derived from 1.
        this.view.render(flags, composer);
        return Unit.INSTANCE;
    }
}

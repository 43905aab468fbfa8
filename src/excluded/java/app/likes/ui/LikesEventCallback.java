/*
 * Sends one fixed event to onEvent on each call, with kind choosing the event. 0 sends
 * LikesEvent.Close, 1 sends PhotoEvent.Close, and any other value sends a ListEvent.ModeChanged
 * carrying SelectionMode.SINGLE. Every branch returns Unit, so the class can serve as a plain
 * no-argument callback.
 */
package app.likes.ui;

import app.lists.ListEvent;
import app.photos.PhotoEvent;
import app.ui.selection.SelectionMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LikesEventCallback implements Function0 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Function1 onEvent;

    public LikesEventCallback(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    onEvent.invoke(LikesEvent.Close.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    onEvent.invoke(PhotoEvent.Close.INSTANCE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // This is the only branch that builds a new event object on each call. The
                    // other two pass shared INSTANCE values.
                    ListEvent.ModeChanged event = new ListEvent.ModeChanged(SelectionMode.SINGLE);
                    onEvent.invoke(event);
                    return Unit.INSTANCE;
                }
        }
    }
}

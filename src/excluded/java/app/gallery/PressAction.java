/*
 * Callback that performs a Press gesture on pressHandler, then sends PhotoViewerAction.LikeClick
 * to onEvent, and returns Unit. The gesture call comes first, so it has run by the time the like
 * event reaches onEvent.
 */
package app.gallery;

import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;

public final class PressAction implements Function0 {
    public final GestureHandler pressHandler;
    public final Function1 onEvent;

    public PressAction(GestureHandler gestureHandler, Function1 function1) {
        this.pressHandler = gestureHandler;
        this.onEvent = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.pressHandler.perform(GestureHandler.GestureEvent.Press);
        this.onEvent.invoke(PhotoViewerAction.LikeClick.INSTANCE);
        return Unit.INSTANCE;
    }
}

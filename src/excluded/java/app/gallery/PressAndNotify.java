/*
 * Turns a press into two steps in a fixed order: a Press gesture on gestureHandler, then a
 * LikeClick action sent to onAction.
 */
package app.gallery;

import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import photoviewer.PhotoViewerAction;

public final class PressAndNotify implements Function0 {
    
    public final GestureHandler gestureHandler;
    
    public final Function1 onAction;
    
    public PressAndNotify(GestureHandler gestureHandler, Function1 function1) {
        this.gestureHandler = gestureHandler;
        this.onAction = function1;
    }
    
    @Override
    public final Object invoke() {
        GestureHandler.GestureEvent gestureEvent = GestureHandler.GestureEvent.Press;
        this.gestureHandler.perform(gestureEvent);
        // onAction receives the shared LikeClick singleton, so every press sends the same
        // instance.
        this.onAction.invoke(PhotoViewerAction.LikeClick.INSTANCE);
        return Unit.INSTANCE;
    }
}

/*
 * Function1 callback that takes a Boolean and clears flag through
 * PhotoViewerGalleryContent.setStateValue. It then performs a LongPress gesture on handler and
 * finally sends PhotoViewerAction.WowForCoins carrying that Boolean to onEvent.
 */
package app.gallery;

import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;

public final class LongPressCallback implements Function1 {
    public final GestureHandler handler;
    public final Function1 onEvent;
    public final p1.f2_2 flag;

    public LongPressCallback(GestureHandler gestureHandler, Function1 function1, p1.f2_2 mutableState) {
        this.handler = gestureHandler;
        this.onEvent = function1;
        this.flag = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing, before any state changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PhotoViewerGalleryContent.setStateValue(this.flag, false);
        this.handler.perform(GestureHandler.GestureEvent.LongPress);
        this.onEvent.invoke(new PhotoViewerAction.WowForCoins(booleanValue));
        return Unit.INSTANCE;
    }
}

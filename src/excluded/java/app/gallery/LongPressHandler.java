/*
 * Callback that chooses how a long press is handled from the UI state. When state.isVip is set, it
 * performs the LongPress gesture and sends WowClick. A non-VIP state with wowDontAsk set and a
 * balance of at least 1 gets the gesture and WowForCoins(false). Every other case only sets flag
 * to TRUE, with no gesture and no event.
 */
package app.gallery;

import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.NewPhotoViewerUiState;
import photoviewer.PhotoViewerAction;

public final class LongPressHandler implements Function0 {
    public final NewPhotoViewerUiState state;
    public final GestureHandler pressHandler;
    public final Function1 onEvent;
    public final p1.f2_2 flag;

    public LongPressHandler(NewPhotoViewerUiState newPhotoViewerUiState, GestureHandler gestureHandler, Function1 function1, p1.f2_2 mutableState) {
        this.state = newPhotoViewerUiState;
        this.pressHandler = gestureHandler;
        this.onEvent = function1;
        this.flag = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = this.state.isVip;
        GestureHandler pressed = this.pressHandler;
        Function1 onEvent = this.onEvent;
        if (z) {
            pressed.perform(GestureHandler.GestureEvent.LongPress);
            onEvent.invoke(PhotoViewerAction.WowClick.INSTANCE);
        } else if (this.state.wowDontAsk && this.state.balance >= 1) {
            pressed.perform(GestureHandler.GestureEvent.LongPress);
            onEvent.invoke(new PhotoViewerAction.WowForCoins(false));
        } else {
            this.flag.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

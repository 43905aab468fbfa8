/*
 * Handles a long press in the photo viewer by picking one of three outcomes from uiState: a
 * WowClick action, a prompt raised through dialogVisible, or a WowForCoins action. A LongPress
 * gesture is performed only on the two action paths, each time before onAction is invoked.
 */
package app.gallery;

import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import photoviewer.NewPhotoViewerUiState;
import photoviewer.PhotoViewerAction;

public final class LongPressCheck implements Function0 {
    
    public final Function1 onAction;
    
    public final p1.f2_2 dialogVisible;
    
    public final NewPhotoViewerUiState uiState;
    
    public final GestureHandler gestureHandler;
    
    public LongPressCheck(NewPhotoViewerUiState newPhotoViewerUiState, GestureHandler gestureHandler, Function1 function1, p1.f2_2 mutableState) {
        this.uiState = newPhotoViewerUiState;
        this.gestureHandler = gestureHandler;
        this.onAction = function1;
        this.dialogVisible = mutableState;
    }
    
    @Override
    public final Object invoke() {
        NewPhotoViewerUiState newPhotoViewerUiState = this.uiState;
        boolean isVip = newPhotoViewerUiState.isVip;
        GestureHandler gestureHandler = this.gestureHandler;
        Function1 function1 = this.onAction;
        // The isVip flag decides first, so wowDontAsk and balance are not read for a VIP user.
        if (isVip) {
            gestureHandler.perform(GestureHandler.GestureEvent.LongPress);
            function1.invoke(PhotoViewerAction.WowClick.INSTANCE);
        } else if (!newPhotoViewerUiState.wowDontAsk || newPhotoViewerUiState.balance < 1) {
            this.dialogVisible.setValue(Boolean.TRUE);
        } else {
            gestureHandler.perform(GestureHandler.GestureEvent.LongPress);
            function1.invoke(new PhotoViewerAction.WowForCoins(false));
        }
        return Unit.INSTANCE;
    }
}

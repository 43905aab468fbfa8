/*
 * Callback that resets the shared Boolean state to false through
 * PhotoViewerGalleryContent.setStateValue, then sends PhotoViewerAction.OpenVip to onEvent.
 * Because the reset comes first, whatever handles OpenVip already sees the state cleared.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;

public final class CloseFeedbackAction implements Function0 {
    public final Function1 onEvent;
    public final p1.f2_2 state;

    public CloseFeedbackAction(Function1 function1, p1.f2_2 mutableState) {
        this.onEvent = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhotoViewerGalleryContent.setStateValue(this.state, false);
        this.onEvent.invoke(PhotoViewerAction.OpenVip.INSTANCE);
        return Unit.INSTANCE;
    }
}

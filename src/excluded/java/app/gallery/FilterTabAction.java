/*
 * Action that sends one fixed event object to a callback, with the event picked by the index given
 * at construction.
 */
package app.gallery;

import events.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;

public final class FilterTabAction implements Function0 {
    public final int index;
    public final Function1 callback;

    public FilterTabAction(int index, Function1 callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 sends the photo viewer's GoBack action, and any other index sends the settings
        // Refresh singleton. Both return Unit.
        switch (this.index) {
            case 0:
                this.callback.invoke(PhotoViewerAction.GoBack.INSTANCE);
                break;
            default:
                Function1 callback = this.callback;
                SettingsEvent.Refresh refresh = SettingsEvent.Refresh.INSTANCE;
                callback.invoke(refresh);
                break;
        }
        return Unit.INSTANCE;
    }
}

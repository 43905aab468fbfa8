/*
 * Action that sends one of two events to a callback, chosen by the action code: the chat Retry
 * intent or a settings Search event.
 */
package chat;

import app.ads.ui.AdsPlacement;
import app.reflect.ChatIntent;
import events.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchAction implements Function0 {
    public final int action;
    public final Function1 callback;

    public SearchAction(int action, Function1 callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 0 sends Retry and any other code sends Search. Both paths return Unit.
        switch (this.action) {
            case 0:
                this.callback.invoke(ChatIntent.Retry.INSTANCE);
                break;
            default:
                Function1 callback = this.callback;
                AdsPlacement adsPlacement = AdsPlacement.SEARCH;
                // A new Search event is built on each call, always with the SEARCH ads placement.
                SettingsEvent.Search search = new SettingsEvent.Search(adsPlacement);
                callback.invoke(search);
                break;
        }
        return Unit.INSTANCE;
    }
}

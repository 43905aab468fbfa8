/*
 * Turns a stored integer kind into one of three fixed events and passes it to the stored callback
 * when invoked with no arguments, so one class can serve as several different no-argument
 * handlers.
 */
package app.clouds.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ads.ui.VipMessageAction;
import app.clouds.subscribe.SubscribeSettingsEvent;
import app.search.options.SympathyAction;
import app.settings.SettingsEvent;

public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Function1 callback;

    public ActionDispatcher(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 sends the subscription action request and kind 1 a VIP message request for likes.
        // Any other value, including negatives, sends the sympathy trigger. Every branch returns
        // Unit.
        switch (kind) {
            case 0:
                Function1 listener = this.callback;

                listener.invoke(SubscribeSettingsEvent.ActionRequested.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                Function1 settingsListener = this.callback;

                settingsListener.invoke(new SettingsEvent.VipMessageRequested(VipMessageAction.LIKES));
                return Unit.INSTANCE;
            default:
                Function1 sympathyListener = this.callback;

                sympathyListener.invoke(SympathyAction.Triggered.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Wraps a callback in a no-argument function that, when invoked, sends one of two fixed click
 * events chosen by the stored kind and returns Unit.
 */
package app.clouds.settings;

import app.clouds.subscribe.SubscribeSettingsEvent;
import app.settings.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public ClickAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 0 selects the subscription settings click; every other value, such as 1 or -1,
        // sends the general settings item click.
        switch (kind) {
            case 0:
                Function1 listener = this.callback;

                listener.invoke(SubscribeSettingsEvent.Clicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                Function1 settingsListener = this.callback;

                settingsListener.invoke(SettingsEvent.ItemClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

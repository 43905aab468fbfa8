/*
 * Kind 0 opens the EmailNotifications screen on the settings menu with true as the second
 * argument; any other kind returns tq3.l5's result for the stored target.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.tq3;

public final class NotificationsSettingAction implements Function0 {

    public final int kind;
    public final Object target;

    public NotificationsSettingAction(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((SettingsMainMenuFragment) target).openScreen("EmailNotifications", true);
                return Unit.a;
            default:
                return tq3.l5((tq3) target);
        }
    }
}

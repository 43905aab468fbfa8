/*
 * Switches on kind. Kind 0 clears a p1.f2_2 flag through PhotoViewerGalleryContent.setStateValue.
 * Kind 1 opens the NotificationsMenu fragment on a SettingsMainMenuFragment. Any other kind
 * returns tq3.F on a tq3, and target must match the type its case casts to.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.settings.SettingsMainMenuFragment;
import yads.tq3;

public final class NotificationsActions implements Function0 {
    public final int kind;
    public final Object target;

    public NotificationsActions(int ordinal, Object obj) {
        this.kind = ordinal;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PhotoViewerGalleryContent.setStateValue((p1.f2_2) this.target, false);
                return Unit.INSTANCE;
            case 1:
                ((SettingsMainMenuFragment) this.target).showFragment("NotificationsMenu", true);
                return Unit.INSTANCE;
            default:
                return tq3.F((tq3) this.target);
        }
    }
}

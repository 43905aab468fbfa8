/*
 * Captures location texts and an icon id, and on each invoke repeats a
 * ProfileLocationKt.ProfileLocation call with them, the p1.o_2 first argument and a fixed
 * w0_2.b(1).
 */
package app.imagebox;

import kotlin.Unit;

import app.compose4.w0_2;

public final class FieldContent implements en.n_2 {
    public final /* synthetic */ int locationIcon;
    public final /* synthetic */ String locationSecondary;
    public final /* synthetic */ String locationDescription;
    public final /* synthetic */ String locationPrimary;

    /**
     * Parameters arrive as primary, icon, secondary, an extra int, then description, but
     * ProfileLocation takes primary, secondary, icon, then description, so the order must be kept
     * straight when either side changes.
     */
    public /* synthetic */ FieldContent(String locationPrimary, int locationIcon, String locationSecondary, int field, String locationDescription) {
        this.locationPrimary = locationPrimary;
        this.locationSecondary = locationSecondary;
        this.locationIcon = locationIcon;
        this.locationDescription = locationDescription;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();

        ProfileLocationKt.ProfileLocation(this.locationPrimary, this.locationSecondary, this.locationIcon, this.locationDescription, (p1.o_2) obj, w0_2.b(1));
        return Unit.INSTANCE;
    }
}

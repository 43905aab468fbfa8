/*
 * Captures the arguments of one ServiceItems.showServiceItem call and replays it on each
 * invocation with a Composer. These are title and icon resource ids, a nullable count, an enabled
 * flag, a click callback and two flag values.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SettingsItemContent implements Function2 {
    public final int extraFlags;
    public final Integer count;
    public final int flags;
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public final int titleRes;
    public final int iconRes;

    public SettingsItemContent(int titleRes, int iconRes, Integer count, boolean enabled, Function0<Unit> onClick, int flags, int extraFlags) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.count = count;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Only flags is merged into the change bits, with its lowest bit set first, so 4 becomes
        // 5. extraFlags goes through untouched as the last argument.
        ServiceItems.showServiceItem(this.titleRes, this.iconRes, this.count, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}

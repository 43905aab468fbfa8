/*
 * Composable lambda that renders one of two contents, chosen by kind. Kind 0 treats the payload as
 * a ScreenModel and renders LookingForSection.Content. Any other kind treats it as a BadgeModel
 * and renders BadgeContent. Both paths use the passed Composer and flags built from the constant
 * 1.
 */
package app.actions3;

import kotlin.Unit;

import badge.BadgeContentKt;
import app.image2.BadgeModel;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import screen.ScreenModel;

public final class SwitchItemHandler implements Function2 {

    public final int kind;

    /**
     * Its type must match kind: a ScreenModel for 0, a BadgeModel otherwise, or the cast in invoke
     * throws ClassCastException.
     */
    public final java.lang.Object payload;

    public SwitchItemHandler(final int ignored, final int kind, final java.lang.Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object composer, final java.lang.Object flags) {
        switch (this.kind) {
            case 0:
                LookingForSection.Content((ScreenModel) this.payload, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                BadgeContentKt.BadgeContent((BadgeModel) this.payload, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}

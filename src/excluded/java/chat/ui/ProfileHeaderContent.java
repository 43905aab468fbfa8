/*
 * Composable lambda that calls the reactions composable again with all nine captured arguments,
 * the stored change mask with bit 0 set, and the stored default mask. Every value is fixed at
 * construction, so the reactions are redrawn with the same list, flags and sizes until a new
 * instance is made.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.uicore.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ProfileHeaderContent implements Function2 {
    public final Modifier $modifier;
    public final List $watchButtonText;
    public final boolean $watchButtonPaddingBottom;
    public final ChatStyles $setActiveRoute;
    public final Function1 $reactions;
    public final boolean $showWarningDialog;
    public final boolean $showToast;
    public final float $watchButtonSize;
    public final float $watchButtonPadding;
    public final int $$changed;
    /**
     * Passed to the reactions composable unchanged, unlike the change mask, and never altered
     * here.
     */
    public final int $$default;

    public ProfileHeaderContent(final Modifier $modifier, final List $watchButtonText, final boolean $watchButtonPaddingBottom, final ChatStyles $setActiveRoute, final Function1 $reactions, final boolean $showWarningDialog, final boolean $showToast, final float $watchButtonSize, final float $watchButtonPadding, final int $$changed, final int $$default) {
        this.$modifier = $modifier;
        this.$watchButtonText = $watchButtonText;
        this.$watchButtonPaddingBottom = $watchButtonPaddingBottom;
        this.$setActiveRoute = $setActiveRoute;
        this.$reactions = $reactions;
        this.$showWarningDialog = $showWarningDialog;
        this.$showToast = $showToast;
        this.$watchButtonSize = $watchButtonSize;
        this.$watchButtonPadding = $watchButtonPadding;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        final int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        // Argument order must match the reactions composable. The booleans and floats sit in runs
        // of the same type, so a swap compiles and quietly changes the result.
        ReactionsKt.Reactions(this.$modifier, this.$watchButtonText, this.$watchButtonPaddingBottom, this.$setActiveRoute, this.$reactions, this.$showWarningDialog, this.$showToast, this.$watchButtonSize, this.$watchButtonPadding, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}

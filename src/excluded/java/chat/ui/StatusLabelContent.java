/*
 * Composable lambda that calls the scroll-to-bottom button again with the captured list state,
 * int, modifier and stored mask with bit 0 set; the mask it is invoked with is discarded.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.compose2.LazyListState;
import app.uicore.Modifier;
import kotlin.Unit;

public final class StatusLabelContent implements Function2 {
    /**
     * The list state is held by reference, so scrolling done elsewhere is seen on each invoke.
     */
    public final LazyListState $modifier;
    public final int $trailing;
    public final Modifier $animatedOffset;
    public final int $$changed;

    public StatusLabelContent(final LazyListState $modifier, final int $trailing, final Modifier $animatedOffset, final int $$changed) {
        this.$modifier = $modifier;
        this.$trailing = $trailing;
        this.$animatedOffset = $animatedOffset;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // A stored mask of 0 becomes 1 before the runtime adjusts it.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        ChatScreenKt.ScrollToBottomButton(this.$modifier, this.$trailing, this.$animatedOffset, composer, changed);
        return Unit.INSTANCE;
    }
}

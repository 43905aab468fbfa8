/*
 * Composable lambda that runs the message list renderer again with the captured item, three
 * callbacks and seconds flag. It ignores the incoming mask and passes a mask built from 1.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.reflect.ChatLoader.BubbleData;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilterBarContent implements Function2 {
    public final Function1 $onDismiss;
    public final boolean $showSeconds;
    public final Function1 $onLongClick;
    public final Function1 $onSelect;
    public final BubbleData $item;

    /**
     * Parameters arrive in a different order from the fields and from the renderer call, so the
     * three Function1 callbacks must be matched by name, not by position.
     */
    public FilterBarContent(final int $$changed, final Function1 $onSelect, final Function1 $onLongClick, final Function1 $onDismiss, final BubbleData $item, final boolean $showSeconds) {
        this.$item = $item;
        this.$showSeconds = $showSeconds;
        this.$onSelect = $onSelect;
        this.$onLongClick = $onLongClick;
        this.$onDismiss = $onDismiss;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // Here the mask goes first and the composer sits just before the flag; this order must
        // match the renderer's parameters.
        ChatScreenKt2.renderMessageList(RecomposeScopeImplKt.updateChangedFlags(1), this.$onSelect, this.$onLongClick, this.$onDismiss, this.$item, composer, this.$showSeconds);
        return Unit.INSTANCE;
    }
}

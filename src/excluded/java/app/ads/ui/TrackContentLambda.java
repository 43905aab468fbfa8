/*
 * Replays one swipeItem call with the captured items, booleans, callbacks, slot content and
 * ClickHandler. Each call adds the o_2 and a flag word built by w0_2.b(1).
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.slots.ClickHandler;
import kotlin.jvm.functions.Function2;
import lambdas.ContentFunction4;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class TrackContentLambda implements Function2 {
    /**
     * enabledA, enabledB and enabled are three separate booleans passed first, second and sixth;
     * only their order tells them apart.
     */
    public final boolean enabledA;
    public final boolean enabledB;
    public final DraggableCardState menu;
    /**
     * first and second are both ListItem and go fourth and fifth, so a swap would compile and
     * silently exchange the items.
     */
    public final ListItem first;
    public final ListItem second;
    public final boolean enabled;
    public final ContentFunction4 slot;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final Function2 content;
    public final ClickHandler modifier;

    public TrackContentLambda(boolean enabledA, boolean enabledB, DraggableCardState menu, ListItem first, ListItem second, boolean enabled, ContentFunction4 slot, Function0 onClick, Function1 onSelect, Function2 content, ClickHandler modifier, int flags) {
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.menu = menu;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.slot = slot;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // The flag word comes from the constant 1, so it is the same on every call, whatever p2
        // carries.
        var $changed = w0_2.b(1);

        // The o_2 and the flag word follow modifier as the last two arguments.
        SwipeItemKt.swipeItem(
                enabledA,
                enabledB,
                menu,
                first,
                second,
                enabled,
                slot,
                onClick,
                onSelect,
                content,
                modifier,
                c,
                $changed
        );

        return Unit.INSTANCE;
    }
}

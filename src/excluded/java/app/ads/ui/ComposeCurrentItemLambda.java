/*
 * Two-argument function that builds or reuses a SwipeDirectionHandler for the current item when
 * its flag check passes. It then hands that handler to the ClickHandler, together with the item
 * and a fixed false selection. The handler is rebuilt when any of the six captured inputs reports
 * a change or when nothing is stored yet, and it is stored through c.x so later passes can reuse
 * it. The keyed group opened with compat.L is closed by compat.V, and the other branch calls
 * compat.P instead.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g2.h_2;
import ui.slots.ClickHandler;
import kotlin.jvm.functions.Function2;
import app.runtime.o_2;
import y.c_2;
import zp.f0_2;

public final class ComposeCurrentItemLambda implements Function2 {
    public final ListItem item;
    public final ClickHandler modifier;
    public final Function0 onClick;
    public final f0_2 navigation;
    public final DraggableCardState menu;
    public final c_2 keyboard;
    public final Function2 content;

    public ComposeCurrentItemLambda(ListItem item, ClickHandler modifier, Function0 onClick, f0_2 navigation, DraggableCardState menu, c_2 keyboard, Function2 content) {
        this.item = item;
        this.modifier = modifier;
        this.onClick = onClick;
        this.navigation = navigation;
        this.menu = menu;
        this.keyboard = keyboard;
        this.content = content;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var c = (o_2) p1;
        int $changed = ((Integer) p2).intValue();

        // p2 is an int flag word; its low bit and whether its two low bits differ from 2 go to
        // c.w, which picks the branch. For example, $changed 2 gives arguments 0 and false.
        if (c.w($changed & 1, ($changed & 3) != 2)) {
            ListItem item = this.item;
            // The group is keyed by the current item's id so its remembered handler follows the item
            compat.L(1600107056, "current_" + item.getId());

            Boolean selected = Boolean.FALSE;
            Function0 onClick = this.onClick;
            f0_2 navigation = this.navigation;
            DraggableCardState menu = this.menu;
            c_2 keyboard = this.keyboard;
            Function2 content = this.content;

            // The non-short-circuit | makes every compat.X and compat.I call run on each pass,
            // whatever the earlier ones return.
            boolean invalid = compat.X(onClick)
                    | compat.I(navigation)
                    | compat.X(menu)
                    | compat.I(keyboard)
                    | compat.X(content)
                    | compat.I(item);

            Object remembered = compat.G();

            // The o_2.a_2.a comparison makes sure a handler is created on the first pass even when
            // no input reports a change.
            if (invalid || remembered == o_2.a_2.a) {
                var handler = new SwipeDirectionHandler(onClick, navigation, menu, keyboard, content, item);
                c.x(handler);
                remembered = handler;
            }

            // The cast needs the stored value to be a Function1; the only value stored at this
            // point is a SwipeDirectionHandler.
            Function1 onSelected = (Function1) remembered;

            Integer flags = 390;
            modifier.handle(
                    h_2.a_2.b,
                    item,
                    selected,
                    onSelected,
                    c,
                    flags
            );

            compat.V();
        } else {
            compat.P();
        }

        return Unit.INSTANCE;
    }
}

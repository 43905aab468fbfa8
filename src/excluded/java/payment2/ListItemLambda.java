/*
 * Captures two strings, two ints, two Function1 callbacks, a modifier and two flags for
 * ListItems.ListItem, and forwards them together with the composer passed to invoke.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ListItemLambda implements en.n_2 {
    public final String $text;
    public final String $text2;
    public final int $x;
    public final int $y;
    public final Function1 $onClick;
    public final Function1 $onLongClick;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final boolean $selected;
    public final int $$changed;
    /**
     * The second flags word is passed to ListItem unchanged as its last argument; only $$changed
     * is altered before the call.
     */
    public final int $$changed1;

    public ListItemLambda(String text, String text2, int x, int y, Function1 onClick, Function1 onLongClick,
            g2.h_2 modifier, boolean enabled, boolean selected, int changed, int changed1) {
        this.$text = text;
        this.$text2 = text2;
        this.$x = x;
        this.$y = y;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // Bit 0 is forced on before w0_2.b: a captured 4 becomes 5, and an odd value such as 5 is
        // left as it is.
        int changedFlags = w0_2.b(this.$$changed | 1);
        ListItems.ListItem(this.$text, this.$text2, this.$x, this.$y, this.$onClick, this.$onLongClick,
                this.$modifier, this.$enabled, this.$selected, composer, changedFlags, this.$$changed1);
        return Unit.INSTANCE;
    }
}

/*
 * Replays a ComposeBoxHelper.StyledComposeBox call with four colours, a size, a style and several
 * boolean and flag arguments. The composer comes from the first argument, and the call returns
 * Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StyledComposeAction implements en.n_2 {
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final g2.h_2 modifier;
    /**
     * Passed to StyledComposeBox unchanged as an ordinary argument, not through n1.w0_2.b.
     */
    public final int flags;
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;
    public final float width;
    public final float height;
    public final boolean checked;
    public final n2.h1_2 style;
    public final int flags2;
    public final int flags22;
    /**
     * flags2 and flags22 each yield a derived value through n1.w0_2.b, while flags3 is passed raw
     * as the final argument.
     */
    public final int flags3;

    public StyledComposeAction(boolean enabled, boolean selected, Function0 onClick, g2.h_2 modifier, int flags, long color1, long color2, long color3, long color4, float width, float height, boolean checked, n2.h1_2 style, int flags2, int flags22, int flags3) {
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.width = width;
        this.height = height;
        this.checked = checked;
        this.style = style;
        this.flags2 = flags2;
        this.flags22 = flags22;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Only flags2 gets bit 0 ORed in; flags 0b10, for example, becomes 0b11 before n1.w0_2.b.
        int changed = n1.w0_2.b(flags2 | 1);
        // flags22 goes through n1.w0_2.b without the OR.
        int changed2 = n1.w0_2.b(flags22);
        long color4 = this.color4;
        float width = this.width;
        n2.h1_2 style = this.style;
        g2.h_2 modifier = this.modifier;
        long color2 = this.color2;
        boolean checked = this.checked;
        boolean selected = this.selected;
        long color3 = this.color3;
        boolean enabled = this.enabled;
        // The composer sits after the thirteen stored arguments, followed by the two derived
        // values and then flags3.
        ComposeBoxHelper.StyledComposeBox(enabled, selected, onClick, modifier, flags, color1, color2, color3, color4, width, height, checked, style, composer, changed, changed2, flags3);
        return Unit.INSTANCE;
    }

}

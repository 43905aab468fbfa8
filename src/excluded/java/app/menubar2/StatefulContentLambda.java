/*
 * Stores every argument of a MenuBarItemsKt.drawMenuBarItem call and replays that call on invoke.
 * The first invoke argument is inserted as o_2 between the click callback and the changed flags.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.graphics.h1_2;

import app.runtime.o_2;

public final class StatefulContentLambda implements n_2 {
    /**
     * Set from the constructor's modifier parameter and passed as the first argument to
     * drawMenuBarItem.
     */
    public final h_2 $tooltipText$inlined;
    public final int $counts;
    public final String $title;
    /**
     * Both colors are kept as raw long values and passed on unchanged.
     */
    public final long $borderColor;
    public final long $contentColor;
    public final h1_2 $backColor;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public StatefulContentLambda(h_2 modifier, int counts, String title, long borderColor, long contentColor, h1_2 backColor, Function0 onClick, int changed, int defaults) {
        this.$tooltipText$inlined = modifier;
        this.$counts = counts;
        this.$title = title;
        this.$borderColor = borderColor;
        this.$contentColor = contentColor;
        this.$backColor = backColor;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // $$changed gets bit 0 set, so 8 becomes 9, and $$default follows it unchanged.
        MenuBarItemsKt.drawMenuBarItem(this.$tooltipText$inlined, this.$counts, this.$title, this.$borderColor, this.$contentColor, this.$backColor, this.$onClick, (o_2) obj, w0_2.b(this.$$changed | 1), this.$$default);
        return Unit.a;
    }
}

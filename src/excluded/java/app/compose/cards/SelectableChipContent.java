/*
 * Re-runs SelectableChip with the profile, text, selected, shape, enabled and checked values, the
 * content callback and both flag words captured at construction, taking only the composer from its
 * own arguments.
 */
package app.compose.cards;

import i0.v2_2;

import kotlin.Unit;

import app.compose4.w0_2;

public final class SelectableChipContent implements en.n_2 {
    public final zz.UserProfile2 $state;
    public final String $text;
    public final boolean $selected;
    public final v2_2 $shape;
    public final boolean $enabled;
    public final boolean $checked;
    public final en.o_2 $content;
    public final int $$changed;
    /**
     * Passed through unchanged as SelectableChip's last argument.
     */
    public final int $$default;

    public SelectableChipContent(zz.UserProfile2 state, String text, boolean selected, v2_2 shape, boolean enabled, boolean checked, en.o_2 content, int changed, int defaults) {
        $state = state;
        $text = text;
        $selected = selected;
        $shape = shape;
        $enabled = enabled;
        $checked = checked;
        $content = content;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The stored changed flags are ORed with 1 first, so 0 becomes 1 and 2 becomes 3, before
        // being passed to w0_2.b.
        int changedFlags = w0_2.b($$changed | 1);
        SelectableChipKt.SelectableChip($state, $text, $selected, $shape, $enabled, $checked, $content, composer, changedFlags, $$default);
        return Unit.INSTANCE;
    }
}

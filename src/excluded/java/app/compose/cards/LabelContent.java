/*
 * Re-runs DataCard with the profile, text, enabled value, action and both flag words captured at
 * construction, taking only the composer from its own arguments and ignoring the second one.
 */
package app.compose.cards;

import kotlin.Unit;

import app.compose4.w0_2;

public final class LabelContent implements en.n_2 {
    public final zz.UserProfile2 $state;
    public final String $text;
    public final boolean $enabled;
    public final s2.b_2 $action;
    public final int $$changed;
    public final int $$default;

    public LabelContent(zz.UserProfile2 state, String text, boolean enabled, s2.b_2 action, int changed, int defaults) {
        $state = state;
        $text = text;
        $enabled = enabled;
        $action = action;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // Sets the low bit of the stored changed flags before w0_2.b, so 4 becomes 5 and 5 stays
        // 5.
        int changedFlags = w0_2.b($$changed | 1);
        DataCardKt.DataCard($state, $text, $enabled, $action, composer, changedFlags, $$default);
        return Unit.INSTANCE;
    }
}

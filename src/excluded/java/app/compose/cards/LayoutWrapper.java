/*
 * Re-runs UploadSection with the nine values captured at construction: the profile, colors, click
 * callback, three slot callbacks, a content callback and two flag words. Only the composer is
 * taken from the invocation, and the integer argument is ignored.
 */
package app.compose.cards;

import i0.v2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class LayoutWrapper implements en.n_2 {
    public final zz.UserProfile2 $state;
    public final v2_2 $colors;
    public final Function0 $onClick;
    public final en.o_2 $action;
    public final en.o_2 $title;
    public final en.o_2 $subtitle;
    public final en.p_2 $content;
    public final int $$changed;
    public final int $$default;

    public LayoutWrapper(zz.UserProfile2 state, v2_2 colors, Function0 onClick, en.o_2 action, en.o_2 title, en.o_2 subtitle, en.p_2 content, int changed, int defaults) {
        $state = state;
        $colors = colors;
        $onClick = onClick;
        $action = action;
        $title = title;
        $subtitle = subtitle;
        $content = content;
        $$changed = changed;
        $$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // Recomposes the section with the original arguments and forced change flags.
        int changedFlags = w0_2.b($$changed | 1);
        UploadSectionKt.UploadSection($state, $colors, $onClick, $action, $title, $subtitle, $content, composer, changedFlags, $$default);
        return Unit.INSTANCE;
    }
}

/*
 * n_2 callback that renders SympathyDetail.content for a captured screen and modifier each time it
 * is invoked with a composer.
 */
package app.fenbefen.extra;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;
import ui.slots.h_2;

public final class SympathyDetailLambda implements n_2 {
    public final h_2 modifier;
    public final SympathyDetailScreen parent;

    /**
     * The int argument is ignored.
     */
    public SympathyDetailLambda(SympathyDetailScreen parent, h_2 modifier, int i) {
        this.parent = parent;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        ((Integer) i).intValue();
        SympathyDetail.content(this.parent, this.modifier, (o_2) $composer, w0_2.b(49));
        return Unit.INSTANCE;
    }
}

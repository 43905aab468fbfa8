/*
 * Replays RateCardSection.RateCard with the captured SearchCardState and action callback, the o_2,
 * and flags passed through w0_2.b with the low bit set.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cards.SearchCardState;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class IconContentLambda implements Function2 {
    public final SearchCardState data;
    public final Function0 onAction;
    public final int flags;

    public IconContentLambda(SearchCardState data, Function0 onAction, int flags) {
        this.data = data;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // flags 0 becomes 1 and flags 3 stays 3, so an odd value is never changed by the | 1.
        var $changed = w0_2.b(flags | 1);

        RateCardSection.RateCard(data, onAction, c, $changed);

        return Unit.INSTANCE;
    }
}

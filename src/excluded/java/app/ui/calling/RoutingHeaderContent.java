/*
 * Builds the same EmptyStateStatelessContent.render call as RoutingContent from its captured
 * BubbleTheme, BackgroundTheme, TextSizeOption, z1.h_2 and int, returning Unit.
 */
package app.ui.calling;

import app.theme.BackgroundTheme;
import app.theme.BubbleTheme;
import app.theme.TextSizeOption;
import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;

public final class RoutingHeaderContent implements n_2 {
    public final BubbleTheme router;
    public final BackgroundTheme header;
    public final TextSizeOption state;
    public final z1.h_2 modifier;
    public final int changed;

    public RoutingHeaderContent(BubbleTheme router, BackgroundTheme attrs, TextSizeOption state, z1.h_2 value2, int flags, int changed) {
        this.router = router;
        this.header = attrs;
        this.state = state;
        this.modifier = value2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        o_2 currentComposer = (o_2) composer1;
        // The first int is always w0_2.b(3073) and the stored changed goes last. The second call
        // argument is never read, so any type is accepted.
        int flags = w0_2.b(3073);
        EmptyStateStatelessContent.render(router, header, state, modifier, currentComposer, flags, changed);
        return Unit.INSTANCE;
    }
}

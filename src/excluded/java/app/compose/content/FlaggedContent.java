/*
 * Stores an enabled flag, an action and nested content, and when invoked with a composer passes
 * all three to NavigationPaneKt.PullRefreshContainer together with w0_2.b(1), then returns Unit.
 */
package app.compose.content;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class FlaggedContent implements n_2 {
    public final Function0 action;
    public final boolean enabled;
    public final n_2 content;

    public FlaggedContent(boolean enabled, Function0 action, n_2 content, int changed) {
        this.enabled = enabled;
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        NavigationPaneKt.PullRefreshContainer(this.enabled, this.action, this.content, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}

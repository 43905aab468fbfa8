/*
 * Zero-argument callback that builds a ScrollToNewCommentEffect from the stored store when
 * invoked, passes it with the held scope to g_2.b, and returns Unit.
 */
package app.comments;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import zp.f0_2;

public final class LaunchAction implements Function0 {
    public final f0_2 scope;
    public final n0_2 store;

    public LaunchAction(f0_2 scope, n0_2 store) {
        this.scope = scope;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        ScrollToNewCommentEffect effect = new ScrollToNewCommentEffect(store, null);
        zp.g_2.b(scope, null, null, effect, 3);
        return Unit.a;
    }
}

/*
 * Kind-switched Function0: kind 0 returns Unit, kind 1 throws IllegalStateException saying no
 * ChatStyles were provided, and any other kind returns f3.y0_2.g(Boolean.FALSE).
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatStylesProvider implements Function0 {
    public final int kind;

    public ChatStylesProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            case 1:
                throw new IllegalStateException("No ChatStyles provided");
            default:
                return f3.y0_2.g(Boolean.FALSE);
        }
    }
}

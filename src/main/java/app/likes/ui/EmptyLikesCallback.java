/*
 * No-argument callback that does nothing and always returns Unit.INSTANCE.
 */
package app.likes.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyLikesCallback implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

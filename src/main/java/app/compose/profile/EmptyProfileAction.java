/*
 * A stateless Function0 whose invoke does nothing and returns Unit; ProfileItemHeader holds one as
 * its fallback close action.
 */
package app.compose.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyProfileAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

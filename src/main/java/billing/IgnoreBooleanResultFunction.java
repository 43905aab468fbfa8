/*
 * Function1 that accepts any Boolean, null included, and always returns Unit.INSTANCE without
 * reading it.
 */
package billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreBooleanResultFunction implements Function1<Boolean, Unit> {

    @Override
    public final Unit invoke(Boolean bool) {
        return Unit.INSTANCE;
    }
}

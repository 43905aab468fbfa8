/*
 * Function0 whose invoke does no work and returns Unit.INSTANCE.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectWidgetNoOpAction implements Function0<Unit> {

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }

}

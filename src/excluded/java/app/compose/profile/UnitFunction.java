/*
 * A no-argument function that returns Unit.a for any index.
 */
package app.compose.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunction implements Function0 {
    public final int index;

    public UnitFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Both the 0 case and the default return Unit.a, so index never changes the result.
        switch (this.index) {
            case 0:
                return Unit.a;
            default:
                return Unit.a;
        }
    }
}

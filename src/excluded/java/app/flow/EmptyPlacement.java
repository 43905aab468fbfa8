/*
 * Placement callback that places nothing: it only casts its argument to a placement scope and
 * returns Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.Placeable;

public final class EmptyPlacement implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
        return Unit.INSTANCE;
    }
}

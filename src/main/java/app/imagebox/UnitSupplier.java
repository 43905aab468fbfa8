/*
 * A no-argument function that does nothing and returns Unit.INSTANCE, usable wherever a Function0
 * is required but no action is wanted.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitSupplier implements Function0 {
    @Override
    public final /* synthetic */ Object invoke() {
        return Unit.INSTANCE;
    }

}

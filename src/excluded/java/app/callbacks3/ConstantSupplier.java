/*
 * A no-argument factory whose result depends on kind. Kind 0 returns Unit, kind 1 returns a state
 * created with the empty string, and any other kind returns bo1.a().
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import state.StateFactory;
import yads.bo1;

public final class ConstantSupplier implements Function0 {
    /**
     * Fixed at construction; any value other than 0 or 1 falls to the default branch.
     */
    public final int kind;

    public ConstantSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return StateFactory.create("");
            }
            default: {
                return bo1.a();
            }
        }
    }
}

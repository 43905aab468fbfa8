/*
 * A zero-argument function that runs the wrapped function and returns Unit, dropping whatever that
 * function returns.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkAdapter implements Function0 {
    public final Function0 block;
    public final int kind;

    public ThunkAdapter(int kind, Function0 value) {
        this.kind = kind;
        this.block = value;
    }

    @Override
    public final Object invoke() {
        // Both kind branches run the same code, so any kind value gives the same result.
        switch (kind) {
            case 0: {
                block.invoke();
                return Unit.INSTANCE;
            }
            default: {
                block.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * A one-argument callback chosen by kind. Kind 0 casts the value to List, so a non-List value
 * fails, and returns Unit; any other kind returns sa1.a of the value.
 */
package app.callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.sa1;

public final class SwitchedFunction1 implements Function1 {
    public final int kind;

    public SwitchedFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                List list = (List) value;
                return Unit.INSTANCE;
            default:
                return sa1.a(value);
        }
    }
}

package app.compose4;

import app.tuples.Pair;

import kotlin.jvm.functions.Function0;

import yads.tq3;

/**
 * A no-argument function whose kind picks its body. Kind 0 casts the target to SliderState and
 * returns a Pair of the slider's call slot and its current value, both read at the moment of the
 * call. Any other kind passes the target to tq3.v1.
 */
public final class PairSupplier implements Function0 {
    // Selects which of the bundled bodies invoke() runs
    public final int kind;
    public final Object target;

    public PairSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SliderState state = (SliderState) this.target;
                CallSlot callSlot = state.getCallAction();
                Object currentValue = state.value.getValue();
                return new Pair(callSlot, currentValue);
            }
            default: {
                return tq3.v1((tq3) this.target);
            }
        }
    }
}

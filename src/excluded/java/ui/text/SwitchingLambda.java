/*
 * Two behaviours in one lambda class, picked by the mode. Mode 0 reads the Offset held in a State
 * and returns a copy with the same packed value. Any other mode invokes a stored Function0 and
 * returns Unit.
 */
package ui.text;

import geometry.Offset;
import app.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingLambda implements Function0 {

    public final int previousMask;
    public final Object rightSide;

    public SwitchingLambda(int p, Object p2) {
        this.previousMask = p;
        this.rightSide = p2;
    }

    @Override
    public final Object invoke() {
        switch (previousMask) {
            case 0: {
                long result = ((Offset) ((State) rightSide).getValue()).packedValue;
                return new Offset(result);
            }
            default: {
                ((Function0) rightSide).invoke();
                return Unit.INSTANCE;
            }
        }
    }
}

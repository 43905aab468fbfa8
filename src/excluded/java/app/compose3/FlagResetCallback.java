/*
 * Picks its behavior from kind. Kind 0 treats the target as an f2_2 holding a Boolean and clears
 * it to false. Every other kind passes the target and the argument, cast to Exception, to jk1.c
 * and returns that result.
 */
package app.compose3;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import yads.jk1;

public final class FlagResetCallback implements Function1 {
    public final int kind;
    public final Object target;

    public FlagResetCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                f2_2 flag = (f2_2) this.target;
                // The write happens only when the value is true, so a flag that is already false
                // is left untouched.
                if ((Boolean) flag.getValue()) {
                    flag.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            default:
                return jk1.c((n_2) this.target, (Exception) obj);
        }
    }
}

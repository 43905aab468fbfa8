/*
 * Zero-argument supplier whose result depends on kind. Kind 0 reads the String in
 * EmailChangeFragment's emailState and passes it through y0_2.g. Any other kind forwards its
 * target to tq3.C8.
 */
package app.emailchange;

import f3.y0_2;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class ValueSupplier implements Function0 {
    // 0: initial input state of EmailChangeFragment, otherwise forwards to tq3
    public final int kind;
    public final Object target;

    public ValueSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return y0_2.g((String) ((EmailChangeFragment) target).emailState.getValue());
            default:
                return tq3.C8((tq3) target);
        }
    }
}

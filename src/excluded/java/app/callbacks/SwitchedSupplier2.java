/*
 * A no-argument supplier chosen by kind. Kind 0 reports whether a ContentReceiver exists for a
 * ScreenViewModel. Kind 1 may run a DishonorNotice's controller action and record that the notice
 * was shown, and other kinds return tq3.a9.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.MutableFlagState;
import authflow.DishonorNotice;
import authflow.DishonorState;
import timing.ContentReceivers;
import yads.tq3;

public final class SwitchedSupplier2 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedSupplier2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 gives RECEIVING when a receiver is found for the screen and IDLE
                // otherwise.
                return ContentReceivers.find((ScreenViewModel) (this.target)) != null ? ReceiveMode.RECEIVING : ReceiveMode.IDLE;
            case 1:
                DishonorNotice flags = (DishonorNotice) (this.target);
                // The action runs only when the state is not suppressed and the flag is true. The
                // flag is read again after the action, and shown is set only if it is still true.
                if ((DishonorState.isSuppressed()) != true) {
                    MutableFlagState dishonorFlag = DishonorState.flag;
                    boolean dishonor = ((Boolean) dishonorFlag.getValue()).booleanValue() == true;
                    if (dishonor) {
                        flags.controller.action.run();
                        boolean dishonorFinal = ((Boolean) dishonorFlag.getValue()).booleanValue() == true;
                        if (dishonorFinal) {
                            DishonorState.shown.setValue(true);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                return tq3.a9((tq3) (this.target));
        }
    }
}

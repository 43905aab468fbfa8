/*
 * A no-argument handler that picks its work by kind. For kind 0 it sends MessageList.CloseButton
 * to the Function1 it holds; otherwise it returns tq3.C5 for the target.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.tq3;

public final class CloseHandler implements Function0 {
    public final int kind;
    public final Object target;

    public CloseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1) this.target).invoke(MessageList.CloseButton);
                return Unit.INSTANCE;
            }
            default:
                return tq3.C5((tq3) this.target);
        }
    }
}

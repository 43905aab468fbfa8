/*
 * No-argument action with five branches chosen by kind. Three of them act on the target and return
 * Unit: dismiss an x2_2, invoke a Function0, or scroll a ComposableStateHolder. Kind 2 returns
 * tq3.A5 of the target, and any kind of 4 or more sets an f2_2 state to true.
 */
package app.cache;

import app.compose5.ComposableStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui5.x2_2;
import app.runtime.f2_2;
import yads.tq3;

public final class DialogCallbackAction implements Function0 {
    public final int kind;
    public final Object target;

    public DialogCallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((x2_2) target).dismiss();
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                tq3 source = (tq3) target;
                return tq3.A5(source);
            }
            case 3: {
                ComposableStateHolder composableStateHolder = (ComposableStateHolder) target;
                int n = ComposableStateHolder.holderId;
                // Scrolls by a positive 90, while the default branch of DialogDismissAction
                // scrolls the same kind of holder by -90.
                composableStateHolder.getScrollController().scrollBy(90);
                return Unit.INSTANCE;
            }
            // Covers kind 4 and above as well as negative kinds; the state must accept a Boolean.
            default: {
                f2_2 state = (f2_2) target;
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}

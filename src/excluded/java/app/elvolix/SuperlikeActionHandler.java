/*
 * Maps one SuperlikeAction to UI state: Purchase sets purchaseState to true through
 * SuperlikeControls.setStateValue, Exhausted writes Boolean.TRUE straight into exhaustedState, and
 * Send changes nothing.
 */
package app.elvolix;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.runtime.f2_2;
import rm.m_2;
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction;

public final class SuperlikeActionHandler implements Function0 {
    public final SuperlikeAction action;
    public final f2_2 exhaustedState;
    public final f2_2 purchaseState;

    /**
     * The constructor takes purchaseState before exhaustedState, unlike the field order.
     */
    public SuperlikeActionHandler(SuperlikeAction action, f2_2 purchaseState, f2_2 exhaustedState) {
        this.action = action;
        this.purchaseState = purchaseState;
        this.exhaustedState = exhaustedState;
    }

    @Override
    public final Object invoke() {
        // A null action throws NullPointerException from the switch; any constant not listed here
        // reaches the default branch and throws m_2.
        switch (this.action) {
            case Purchase:
                SuperlikeControls.setStateValue(purchaseState, true);
                return Unit.INSTANCE;
            case Exhausted:
                Boolean bool = Boolean.TRUE;
                exhaustedState.setValue(bool);
                return Unit.INSTANCE;
            case Send:
                return Unit.INSTANCE;
            default:
                throw new m_2();
        }
    }
}

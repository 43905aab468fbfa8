/*
 * Packs three no-argument actions into one Function0, chosen by kind. Kind 0 calls
 * MessageShape.request on the target, kind 1 returns the target FenbefenFragment's firstStore, and
 * any other kind sends ScreenEvent.Trigger to the target Function1.
 */
package app.cityinput;

import app.events.ScreenEvent;
import app.focus.MessageShape;
import app.sympathy3.FenbefenFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchAction implements Function0 {

    public final int kind;

    public final Object target;

    public SwitchAction(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MessageShape.request((MessageShape) this.target);
                return Unit.INSTANCE;
            case 1:
                // Only this case returns something other than Unit; a target of the wrong type for
                // its kind fails at the cast.
                return ((FenbefenFragment) this.target).firstStore;
            default:
                ((Function1) this.target).invoke(ScreenEvent.Trigger.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument action whose job depends on kind. Kind 0 returns the selected tab of a
 * TaborLRCTabLayout. Kind 1 runs the Dispatcher's dispatch and returns Unit. Any other kind
 * returns tq3.I7 for the target. The target must have the type its kind expects, or the cast
 * throws.
 */
package animation;

import app.core.Dispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.TaborLRCTabLayout;

import yads.tq3;

public final class TabLayoutAction implements Function0 {
    public final int kind;
    public final Object target;

    public TabLayoutAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TaborLRCTabLayout.getSelectedTab((TaborLRCTabLayout) this.target);
            case 1:
                ((Dispatcher) this.target).dispatch();
                return Unit.INSTANCE;
            default:
                return tq3.I7((tq3) this.target);
        }
    }
}

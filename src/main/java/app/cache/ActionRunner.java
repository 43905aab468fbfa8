package app.cache;

import app.state.StateFlag;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The id chosen at construction decides how target is cast, so each id must be paired with the
 * matching target type or invoke throws ClassCastException.
 */
public final class ActionRunner implements Function0 {
    public final int id;
    public final Object target;

    public ActionRunner(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 is handled explicitly; any other id falls through to default, which expects
        // a StateFlag.
        switch (this.id) {
            case 0:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                ((StateFlag) this.target).active = false;
                return Unit.INSTANCE;
        }
    }
}

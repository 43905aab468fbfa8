package app.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

/**
 * A zero-argument function whose behaviour is chosen by kind: 0 returns the ListScreen's source
 * value, 1 runs a Function0, and any other value sends RestorePasswordEvent.Next to a Function1.
 */
public final class SwitchingThunk implements Function0 {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public SwitchingThunk(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((ListScreen) this.target).source.get();
            case 1:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                ((Function1) this.target).invoke(RestorePasswordEvent.Next.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}

package app.registration;

import app.transition.TransitionManager;
import app.ui.BalanceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.client.api.TaborError;

/**
 * A one-argument function switched by kind. Kind 0 ignores its argument and wraps the ScrollDeltas
 * target in a new ScrollDeltasEffect. Any other kind treats the argument as a TaborError and hands
 * it, with the BalanceFragment target, to TransitionManager.handleFragmentError.
 */
public final class ErrorOrInitFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ErrorOrInitFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // A fresh effect object is created on each call; nothing is cached here.
                return new ScrollDeltasEffect((ScrollDeltas) this.target);
            default:
                BalanceFragment balanceFragment = (BalanceFragment) this.target;
                TaborError taborError = (TaborError) value;
                kotlin.reflect.KProperty<Object>[] properties = BalanceFragment.properties;
                TransitionManager transitionManager = (TransitionManager) balanceFragment.delegate.getValue(BalanceFragment.properties[0]);
                TransitionManager.handleFragmentError(balanceFragment, taborError);
                // Returns Unit after the handler, so callers get no result from the error path.
                return Unit.INSTANCE;
        }
    }
}

/*
 * Function called with a scope argument. It wraps the captured MutableState in an ObserverAdapter,
 * passes the stored observer and that adapter to owner.f, and returns a LiveDataObserverHandle
 * holding the owner and the adapter.
 */
package app.gift;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.q0_2;
import app.runtime.ListItemScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

public final class ObserverRegistration implements Function1 {
    public final k0_2 observer;
    public final q0_2 owner;
    public final MutableState state;

    public ObserverRegistration(q0_2 owner, k0_2 observer, MutableState state) {
        this.owner = owner;
        this.observer = observer;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        ((ListItemScope) obj).getClass();
        // A new adapter is made on every call, so each returned handle refers to its own adapter
        // and not to a shared one.
        ObserverAdapter observer = new ObserverAdapter(0, this.state);
        this.owner.f(this.observer, observer);
        return new LiveDataObserverHandle(this.owner, observer);
    }
}

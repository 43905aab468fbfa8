/*
 * Handles two callbacks chosen by id: id 0 flips a Boolean state, and any other id treats the
 * argument as an error for a post screen.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.errors.ErrorPresenter;
import app.feed3.PostFragment;
import app.reflect.PropertyRef;
import app.runtime.MutableValue;

import ru.dalmenix.search2.client.api.TaborError;

public final class ToggleOrErrorHandler implements Function1 {
    public final int id;
    public final Object target;

    public ToggleOrErrorHandler(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                MutableValue expanded = (MutableValue) this.target;
                // Reads, negates and writes back, e.g. true becomes false; a null stored value
                // throws NullPointerException on unboxing.
                expanded.setValue(Boolean.valueOf(!((Boolean) expanded.getValue()).booleanValue()));
                return Unit.INSTANCE;
            default:
                PostFragment fragment = (PostFragment) this.target;
                TaborError error = (TaborError) obj;
                PropertyRef<Object>[] properties = PostFragment.PROPERTIES;
                // stopLoading runs before ErrorPresenter.show receives the fragment and the error.
                fragment.stopLoading();
                ErrorPresenter.show(fragment, error);
                return Unit.INSTANCE;
        }
    }
}

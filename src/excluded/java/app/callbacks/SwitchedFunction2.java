/*
 * A one-argument callback chosen by kind. Kind 0 sets a ScreenViewModel's selection active or
 * inactive from a Boolean. Any other kind passes a TaborError and its ErrorHost to y_2.p0; both
 * branches return Unit.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.errors.ErrorHost;
import app.transition.y_2;
import kotlin.reflect.KProperty;
import ru.dalmenix.search2.client.api.TaborError;

public final class SwitchedFunction2 implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedFunction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ScreenViewModel screen = (ScreenViewModel) (this.target);
                boolean active = ((Boolean) value).booleanValue() == true;
                screen.selectionState.setActive(active);
                return Unit.INSTANCE;
            default:
                ErrorHost holder = (ErrorHost) (this.target);
                TaborError error = (TaborError) value;
                KProperty<Object>[] properties = ErrorHost.properties;
                // The handler is read through the first entry of ErrorHost.properties. The static
                // p0 call then receives the host rather than this handler.
                y_2 handler = (y_2) holder.errorHandler.getValue(ErrorHost.properties[0]);
                y_2.p0(holder, error);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A Function0 that does nothing and returns Unit, for places that need a callback but no action.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class EmptyCallAction implements Function0 {
    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        return Unit.a;
    }
}

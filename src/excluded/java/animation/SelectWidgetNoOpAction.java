package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.KProperty;

import ru.dalmenix.search2.widgets.SelectWidget;

/**
 * Does nothing but return Unit, for places that require a Function0.
 */
public final class SelectWidgetNoOpAction implements Function0 {

    @Override
    public final Object invoke() {
        KProperty<Object>[] delegates = SelectWidget.propertyDelegates;
        return Unit.INSTANCE;
    }

}

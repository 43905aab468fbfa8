/*
 * A one-argument callback with two modes. Mode 0 stores a Boolean in a MutableState and returns
 * Unit. Any other mode returns whether a captured collection contains the argument.
 */
package app.screens2;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class ValueSetterOrFilter implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object target;

    public ValueSetterOrFilter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MutableState host = (MutableState) this.target;
                Boolean value = (Boolean) obj;
                // Unboxing throws on null before setValue runs.
                value.booleanValue();
                host.setValue(value);
                return Unit.INSTANCE;
            default:
                Collection selectedFiles = (Collection) this.target;
                // Membership is decided by the collection's own contains method, so equality and
                // null handling follow that collection's rules.
                return Boolean.valueOf(selectedFiles.contains(obj));
        }
    }
}

/*
 * A one-argument callback with two modes. Mode 0 writes an incoming Boolean into a MutableState.
 * Any other mode passes a TextView and a Spanned to g82.a and returns its result.
 */
package app.screens2;

import android.text.Spanned;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import yads.g82;

public final class TextSetterOrBinder implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object target;

    public TextSetterOrBinder(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MutableState host = (MutableState) this.target;
                Boolean value = (Boolean) obj;
                // Unboxing makes a null argument throw before the state is written.
                value.booleanValue();
                host.setValue(value);
                return Unit.INSTANCE;
            default:
                TextView description = (TextView) this.target;
                // The cast throws if the argument is not a Spanned.
                return g82.a(description, (Spanned) obj);
        }
    }
}

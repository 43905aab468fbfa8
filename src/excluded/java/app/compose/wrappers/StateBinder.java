/*
 * A Function1 that writes into a stored f2_2 through setValue. Kind 0 writes its Boolean argument;
 * any other kind writes one of two s3.c_2 fields of a v_2.a_2 argument.
 */
package app.compose.wrappers;

import app.ui.textfield.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

public final class StateBinder implements Function1 {
    public final int kind;
    public final f2_2 state;

    public StateBinder(f2_2 mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Unboxing makes a null argument throw before setValue runs.
                bool.booleanValue();
                this.state.setValue(bool);
                return Unit.INSTANCE;
            default:
                v_2.a_2 result = (v_2.a_2) obj;
                // When result.c is true, field b is written; otherwise field a is.
                s3.c_2 text = result.c ? result.b : result.a;
                this.state.setValue(text);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A Function0 that reads a value from the stored source and hands it to the stored consumer. Kind
 * 0 reads a Boolean from an f2_2 through getValue; any other kind reads the id string from an
 * Identifiable.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.Identifiable;

import app.runtime.f2_2;

public final class CallbackRunner implements Function0 {
    public final int kind;
    public final Function1 $consumer;
    public final Object $source;

    public CallbackRunner(Function1 function1, Object obj, int i) {
        this.kind = i;
        this.$consumer = function1;
        this.$source = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean value = (Boolean) ((f2_2) this.$source).getValue();
                // Unboxing here means a null value throws NullPointerException before the consumer
                // is called.
                value.booleanValue();
                this.$consumer.invoke(value);
                return Unit.INSTANCE;
            default:
                // getId is called on each invoke, so the consumer gets the id held at call time.
                String id = ((Identifiable) this.$source).getId();
                this.$consumer.invoke(id);
                return Unit.INSTANCE;
        }
    }
}

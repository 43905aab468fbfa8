/*
 * Calls $onChange with the index fixed at construction each time it is invoked. For example, an
 * emitter built for 3 passes 3 on every call.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexValueEmitter implements Function0<Unit> {
    public final Function1 $onChange;
    public final int $index;

    public IndexValueEmitter(int index, Function1 onChange) {
        this.$onChange = onChange;
        this.$index = index;
    }

    @Override
    public final Unit invoke() {
        // The int is boxed to an Integer here because Function1.invoke takes an Object.
        this.$onChange.invoke(this.$index);
        return Unit.INSTANCE;
    }
}

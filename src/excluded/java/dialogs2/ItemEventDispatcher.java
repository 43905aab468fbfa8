/*
 * Wraps each Long it receives, together with the fixed id, in a DialogsEvent.ItemEvent and passes
 * it to the callback; id 3 with 42L gives ItemEvent(42, 3).
 */
package dialogs2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialogmodel.DialogsEvent;

public final class ItemEventDispatcher implements Function1 {
    public final Function1 callback;
    public final int id;

    public ItemEventDispatcher(int id, Function1 callback) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final Object invoke(Object value) {
        long longValue = ((Long) value).longValue();
        this.callback.invoke(new DialogsEvent.ItemEvent(longValue, this.id));
        return Unit.a;
    }
}

/*
 * Function1 dispatching on kind. Kind 0 stores the argument into a MutableFlagState, and 1 returns
 * bt0.d for an AdapterItem and the argument. Any other kind wraps a Long id in
 * FriendsAction.Select and passes it to the target callback.
 */
package app.runtime;

import app.adapters.AdapterItem;
import app.friends.FriendsScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import yads.bt0;

public final class ValueSetterFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ValueSetterFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ((MutableFlagState) target).setValue(obj);
                return Unit.INSTANCE;
            case 1:
                return bt0.d((AdapterItem) target, obj);
            default:
                Function1 callback = (Function1) target;
                // A null argument fails here with NullPointerException on unboxing.
                long longValue = (Long) obj;
                callback.invoke(new FriendsScreen.FriendsAction.Select(longValue));
                return Unit.INSTANCE;
        }
    }
}

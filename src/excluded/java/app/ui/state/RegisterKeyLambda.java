/*
 * Effect callback that stores the key in the holder's valueHolder, then returns a RegisteredKey
 * that pairs the holder and the key. The store happens as the effect starts, before the result is
 * created.
 */
package app.ui.state;

import app.runtime.ListItemScope;
import kotlin.jvm.functions.Function1;

public final class RegisterKeyLambda implements Function1 {
    public final KeyedStateHolder holder;
    public final Object key;

    public RegisterKeyLambda(KeyedStateHolder keyedStateHolder, Object obj) {
        this.holder = keyedStateHolder;
        this.key = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        ListItemScope listItemScope = (ListItemScope) obj;
        this.holder.valueHolder.set(this.key);
        return new RegisteredKey(this.holder, this.key);
    }
}

/*
 * Moves an index held in a d2_2 one step back through a list, wrapping from 0 to the last
 * position. The callback fires only when the stored index actually changes.
 */
package app.imagebox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.d2_2;

public final class PreviousIndexAction implements Function0 {
    public final /* synthetic */ d2_2 index;
    public final /* synthetic */ List items;
    public final /* synthetic */ Function1 onIndexChanged;

    public /* synthetic */ PreviousIndexAction(List items, Function1 onIndexChanged, d2_2 index) {
        this.items = items;
        this.onIndexChanged = onIndexChanged;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        d2_2 index = this.index;
        // n is the list size when stepping back would go below 0, and the current index otherwise,
        // so n - 1 is the wrapped or plain previous index. With size 4, index 0 becomes 3 and
        // index 2 becomes 1; with size 1 at index 0 the result is 0 again and nothing fires.
        int n = index.v() - 1 < 0 ? this.items.size() : index.v();
        int n2 = n - 1;
        if (n2 != index.v()) {
            index.f(n2);
            this.onIndexChanged.invoke(Integer.valueOf(n2));
        }
        return Unit.INSTANCE;
    }

}

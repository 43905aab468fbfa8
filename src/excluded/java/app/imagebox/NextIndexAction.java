/*
 * Moves an index held in a d2_2 one step forward through a list, wrapping past the end to 0. The
 * new index is stored and reported to the callback only when it differs from the old one.
 */
package app.imagebox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.d2_2;

public final class NextIndexAction implements Function0 {
    public final /* synthetic */ d2_2 index;
    public final /* synthetic */ List items;
    public final /* synthetic */ Function1 onIndexChanged;

    public /* synthetic */ NextIndexAction(List list, Function1 onIndexChanged, d2_2 intState) {
        this.items = list;
        this.onIndexChanged = onIndexChanged;
        this.index = intState;
    }

    @Override
    public final Object invoke() {
        d2_2 index = this.index;
        // With size 3, index 0 becomes 1 and index 2 becomes 0. With size 1, or an empty list, the
        // result is always 0, so an index already at 0 causes no update.
        int currentIndex = index.v() + 1 >= this.items.size() ? 0 : index.v() + 1;
        if (currentIndex != index.v()) {
            index.f(currentIndex);
            this.onIndexChanged.invoke(Integer.valueOf(currentIndex));
        }
        return Unit.INSTANCE;
    }

}

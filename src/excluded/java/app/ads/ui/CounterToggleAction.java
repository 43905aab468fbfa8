/*
 * Takes an Integer index and, unless skipIncrement is set, passes counter.v() plus one to
 * counter.f. It then hands the index and the value counter.v() returns afterwards to callback.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CounterToggleAction implements Function1 {
    public final boolean skipIncrement;
    public final en.n_2 callback;
    public final p1.d2_2 counter;

    public CounterToggleAction(boolean skipIncrement, en.n_2 callback, p1.d2_2 counter) {
        this.skipIncrement = skipIncrement;
        this.callback = callback;
        this.counter = counter;
    }

    @Override
    public Object invoke(Object value) {
        Integer index = (Integer) value;
        index.intValue();
        // With skipIncrement true, nothing touches counter or callback; the call only returns
        // Unit.
        if (!this.skipIncrement) {
            p1.d2_2 counter = this.counter;
            counter.f(counter.v() + 1);
            // Read after the write above, not reused from the earlier read.
            Integer count = counter.v();
            callback.invoke(index, count);
        }
        return Unit.INSTANCE;
    }

}

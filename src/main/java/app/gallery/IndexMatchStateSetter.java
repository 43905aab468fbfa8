/*
 * Callback bound to one pager page index that stores an incoming Boolean in a state only while
 * that page is the current one.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.pager.PagerState;

public final class IndexMatchStateSetter implements Function1 {
    public final int index;
    public final PagerState state;
    public final MutableState value;

    public IndexMatchStateSetter(int index, PagerState state, MutableState value) {
        this.index = index;
        this.state = state;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object newValue) {
        Boolean flag = (Boolean) newValue;
        int currentIndex = this.state.getCurrentPage();
        // Calls for other pages are dropped; for example, index 2 with current page 3 leaves the
        // state unchanged. When the page matches, a null flag is stored as given.
        if (this.index == currentIndex) {
            this.value.setValue(flag);
        }
        return Unit.INSTANCE;
    }
}

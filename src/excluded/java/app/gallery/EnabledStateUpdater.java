/*
 * Action bound to one pager page. When that page is current, it recomputes a boolean from the
 * filter and the enabled flag and stores it in the result state.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pager.PageSource;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class EnabledStateUpdater implements Function0 {
    public final int index;
    public final PageSource state;
    public final PhotoDetailsRepository.Filter filter;
    public final MutableState enabledState;
    public final MutableState resultState;

    public EnabledStateUpdater(int index, PageSource state, PhotoDetailsRepository.Filter filter,
            MutableState enabledState, MutableState resultState) {
        this.index = index;
        this.state = state;
        this.filter = filter;
        this.enabledState = enabledState;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int currentIndex = this.state.currentIndex();
        // Pages other than the current one do nothing, so only the visible page's action writes
        // the shared result.
        if (this.index == currentIndex) {
            // The result is true when there is no filter or when enabled is false. For example, a
            // filter with enabled true gives false. When a filter is set, enabledState must hold a
            // non-null Boolean or unboxing throws.
            Boolean value = Boolean.valueOf(this.filter == null || !((Boolean) this.enabledState.getValue()).booleanValue());
            this.resultState.setValue(value);
        }
        return Unit.INSTANCE;
    }
}

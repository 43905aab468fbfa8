/*
 * Callback that updates result only when expected equals source.k(), and otherwise does nothing.
 * On a match, result becomes true if filter is null, and otherwise the inverse of selected.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class UpdateBooleanAction implements Function0 {
    public final int expected;
    public final o0.c1_2 source;
    public final PhotoDetailsRepository.PhotoDetails filter;
    public final p1.f2_2 selected;
    public final p1.f2_2 result;

    public UpdateBooleanAction(int i, o0.c1_2 pageSource, PhotoDetailsRepository.PhotoDetails photoDetails, p1.f2_2 mutableState, p1.f2_2 mutableState2) {
        this.expected = i;
        this.source = pageSource;
        this.filter = photoDetails;
        this.selected = mutableState;
        this.result = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.expected == this.source.k()) {
            // Thanks to ||, selected is read only when filter is non-null, and it must then hold a
            // Boolean. For example, a present filter with selected true gives false.
            this.result.setValue(Boolean.valueOf(this.filter == null || !((Boolean) this.selected.getValue()).booleanValue()));
        }
        return Unit.INSTANCE;
    }
}

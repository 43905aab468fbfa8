/*
 * Callback that writes the PhotoEntry captured at construction into state. Every call writes that
 * same entry, including null if it was built with null.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class SetValueAction implements Function0 {
    public final PhotoDetailsRepository.PhotoEntry value;
    public final p1.f2_2 state;

    public SetValueAction(PhotoDetailsRepository.PhotoEntry photoEntry, p1.f2_2 mutableState) {
        this.value = photoEntry;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.state.setValue(this.value);
        return Unit.INSTANCE;
    }
}

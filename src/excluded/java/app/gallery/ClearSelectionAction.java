/*
 * Click action that reports the held comment's id to a callback and then empties a shared state
 * holder by writing null.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class ClearSelectionAction implements Function0 {
    public final Function1 callback;
    public final PhotoDetailsRepository.Comment item;
    public final MutableState state;

    public ClearSelectionAction(Function1 callback, PhotoDetailsRepository.Comment item, MutableState state) {
        this.callback = callback;
        this.item = item;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhotoDetailsRepository.Comment comment = this.item;
        Long id = comment.id;
        this.callback.invoke(id);
        // The state is cleared only after the callback returns normally; if the callback throws,
        // the state keeps its old value.
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}

/*
 * Action that stores the held comment, as is, in a state holder.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class SelectItemAction implements Function0 {
    public final PhotoDetailsRepository.Comment item;
    public final MutableState state;

    public SelectItemAction(PhotoDetailsRepository.Comment item, MutableState state) {
        this.item = item;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhotoDetailsRepository.Comment comment = this.item;
        // The whole comment object is stored rather than its id, so readers of the state get every
        // comment field.
        this.state.setValue(comment);
        return Unit.INSTANCE;
    }
}

/*
 * One-argument callback that ignores its argument, reports the held comment's id to onSelected,
 * and then writes null into the selected state.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class SelectAndClearAction implements Function1 {
    public final Function1 onSelected;
    public final PhotoDetailsRepository.Comment item;
    public final MutableState selected;

    public SelectAndClearAction(Function1 onSelected, PhotoDetailsRepository.Comment item, MutableState selected) {
        this.onSelected = onSelected;
        this.item = item;
        this.selected = selected;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        PhotoDetailsRepository.Comment comment = this.item;
        Long id = comment.id;
        this.onSelected.invoke(id);
        this.selected.setValue(null);
        return Unit.INSTANCE;
    }
}

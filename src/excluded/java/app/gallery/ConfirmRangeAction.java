/*
 * Click action that passes the held comment's id and sender profile id to a two-argument callback,
 * then writes null into the shared state holder.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class ConfirmRangeAction implements Function0 {
    public final Function2 onConfirm;
    public final PhotoDetailsRepository.Comment item;
    public final MutableState state;

    public ConfirmRangeAction(Function2 onConfirm, PhotoDetailsRepository.Comment item, MutableState state) {
        this.onConfirm = onConfirm;
        this.item = item;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PhotoDetailsRepository.Comment comment = this.item;
        Long id = comment.id;
        Long senderProfileId = comment.senderProfileId;
        // The argument order is id first, then sender profile id. Both are read from the comment
        // on each call, and the state is reset only if the callback returns without throwing.
        this.onConfirm.invoke(id, senderProfileId);
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}

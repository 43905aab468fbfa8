/*
 * Action that clears one state and then fills three others from the held comment: the sender's
 * name, the sender profile id, and a true flag.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class ResetFormAction implements Function0 {
    public final PhotoDetailsRepository.Comment item;
    public final MutableState resetState;
    public final MutableState nameState;
    public final MutableState idState;
    public final MutableState flagState;

    public ResetFormAction(PhotoDetailsRepository.Comment item, MutableState resetState, MutableState nameState,
            MutableState idState, MutableState flagState) {
        this.item = item;
        this.resetState = resetState;
        this.nameState = nameState;
        this.idState = idState;
        this.flagState = flagState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // resetState is emptied first, before any of the other states are written.
        this.resetState.setValue(null);
        PhotoDetailsRepository.Comment comment = this.item;
        String senderName = comment.senderName;
        this.nameState.setValue(senderName);
        long senderProfileId = comment.senderProfileId;
        // The id is written through PhotoScreenKt.setLongValue instead of setValue on idState.
        PhotoScreenKt.setLongValue(this.idState, senderProfileId);
        // The flag is set last, after the name and id are already in place.
        this.flagState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

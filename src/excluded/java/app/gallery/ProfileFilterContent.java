/*
 * Composable dialog content for one comment. It renders DeleteCommentDialog with two callbacks.
 * The first reports the comment's id and clears the shared state; the second is a ResetStateAction
 * on the same state.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import app.calls.ResetStateAction;
import app.compose.widgets.DeleteCommentDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class ProfileFilterContent implements Function2 {
    public final Function1 callback;
    public final PhotoDetailsRepository.Comment item;
    public final MutableState state;

    public ProfileFilterContent(Function1 callback, PhotoDetailsRepository.Comment item, MutableState state) {
        this.callback = callback;
        this.item = item;
        this.state = state;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Function1 callback = this.callback;
            PhotoDetailsRepository.Comment item = this.item;
            // Using | rather than || makes both changed calls run on every composition.
            boolean changed = composer.changed(callback) | composer.changed(item);
            Object rememberedValue = composer.rememberedValue();
            MutableState state = this.state;
            Object empty = Composer.Companion.getEmpty();
            // The first callback is rebuilt whenever the callback or the comment changes, so it
            // never reports a stale comment id. The state holder is not part of that key.
            if (changed || rememberedValue == empty) {
                rememberedValue = new SelectAndClearAction(callback, item, state);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            Object rememberedValue2 = composer.rememberedValue();
            // The second action depends only on the state holder, so it is created once and then
            // reused.
            if (rememberedValue2 == empty) {
                rememberedValue2 = new ResetStateAction(1, state);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Remembered values are matched by position, so the two rememberedValue reads must
            // keep this order on every pass.
            DeleteCommentDialogKt.DeleteCommentDialog(function1, (Function0) rememberedValue2, composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

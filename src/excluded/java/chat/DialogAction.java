/*
 * Action with two behaviours picked by the action code. Code 0 sends the chat Dismiss intent to a
 * callback; any other code sends a result from a ComposeDialog and then dismisses it.
 */
package chat;

import androidx.fragment.app.DialogFragment;
import app.links.ClientCallsKt;
import app.reflect.ChatIntent;
import bundle.ContentHelper;
import deleteprofile.ComposeDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogAction implements Function0 {
    public final int action;
    public final Object target;

    public DialogAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The target must match the code, a Function1 for 0 and a ComposeDialog otherwise, or the
        // cast throws.
        switch (this.action) {
            case 0:
                ((Function1) this.target).invoke(ChatIntent.Dismiss.INSTANCE);
                break;
            default:
                DialogFragment dialog = (ComposeDialog) this.target;
                // The result is sent before dismiss is called, using a fresh bundle from
                // ContentHelper.create.
                ClientCallsKt.sendResult(dialog, ContentHelper.create());
                dialog.dismiss();
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Runnable whose work is chosen by kind. Kind 0 unpins a dialog and refreshes the list, and kind 1
 * calls eq2.a with an iq2 payload. Any other kind passes a Bitmap payload to zt_2.a. target and
 * payload must match the types each branch casts them to.
 */
package dialogs2;

import android.graphics.Bitmap;

import ru.dalmenix.search2.data.DialogData;

import yads.eq2;
import yads.iq2;
import yads.zt_2;

public final class DialogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    DialogListFragment fragment = (DialogListFragment) target;
                    DialogData dialogData = (DialogData) payload;
                    kotlin.reflect.KProperty<Object>[] properties = DialogListFragment.properties;
                    DialogListViewModel viewModel = fragment.getViewModel();
                    // The pin is keyed by the id in the dialog's profileData. updateDialogs runs
                    // only after unpin, so the refresh follows the changed pin list.
                    long id = dialogData.profileData.id;
                    viewModel.getPinnedDialogsRepository().unpin(id);
                    viewModel.updateDialogs();
                    return;
                }
            case 1:
                ((eq2) target).a((iq2) payload);
                return;
            default:
                zt_2.a((zt_2) target, (Bitmap) payload);
                return;
        }
    }
}

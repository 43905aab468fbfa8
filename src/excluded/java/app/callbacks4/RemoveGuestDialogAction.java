/*
 * No-argument action that offers to remove a guest. It builds a dialog with a single
 * guests_remove_item entry, which runs a DeleteGuestRunnable for that guest, and shows it using
 * the fragment's activity.
 */
package app.callbacks4;

import animation.DialogItemBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.GuestData;
import ru.dalmenix.search2.data.enums.GuestListType;

public final class RemoveGuestDialogAction implements Function0 {
    public final boolean visible;
    public final GuestsFragment owner;
    public final GuestData guest;

    public RemoveGuestDialogAction(boolean z, GuestsFragment guestsFragment, GuestData guestData) {
        this.visible = z;
        this.owner = guestsFragment;
        this.guest = guestData;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // All three conditions must hold: visible is false, the list type is In and the guest is
        // not invisible. For example, an invisible guest in the In list gets no dialog; in such
        // cases only Unit is returned.
        if (!visible && owner.getGuestListType() == GuestListType.In && !guest.invisible) {
            GuestsFragment guestsFragment = owner;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            DialogItemBuilder builder = new DialogItemBuilder(guestsFragment.requireActivity());
            builder.addItem(new DeleteGuestRunnable(guestsFragment, guest), R.string.guests_remove_item);
            builder.createDialog().show();
        }
        return Unit.INSTANCE;
    }
}

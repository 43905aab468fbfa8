/*
 * Runnable that asks the guests repository to delete one guest. It reads the guest's profile id
 * and wraps it in a DeleteGuestCommand. It then sends the command through the repository's client,
 * together with a DeleteGuestCallback bound to the same repository and id. RemoveGuestDialogAction
 * attaches it to a dialog item.
 */
package app.callbacks4;

import ru.dalmenix.search2.client.commands.DeleteGuestCommand;
import ru.dalmenix.search2.data.GuestData;
import ru.dalmenix.search2.repositories.DeleteGuestCallback;
import ru.dalmenix.search2.repositories.GuestsRepository;

public final class DeleteGuestRunnable implements Runnable {
    public final GuestsFragment owner;
    public final GuestData guest;

    public DeleteGuestRunnable(GuestsFragment guestsFragment, GuestData guestData) {
        this.owner = guestsFragment;
        this.guest = guestData;
    }

    @Override
    public final void run() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        GuestListViewModel viewModel = owner.getViewModel();
        long guestId = guest.profileData.id;
        GuestsRepository repository = viewModel.getGuestsRepo2();
        DeleteGuestCommand command = new DeleteGuestCommand(guestId);
        repository.client.request(repository, command, new DeleteGuestCallback(repository, guestId));
    }
}

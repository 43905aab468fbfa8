/*
 * Lifecycle observer that calls refresh on the view model's ProfilesRepository, taken from
 * profilesRepoProvider through propertyDelegates[2], each time the observed value is true.
 */
package app.callbacks4;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.repositories.ProfilesRepository;

public final class RefreshOnChangeObserver implements Observer {
    public final GuestListViewModel owner;

    public RefreshOnChangeObserver(GuestListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // A false value does nothing, and a null value throws NullPointerException on unboxing.
        if ((Boolean) obj) {
            ((ProfilesRepository) this.owner.profilesRepoProvider.getValue(GuestListViewModel.propertyDelegates[2])).refresh();
        }
    }
}

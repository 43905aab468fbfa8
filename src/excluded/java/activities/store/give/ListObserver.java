/*
 * Observer whose mode picks one of two jobs for its fragment target: mode 0 appends a batch of
 * profiles to a GiveGiftFragment's adapter, and any other mode passes an error from a
 * FeedsFragment to the TransitionManager looked up from the ServiceLocator. The target and the
 * emitted value must be the types that mode expects, or the casts fail.
 */
package activities.store.give;

import androidx.lifecycle.Observer;

import app.fragment.ApplicationFragment;

import app.transition.TransitionManager;

import app.feeds.FeedsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import java.util.Collections;

public final class ListObserver implements Observer {
    public final int mode;
    public final ApplicationFragment target;

    public ListObserver(ApplicationFragment applicationFragment, int mode) {
        this.mode = mode;
        this.target = applicationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int currentMode = this.mode;
        ApplicationFragment applicationFragment = this.target;
        switch (currentMode) {
            case 0:
                GiveGiftFragment giftFragment = (GiveGiftFragment) applicationFragment;
                List list2 = (List) obj;
                GiftProfileAdapter adapter = giftFragment.adapter;
                // If the adapter has not been created yet, the batch is dropped.
                if (adapter != null) {
                    // A null batch is treated as empty, which inserts nothing.
                    if (list2 == null) {
                        list2 = Collections.emptyList();
                    }
                    ArrayList<ProfileData> profiles = adapter.profiles;
                    profiles.addAll((Collection) list2);
                    // Notifies only the new tail: with 10 existing profiles and 3 added, size is
                    // 13, so the range starts at 10 with a count of 3.
                    adapter.notifyItemRangeInserted(profiles.size() - list2.size(), list2.size());
                    return;
                }
                return;
            default:
                FeedsFragment emptyStateFragment = (FeedsFragment) applicationFragment;
                TaborError taborError = (TaborError) obj;
                // Unlike ErrorObserver, the manager comes from the service locator rather than
                // from a fragment delegate.
                TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
                transitionManager.handleFragmentError(emptyStateFragment, taborError);
                return;
        }
    }
}

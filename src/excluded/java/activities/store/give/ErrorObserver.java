/*
 * Forwards each error emitted to an observed LiveData to the TransitionManager held by the owning
 * fragment's delegated property, which handles it in the context of that fragment.
 */
package activities.store.give;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;


import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer {
    public final GiveGiftFragment owner;

    public ErrorObserver(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be an error of this type; anything else fails the cast.
        TaborError taborError = (TaborError) obj;
        // Reads the manager through the first entry of the fragment's delegated property table;
        // the cast assumes that delegate yields a TransitionManager.
        TransitionManager transitionManager = (TransitionManager) this.owner.transitionDelegate.getValue(GiveGiftFragment.delegatedProperties[0]);
        // The error is handled by that manager, with the owning fragment passed in.
        transitionManager.handleFragmentError(this.owner, taborError);
    }
}

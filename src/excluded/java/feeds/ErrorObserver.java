/*
 * Observes errors for SharePostFragment: each emitted TaborError is passed to the
 * TransitionManager held by the fragment's delegate, which shows it on that fragment.
 */
package feeds;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.client.api.TaborError;
import app.transition.TransitionManager;

public final class ErrorObserver implements Observer {
    public final SharePostFragment fragment;

    public ErrorObserver(SharePostFragment sharePostFragment) {
        this.fragment = sharePostFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of any other type fails this cast with a ClassCastException.
        TaborError error = (TaborError) obj;
        int i = SharePostFragment.$r8$clinit;
        SharePostFragment sharePostFragment = this.fragment;
        TransitionManager transitionManager = (TransitionManager) sharePostFragment.transitionManager$delegate.getValue();
        transitionManager.showFragmentError(sharePostFragment, error);
    }
}

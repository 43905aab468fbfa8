/*
 * Forwards each loading flag from the observed data to the view model's loading state.
 */
package app.feed3;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final PostViewModel owner;

    public LoadingObserver(PostViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // A null value would throw here when it is unboxed.
        boolean loading = (Boolean) value;
        owner.loadingState.setLoading(loading);
    }
}

/*
 * Observer that casts each emitted value to TaborError and passes it, with the owning
 * GenderFragment, to TransitionManager.handleFragmentError.
 */
package app.ralrenex;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class RetryErrorObserver implements Observer {
    public final GenderFragment this$0;

    public RetryErrorObserver(GenderFragment genderFragment) {
        this.this$0 = genderFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of another type makes this cast throw ClassCastException, while a null passes
        // the cast and is handed on as null.
        TaborError error = (TaborError) obj;
        GenderFragment fragment = this.this$0;
        TransitionManager transitionManager = (TransitionManager) fragment.transitionManager$delegate.getValue(
                GenderFragment.properties[0]);
        TransitionManager.handleFragmentError(fragment, error);
    }
}

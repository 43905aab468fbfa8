/*
 * Observer that casts each emitted value to TaborError and passes it, with the owning
 * DradeZaFragment, to TransitionManager.handleFragmentError.
 */
package app.sessionui;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer {
    public final DradeZaFragment this$0;

    public ErrorObserver(DradeZaFragment dradeZaFragment) {
        this.this$0 = dradeZaFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of another type makes the cast throw ClassCastException, while a null is passed
        // on as null.
        TaborError error = (TaborError) obj;
        DradeZaFragment fragment = this.this$0;
        TransitionManager transitionManager = (TransitionManager) fragment.transitionManager$delegate.getValue(
                DradeZaFragment.properties[0]);
        TransitionManager.handleFragmentError(fragment, error);
    }
}

/*
 * LiveData observer that hands every TaborError it receives, together with the owning
 * PlanFragment, to TransitionManager.handleFragmentError.
 */
package app.feed;

import androidx.lifecycle.Observer;

import reflect.KProperty;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class PlanErrorObserver implements Observer {
    public final PlanFragment owner;

    public PlanErrorObserver(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TaborError taborError = (TaborError) obj;
        KProperty<Object>[] kPropertyArr = PlanFragment.propertyRefs;
        PlanFragment planFragment = this.owner;
        planFragment.getTransitionManager();
        // The value is cast without a null check, so a null emission reaches handleFragmentError
        // as null.
        TransitionManager.handleFragmentError(planFragment, taborError);
    }
}

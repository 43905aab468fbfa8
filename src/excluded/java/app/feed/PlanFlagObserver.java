/*
 * Observer that copies each emitted Boolean into the view model's flagState; a null value would
 * throw when unboxed.
 */
package app.feed;

import androidx.lifecycle.Observer;

public final class PlanFlagObserver implements Observer {
    public final PlanViewModel owner;

    public PlanFlagObserver(PlanViewModel planViewModel) {
        this.owner = planViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean booleanValue = (Boolean) obj;
        this.owner.flagState.set(booleanValue);
    }
}

/*
 * Observes an integer count and shows each new value on the action button through setCount. Every
 * emitted value must be a non-null Integer; a null or other type fails at the cast or unboxing.
 */
package app.activity.listeners;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.application.ApplicationActivity;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class CountObserver implements Observer {
    public final TaborActionButton button;

    public CountObserver(TaborActionButton taborActionButton) {
        this.button = taborActionButton;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int intValue = ((Integer) obj).intValue();
        // The button shows the latest value only: a count of 5 followed by 0 ends with 0
        // displayed.
        this.button.setCount(intValue);
    }
}

/*
 * Holds an event item and the fragment that shows it, so that invoking it with a p1.o_2 calls the
 * fragment's EventDetails for that item with the composer and the value of w0_2.b(1), then returns
 * Unit.
 */
package app.feature.events;

import kotlin.Unit;
import models.EventUiModel;
import app.compose4.w0_2;

public final class ContentInvoker implements en.n_2 {
    public final EventUiModel item;
    public final EventsFragment invoke;

    public ContentInvoker(EventsFragment eventsFragment, EventUiModel eventUiModel, int i) {
        this.invoke = eventsFragment;
        this.item = eventUiModel;
    }

    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) flagsObj).intValue();
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsFragment.$$delegatedProperties;
        int changedFlags = w0_2.b(1);
        this.invoke.EventDetails(this.item, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Holds a fragment, an index and an EventsState. Invoking it with a p1.o_2 calls the fragment's
 * EventCard with the index, the state, the composer and flags built from the stored $changed, then
 * returns Unit.
 */
package app.feature.events;

import kotlin.Unit;
import app.compose4.w0_2;
import state.EventsState;

public final class ItemContentInvoker implements en.n_2 {
    public final EventsState BigCircle;
    public final EventsFragment onClick;
    public final int onDismiss;
    public final int $changed;

    public ItemContentInvoker(EventsFragment eventsFragment, int i, EventsState eventsState, int i2) {
        this.onClick = eventsFragment;
        this.onDismiss = i;
        this.BigCircle = eventsState;
        this.$changed = i2;
    }

    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) flagsObj).intValue();
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsFragment.$$delegatedProperties;
        // Bit 0 is forced on before w0_2.b. A stored $changed of 4 becomes 5, and 5 stays 5.
        int changedFlags = w0_2.b(this.$changed | 1);
        this.onClick.EventCard(this.onDismiss, this.BigCircle, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

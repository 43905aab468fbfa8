/*
 * Holds a fragment, an event item and two float values. Invoking it with a p1.o_2 calls the
 * fragment's EventItem with the item, both floats, the composer and w0_2.b(1), then returns Unit.
 */
package app.feature.events;

import kotlin.Unit;
import models.EventUiModel;
import app.compose4.w0_2;

public final class OffsetContentInvoker implements en.n_2 {
    public final EventUiModel BigCircle;
    public final EventsFragment invoke;
    public final float onClick;
    public final float onDismiss;

    public OffsetContentInvoker(EventsFragment eventsFragment, EventUiModel eventUiModel, float f, float f2, int i) {
        this.invoke = eventsFragment;
        this.BigCircle = eventUiModel;
        this.onClick = f;
        this.onDismiss = f2;
    }

    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) flagsObj).intValue();
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsFragment.$$delegatedProperties;
        int changedFlags = w0_2.b(1);
        // The floats keep constructor order: the third constructor argument is passed first and
        // the fourth second.
        this.invoke.EventItem(this.BigCircle, this.onClick, this.onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

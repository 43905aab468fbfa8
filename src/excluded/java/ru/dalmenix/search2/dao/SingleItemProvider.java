/*
 * On invoke, looks up a single ticket in two steps: ticketsById maps the index to a position, and
 * that position is then read from ticketOrder.
 */
package ru.dalmenix.search2.dao;

import kotlin.jvm.functions.Function0;

public final class SingleItemProvider implements Function0 {
    public final SupportTicketStore store;
    public final int index;

    public SingleItemProvider(SupportTicketStore store, int index) {
        this.store = store;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        SupportTicketStore store = this.store;
        Object idx1 = store.ticketsById.get(index);
        if (idx1 != null) {
            int idx2 = ((Number) idx1).intValue();
            return store.ticketOrder.get(idx2);
        }
        // An index with no mapping returns null, so callers have to handle a missing ticket.
        return null;
    }
}

/*
 * On invoke, gathers the chat messages for one page key and returns them sorted. Indices from
 * messageIndicesByTicket are resolved against messageList, entries that resolve to null are
 * dropped, and the rest are ordered by TicketMessageComparator.
 */
package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import sm.t_2;
import support.ChatMessage;

public final class ListByPageProvider implements Function0 {
    public final SupportTicketStore store;
    public final int page;

    public ListByPageProvider(SupportTicketStore store, int page) {
        this.store = store;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        SupportTicketStore store = this.store;
        // The int page is boxed to an Integer for the lookup, so it must equal one of the map's
        // keys exactly.
        List<Integer> messageIndices = store.messageIndicesByTicket.get(page);
        if (messageIndices != null) {
            Iterable iterable = messageIndices;
            ArrayList messages = new ArrayList();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                int idx = ((Number) iterator.next()).intValue();
                ChatMessage it = (ChatMessage) t_2.L(idx, store.messageList);
                // An index with no message behind it is left out, so the comparator never receives
                // null.
                if (it != null)
                    messages.add(it);
            }
            return t_2.k0(messages, new SupportTicketSorting.TicketMessageComparator<ChatMessage>());
        }
        // A page with no index list returns the fallback value instead of null.
        return sm.v_2.b;
    }
}

/*
 * Indexes an id under its owner both ways: invoke appends it to the list in
 * profileData.messageIndexByTicket for the pair (ownerId, null), creating that list on first call,
 * and maps the id back to the pair in messageSortKeys.
 */
package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.List;

import common.Tuple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IdRegistrar implements Function1<Integer, Unit> {
    public final SupportTicketStore profileData;
    public final Integer ownerId;

    public IdRegistrar(SupportTicketStore profileData, Integer ownerId) {
        this.profileData = profileData;
        this.ownerId = ownerId;
    }

    @Override
    public Unit invoke(Integer id) {
        List<Integer> ids = profileData.messageIndexByTicket.get(new Tuple<>(ownerId, null));
        if (ids == null) {
            ids = new ArrayList<>();
            profileData.messageIndexByTicket.put(new Tuple<>(ownerId, null), ids);
        }
        // No duplicate check, so a repeated id is appended again.
        ids.add(id);

        profileData.messageSortKeys.put(id, new Tuple<>(ownerId, null));
        return Unit.INSTANCE;
    }
}

/*
 * Same two-way indexing as IdRegistrar, keyed instead by the pair (source.id, sourceKey): invoke
 * appends the id to that pair's list in profileData.ticketsByUser, creating the list when absent,
 * and maps the id back to the pair in ticketsByStatus.
 */
package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.List;

import common.Tuple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.SourceInfo;
import model.SourceKey;

public final class SecondaryIdRegistrar implements Function1<Integer, Unit> {
    public final SupportTicketStore profileData;
    public final SourceInfo source;
    public final SourceKey sourceKey;

    public SecondaryIdRegistrar(SupportTicketStore profileData, SourceInfo source, SourceKey sourceKey) {
        this.profileData = profileData;
        this.source = source;
        this.sourceKey = sourceKey;
    }

    @Override
    public Unit invoke(Integer id) {
        List<Integer> ids = profileData.ticketsByUser.get(new Tuple<>(source.id, sourceKey));
        if (ids == null) {
            ids = new ArrayList<>();
            profileData.ticketsByUser.put(new Tuple<>(source.id, sourceKey), ids);
        }
        // Ids are not checked for duplicates, so a repeated id is listed twice.
        ids.add(id);

        profileData.ticketsByStatus.put(id, new Tuple<>(source.id, sourceKey));
        return Unit.INSTANCE;
    }
}

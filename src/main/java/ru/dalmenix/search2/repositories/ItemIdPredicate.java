/*
 * Returns true when the StatusCommentData's page, not its id, equals the captured int. A
 * non-StatusCommentData argument throws ClassCastException.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.dao.StatusCommentData;

public final class ItemIdPredicate implements Function1 {
    public final int $id;

    public ItemIdPredicate(int id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StatusCommentData) obj).getPage() == this.$id;
    }
}

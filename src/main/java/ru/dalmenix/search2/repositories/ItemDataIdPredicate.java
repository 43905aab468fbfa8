/*
 * Returns true when the StatusCommentData's id equals the captured long id. A
 * non-StatusCommentData argument throws ClassCastException.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.dao.StatusCommentData;

public final class ItemDataIdPredicate implements Function1 {
    public final long $id;

    public ItemDataIdPredicate(long id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StatusCommentData) obj).getId() == this.$id;
    }
}

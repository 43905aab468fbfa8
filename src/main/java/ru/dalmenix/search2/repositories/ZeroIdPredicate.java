/*
 * Returns true when the StatusCommentData's page is 0. A non-StatusCommentData argument throws
 * ClassCastException.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.dao.StatusCommentData;

public final class ZeroIdPredicate implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ((StatusCommentData) obj).getPage() == 0;
    }
}

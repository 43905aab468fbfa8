/*
 * On invoke, removes the given votes callback from the "PHOTO_VOTES" change notifications of the
 * table's database, so that later changes no longer refresh it. It returns Unit because it
 * implements a Kotlin function.
 */
package ru.dalmenix.search2.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoVotesRefresher implements Function0 {
    public final PhotosDao.VotesTable database;
    public final VotesCloseCallback callback;

    public PhotoVotesRefresher(PhotosDao.VotesTable database, VotesCloseCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.database.database.removeChangeListener("PHOTO_VOTES", this.callback);
        return Unit.INSTANCE;
    }
}

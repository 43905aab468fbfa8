/*
 * On invoke, removes the given comments callback from the "photo_comments_2" change notifications
 * of the table's database, so that later changes no longer trigger its refresh. It returns Unit
 * because it implements a Kotlin function.
 */
package ru.dalmenix.search2.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoCommentsRefresher implements Function0 {
    public final PhotosDao.CommentsTable database;
    public final CommentsCloseCallback callback;

    public PhotoCommentsRefresher(PhotosDao.CommentsTable database, CommentsCloseCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.database.database.removeChangeListener("photo_comments_2", this.callback);
        return Unit.INSTANCE;
    }
}

/*
 * Change listener that calls refresh on the wrapped photo comments table each time the database
 * reports a change.
 */
package ru.dalmenix.search2.dao;

public final class CommentsCloseCallback implements DatabaseManager.ChangeListener {
    public final PhotosDao.CommentsTable action;

    public CommentsCloseCallback(PhotosDao.CommentsTable action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        action.refresh();
    }
}

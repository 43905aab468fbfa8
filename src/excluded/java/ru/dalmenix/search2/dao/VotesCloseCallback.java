/*
 * Change listener that calls refresh on the wrapped photo votes table each time the database
 * reports a change.
 */
package ru.dalmenix.search2.dao;

public final class VotesCloseCallback implements DatabaseManager.ChangeListener {
    public final PhotosDao.VotesTable action;

    public VotesCloseCallback(PhotosDao.VotesTable action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        action.refresh();
    }
}

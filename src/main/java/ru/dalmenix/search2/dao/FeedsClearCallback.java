/*
 * On database reset, empties the feeds repository's interests, feed lists and feed observers,
 * dropping what they held before the reset.
 */
package ru.dalmenix.search2.dao;

public final class FeedsClearCallback implements DatabaseManager.ReopenListener {
    public final FeedsDataRepository feedsRepository;

    public FeedsClearCallback(FeedsDataRepository feedsRepository) {
        this.feedsRepository = feedsRepository;
    }

    @Override
    public final void onReset() {
        feedsRepository.interests.clear();
        feedsRepository.feedLists.clear();
        feedsRepository.feedObservers.clear();
    }
}

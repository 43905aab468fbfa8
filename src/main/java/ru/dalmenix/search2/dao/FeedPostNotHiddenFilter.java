/*
 * Predicate that keeps a feed list item only when its post id is absent from the repository's
 * hidePosts. The collection is read on every test call, so a newly hidden post is filtered out the
 * next time filtering runs.
 */
package ru.dalmenix.search2.dao;

import com.annimon.stream.function.Predicate;

import ru.dalmenix.search2.data.feed.FeedListData;

public final class FeedPostNotHiddenFilter implements Predicate {
    public final FeedsDataRepository.FeedPagingSource owner;

    public FeedPostNotHiddenFilter(FeedsDataRepository.FeedPagingSource owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object obj) {
        return !this.owner.repository.hidePosts.contains(((FeedListData) obj).post.id);
    }
}

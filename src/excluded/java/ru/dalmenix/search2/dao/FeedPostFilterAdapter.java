/*
 * Wraps one object behind two interfaces, and each method casts it to a different type.
 */
package ru.dalmenix.search2.dao;

import ru.dalmenix.search2.data.feed.FeedListData;

import yads.gd5;
import yads.ks3;

public final class FeedPostFilterAdapter implements aa.a_2, gd5 {
    public final Object wrapped;

    public FeedPostFilterAdapter(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public String a() {
        // Delegates to ks3.b, so this works only when the wrapped object is a ks3.
        return ks3.b((ks3) this.wrapped);
    }

    @Override
    public boolean test(Object obj) {
        // Passes a feed item only when its post id is absent from the paging source's hidePosts,
        // so the wrapped object must be a FeedPagingSource.
        return !((FeedsDataRepository.FeedPagingSource) this.wrapped).repository.hidePosts.contains(((FeedListData) obj).post.id);
    }
}

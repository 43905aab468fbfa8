/*
 * One feed list entry that bundles a post, its author and a short-content part with the page and
 * position it was loaded at. It is Serializable and reports its page through PagedData.
 */
package ru.dalmenix.structures.feed;

import java.io.Serializable;

import ru.dalmenix.structures.PagedData;
import ru.dalmenix.structures.feed.shortcontent.FeedShortContent;

public class FeedListData implements Serializable, PagedData {
    public FeedPostData post;
    public FeedUserData user;
    public FeedShortContent shortContent;
    public int page;
    public int position;

    public FeedListData(FeedPostData post, FeedUserData user, FeedShortContent shortContent, int page, int position) {
        this.post = post;
        this.user = user;
        this.shortContent = shortContent;
        this.page = page;
        this.position = position;
    }

    /**
     * Returns the stored page unchanged; position takes no part in PagedData.
     */
    @Override public int getPage() {
        return page;
    }
}

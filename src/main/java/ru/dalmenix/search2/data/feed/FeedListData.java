/*
 * Bundles one feed row: the post, its author data, a short content preview, and the page and
 * position it was loaded at. Implementing PagedData through getPage lets paging code read the page
 * number without knowing the row type.
 */
package ru.dalmenix.search2.data.feed;

import java.io.Serializable;

import ru.dalmenix.search2.data.PagedData;
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContent;

public class FeedListData implements Serializable, PagedData {
    public FeedPostData post;
    public FeedUserData user;
    public FeedShortContent shortContent;
    public int page;
    public int position;

    public FeedListData(FeedPostData post, FeedUserData userData, FeedShortContent shortContent, int page, int position) {
        this.post = post;
        this.user = userData;
        this.shortContent = shortContent;
        this.page = page;
        this.position = position;
    }

    @Override
    public int getPage() {
        return page;
    }
}

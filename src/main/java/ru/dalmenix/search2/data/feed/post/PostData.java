/*
 * Groups a post's metadata, its author data and its ordered list of content blocks for showing a
 * full post.
 */
package ru.dalmenix.search2.data.feed.post;

import java.util.List;

import ru.dalmenix.search2.data.feed.FeedPostData;
import ru.dalmenix.search2.data.feed.FeedUserData;

public class PostData {
    public FeedPostData post;
    public FeedUserData user;
    public List<PostContent> content;

    public PostData(FeedPostData post, FeedUserData user, List<PostContent> listContent) {
        this.post = post;
        this.user = user;
        this.content = listContent;
    }
}

/*
 * Groups a feed post, its author and the ordered list of its content blocks into one object; the
 * list is stored as passed.
 */
package ru.dalmenix.structures.feed.post;

import java.util.List;

import ru.dalmenix.structures.feed.FeedPostData;
import ru.dalmenix.structures.feed.FeedUserData;

public class PostData {
    public FeedPostData post;
    public FeedUserData user;
    public List<PostContent> content;

    public PostData(FeedPostData post, FeedUserData user, List<PostContent> content) {
        this.post = post;
        this.user = user;
        this.content = content;
    }
}

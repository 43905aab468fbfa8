/*
 * Gson shape of one comments page: a counter object under "counter" and the comment list under
 * "items".
 */
package ru.dalmenix.structures.feed.post.comments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostCommentsResponse {

    @SerializedName("counter")
    public CommentsCounterResponse counter;

    @SerializedName("items")
    public List<PostCommentData> items;
}

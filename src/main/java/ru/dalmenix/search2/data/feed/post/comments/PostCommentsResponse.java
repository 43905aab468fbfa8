/*
 * Top-level Gson shape of one comments response: counter totals plus the list of comment and user
 * pairs.
 */
package ru.dalmenix.search2.data.feed.post.comments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostCommentsResponse {
    @SerializedName("counter")
    public CommentsCounterResponse counter;
    @SerializedName("items")
    public List<PostCommentData> items;
}

/*
 * Pairs a comment with the user who wrote it, read by Gson from the keys comment and user.
 */
package ru.dalmenix.search2.data.feed.post.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostCommentData implements Serializable {
    @SerializedName("comment")
    public PostComment comment;
    @SerializedName("user")
    public PostCommentUser user;

    /**
     * Despite its name, userId receives the whole PostCommentUser object.
     */
    public PostCommentData(PostComment comment, PostCommentUser userId) {
        this.comment = comment;
        this.user = userId;
    }
}

/*
 * Gson-mapped pair of one comment and its author, read from the JSON keys "comment" and "user";
 * also Serializable.
 */
package ru.dalmenix.structures.feed.post.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostCommentData implements Serializable {

    @SerializedName("comment")
    public PostComment comment;

    @SerializedName("user")
    public PostCommentUser user;

    public PostCommentData(PostComment comment, PostCommentUser user) {
        this.comment = comment;
        this.user = user;
    }
}

/*
 * One comment as read by Gson: an id, its text, and a put date converted by DateTimeAdapter from
 * the "putdate" key.
 */
package ru.dalmenix.structures.feed.post.comments;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.structures.TaborCommentString;
import ru.dalmenix.structures.feed.typeadapters.DateTimeAdapter;

public class PostComment implements Serializable {

    @SerializedName("id")
    public long id;

    @JsonAdapter(DateTimeAdapter.class)
    @SerializedName("putdate")
    public DateTime putDate;

    @SerializedName("text")
    public String text;

    public PostComment(long id, DateTime putDate, String text) {
        this.id = id;
        this.putDate = putDate;
        this.text = text;
    }

    /**
     * Builds a new TaborCommentString around text on every call. Nothing is cached, so repeated
     * calls create separate objects.
     */
    public TaborCommentString getTaborCommentString(){
        return new TaborCommentString(text);
    }
}

/*
 * Gson-mapped comment with id, publish time and raw text, also Serializable for passing between
 * screens.
 */
package ru.dalmenix.search2.data.feed.post.comments;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.TaborCommentString;
import ru.dalmenix.structures.feed.typeadapters.DateTimeAdapter;

public class PostComment implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("putdate")
    @JsonAdapter(DateTimeAdapter.class)
    public DateTime putDate;
    @SerializedName("text")
    public String text;

    public PostComment(long id, DateTime putDate, String text) {
        this.id = id;
        this.putDate = putDate;
        this.text = text;
    }
    /**
     * Builds a new TaborCommentString from the raw text on every call; nothing is cached.
     */
    public TaborCommentString getTaborCommentString() {
        return new TaborCommentString(this.text);
    }
}

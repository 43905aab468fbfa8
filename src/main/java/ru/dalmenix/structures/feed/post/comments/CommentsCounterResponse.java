/*
 * Gson shape of the comment totals, with "count" and "page_count" read as ints.
 */
package ru.dalmenix.structures.feed.post.comments;

import com.google.gson.annotations.SerializedName;

public class CommentsCounterResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("page_count")
    public int pageCount;
}

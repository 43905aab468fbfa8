/*
 * Gson fills the total comment count and the page count from the JSON keys count and page_count.
 */
package ru.dalmenix.search2.data.feed.post.comments;

import com.google.gson.annotations.SerializedName;

public class CommentsCounterResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("page_count")
    public int pageCount;
}

/*
 * Serializable holder for a feed post's metadata: ids, like and dislike totals, rating, type,
 * moderation and draft state, comment count, publish time, view total and the viewer's own like or
 * dislike flags. All fields are public and mutable, so screens can update counts and flags in
 * place after a user action.
 */
package ru.dalmenix.search2.data.feed;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;

import java.io.Serializable;

import ru.dalmenix.search2.data.enums.PostModeratedStatus;
import ru.dalmenix.search2.data.feed.post.PostType;

public class FeedPostData implements Serializable {
    public long id;
    public int interestId;
    public int commentCount;
    public DateTime putDate;
    public int totalLikeCount;
    public int totalNolikeCount;
    public int rating;
    public PostType postType;
    public boolean readMore;
    public boolean isLikedByMe;
    public boolean isDislikedByMe;
    public int totalShows;
    /**
     * Not set by the constructor, so it stays null until a caller assigns the interest name.
     */
    public @Nullable String interest;
    public PostModeratedStatus moderated;
    public boolean draft;

    /**
     * The id parameter is an int widened into the long field, so through this constructor no id
     * above Integer.MAX_VALUE can be stored.
     */
    public FeedPostData(int id, int interestId, int totalLikeCount, int totalNolikeCount, int rating,
                        PostType postType, PostModeratedStatus moderated,
                        boolean draft, int commentCount, DateTime putDate, boolean readMore, boolean isLikedByMe, boolean isDislikedByMe, int totalShows) {
        this.id = id;
        this.interestId = interestId;
        this.totalLikeCount = totalLikeCount;
        this.totalNolikeCount = totalNolikeCount;
        this.rating = rating;
        this.postType = postType;
        this.moderated = moderated;
        this.draft = draft;
        this.commentCount = commentCount;
        this.putDate = putDate;
        this.readMore = readMore;
        this.isLikedByMe = isLikedByMe;
        this.isDislikedByMe = isDislikedByMe;
        this.totalShows = totalShows;
    }
}

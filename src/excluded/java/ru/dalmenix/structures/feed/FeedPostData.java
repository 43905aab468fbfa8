/*
 * Serializable snapshot of one feed post: its counters, type, moderation state and put date, plus
 * the current user's like and dislike flags. The constructor assigns every field except interest.
 */
package ru.dalmenix.structures.feed;

import org.joda.time.DateTime;

import java.io.Serializable;

import ru.dalmenix.structures.enums.PostModeratedStatus;
import ru.dalmenix.search2.data.feed.post.PostType;

public class FeedPostData implements Serializable {
    public long id;
    public int interestId;
    public int totalLikeCount;
    public int totalNolikeCount;
    public int rating;
    public PostType postType;
    public PostModeratedStatus moderated;
    public boolean draft;
    public int commentCount;
    public DateTime putDate;
    public boolean readMore;
    public String interest;
    /**
     * The like and dislike flags are stored independently of each other and of the like counters;
     * this class does not keep them consistent.
     */
    public boolean isLikedByMe;
    public boolean isDislikedByMe;
    public int totalShows;

    /**
     * The int id widens into the long field. Interest is not a parameter, so it stays null until
     * it is assigned directly.
     */
    public FeedPostData(int id, int interestId, int totalLikeCount, int totalNolikeCount, int rating,
                        PostType postType, PostModeratedStatus moderated, boolean draft, int commentCount, DateTime putDate, boolean readMore, boolean isLikedByMe, boolean isDislikedByMe, int totalShows) {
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

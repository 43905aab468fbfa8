/*
 * Carries a post's like total, dislike total and rating, and can cross process or screen
 * boundaries both as a Parcelable and through Java serialization.
 */
package ru.dalmenix.search2.data.feed.likes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FeedLikesPost implements Serializable, Parcelable {

    public int totalLikeCount;
    public int totalNolikeCount;
    public int rating;

    public FeedLikesPost(int totalLikeCount, int totalNolikeCount, int rating) {
        this.totalLikeCount = totalLikeCount;
        this.totalNolikeCount = totalNolikeCount;
        this.rating = rating;
    }

    /**
     * Reads the three ints back in the exact order writeToParcel writes them; changing the order
     * in only one place would silently swap the counts.
     */
    protected FeedLikesPost(Parcel in) {
        totalLikeCount = in.readInt();
        totalNolikeCount = in.readInt();
        rating = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalLikeCount);
        dest.writeInt(totalNolikeCount);
        dest.writeInt(rating);
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<FeedLikesPost> CREATOR = new Creator<FeedLikesPost>() {
        @Override
        public FeedLikesPost createFromParcel(Parcel in) {
            return new FeedLikesPost(in);
        }

        @Override
        public FeedLikesPost[] newArray(int size) {
            return new FeedLikesPost[size];
        }
    };
}

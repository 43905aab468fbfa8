/*
 * Like and dislike counters and the rating of a post. The class can be passed both as Serializable
 * and as an Android Parcelable.
 */
package ru.dalmenix.structures.feed.likes;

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
     * Reads the three ints in the same order writeToParcel writes them. Changing only one of the
     * two orders would mix up the counters.
     */
    protected FeedLikesPost(Parcel in) {
        totalLikeCount = in.readInt();
        totalNolikeCount = in.readInt();
        rating = in.readInt();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * parcel.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because only plain ints are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(totalLikeCount);
        parcel.writeInt(totalNolikeCount);
        parcel.writeInt(rating);
    }
}

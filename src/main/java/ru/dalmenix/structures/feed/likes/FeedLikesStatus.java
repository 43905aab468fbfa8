/*
 * The current user's like and dislike flags together with the post's counters. When parcelled,
 * each flag is written as one byte, followed by the nested FeedLikesPost.
 */
package ru.dalmenix.structures.feed.likes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FeedLikesStatus implements Serializable, Parcelable {
    public boolean isLikedByMe;
    public boolean isDislikedByMe;
    public FeedLikesPost post;

    public FeedLikesStatus(boolean isLikedByMe, boolean isDislikedByMe, FeedLikesPost post) {
        this.isLikedByMe = isLikedByMe;
        this.isDislikedByMe = isDislikedByMe;
        this.post = post;
    }


    /**
     * The order must match writeToParcel: two flag bytes, then the nested parcelable. Any nonzero
     * byte reads as true. FeedLikesPost's class loader is passed so the nested object can be
     * recreated.
     */
    protected FeedLikesStatus(Parcel in) {
        isLikedByMe = in.readByte() != 0;
        isDislikedByMe = in.readByte() != 0;
        post = in.readParcelable(FeedLikesPost.class.getClassLoader());
    }

    public static final Creator<FeedLikesStatus> CREATOR = new Creator<FeedLikesStatus>() {
        @Override
        public FeedLikesStatus createFromParcel(Parcel in) {
            return new FeedLikesStatus(in);
        }

        @Override
        public FeedLikesStatus[] newArray(int size) {
            return new FeedLikesStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (isLikedByMe ? 1 : 0));
        parcel.writeByte((byte) (isDislikedByMe ? 1 : 0));
        // Passes the flags on to the nested write.
        parcel.writeParcelable(post, i);
    }
}

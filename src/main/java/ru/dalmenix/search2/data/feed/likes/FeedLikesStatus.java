/*
 * Combines whether the current user liked or disliked a post with that post's counts in a
 * FeedLikesPost, so both can travel together as one Parcelable or Serializable value.
 */
package ru.dalmenix.search2.data.feed.likes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FeedLikesStatus implements Serializable, Parcelable {
    public boolean isLikedByMe;
    public boolean isDislikedByMe;
    public FeedLikesPost post;

    protected FeedLikesStatus(Parcel in) {
        // Each flag travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        isLikedByMe = in.readByte() != 0;
        isDislikedByMe = in.readByte() != 0;
        // The nested counts are read with FeedLikesPost's class loader; a null post written by
        // writeParcelable comes back as null.
        post = in.readParcelable(FeedLikesPost.class.getClassLoader());
    }

    public FeedLikesStatus(boolean isLikedByMe, boolean isDislikedByMe, FeedLikesPost post) {
        this.isLikedByMe = isLikedByMe;
        this.isDislikedByMe = isDislikedByMe;
        this.post = post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, liked, disliked, then post, must match the Parcel constructor's
        // read order.
        dest.writeByte((byte) (isLikedByMe ? 1 : 0));
        dest.writeByte((byte) (isDislikedByMe ? 1 : 0));
        dest.writeParcelable(post, flags);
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
}

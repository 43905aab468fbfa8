/*
 * A Parcelable pair of a post id and its like status, used to pass a post's likes through Bundles
 * or Intents. writeToParcel and the Parcel constructor must keep the same field order: the long id
 * first, then the nested parcelable.
 */
package app.feed6

import android.os.Parcel
import android.os.Parcelable
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class FeedPostLikes : Parcelable {
    val postId: Long
    val likesStatus: FeedLikesStatus

    constructor(postId: Long, likesStatus: FeedLikesStatus) {
        this.postId = postId
        this.likesStatus = likesStatus
    }

    constructor(parcel: Parcel) {
        postId = parcel.readLong()
        // If the nested status reads back as null, a default is used: not liked, not disliked, all
        // counts zero.
        likesStatus = parcel.readParcelable<FeedLikesStatus>(FeedLikesStatus::class.java.classLoader) ?: FeedLikesStatus(false, false,
                FeedLikesPost(0, 0, 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postId)
        parcel.writeParcelable(likesStatus, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedPostLikes> = object : Parcelable.Creator<FeedPostLikes> {
            override fun createFromParcel(parcel: Parcel): FeedPostLikes {
                return FeedPostLikes(parcel)
            }

            override fun newArray(size: Int): Array<FeedPostLikes?> {
                return arrayOfNulls(size)
            }
        }
    }
}

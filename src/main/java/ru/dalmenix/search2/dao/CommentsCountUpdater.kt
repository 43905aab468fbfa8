/*
 * Applies a signed change to a photo's comment count and clamps the result at zero: a count of 2
 * with delta -5 gives -3, which becomes 0, and delta +3 gives 5.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData.PhotoInfo

class CommentsCountUpdater(private val commentsDelta: Int) : Function1<PhotoInfo, Unit> {
    public override fun invoke(info: PhotoInfo) {
        val currentCommentsCount = info.commentsCount + this.commentsDelta
        info.commentsCount = if (currentCommentsCount < 0) {
            0
        } else {
            currentCommentsCount
        }
    }
}

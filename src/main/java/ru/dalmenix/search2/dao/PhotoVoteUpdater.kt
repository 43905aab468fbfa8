/*
 * Records the user's vote on a photo together with the new rating and votes count.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData.PhotoInfo

class PhotoVoteUpdater(
    private val rating: Int,
    private val votesCount: Int,
    private val voteUp: Boolean,
    private val voteDown: Boolean
) : Function1<PhotoInfo, Unit> {
    public override fun invoke(info: PhotoInfo) {
        // voteUp wins when both flags are set and gives 5; voteDown alone gives 1; neither gives
        // 0.
        info.vote = if (this.voteUp) 5 else if (this.voteDown) 1 else 0
        info.rating = this.rating
        info.votesCount = this.votesCount
    }
}

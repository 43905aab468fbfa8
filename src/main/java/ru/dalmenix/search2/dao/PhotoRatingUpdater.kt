/*
 * Overwrites a photo's rating and votes count with the given values instead of adding to them;
 * vote is left unchanged.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData.PhotoInfo

class PhotoRatingUpdater(
    private val rating: Int, private val votesCount: Int
) : Function1<PhotoInfo, Unit> {
    public override fun invoke(info: PhotoInfo) {
        info.rating = this.rating
        info.votesCount = this.votesCount
    }
}

/*
 * Produces an Int key that names a feed list by search type, period, interests id and user id.
 * Instances exist only inside hashFor and are reduced to their hash at once. The defaults describe
 * the ALL feed. The favorites key is the FAVORITES_POSTS type with every other field null.
 */
package app.feed6

import ru.dalmenix.search2.client.commands.GetFeedsCommand.SearchPeriod
import ru.dalmenix.search2.client.commands.GetFeedsCommand.SearchType

class FeedListType private constructor(
        private val searchType: SearchType,
        private val searchPeriod: SearchPeriod?,
        private val interestsId: Int?,
        private val userId: Long?,
) {

    companion object {
        fun hashFor(
                searchType: SearchType = SearchType.ALL,
                searchPeriod: SearchPeriod? = null,
                interestsId: Int? = null,
                userId: Long? = null
        ) = FeedListType(searchType, searchPeriod, interestsId, userId).hashCode()

        fun getFavoritesHash() = hashFor(SearchType.FAVORITES_POSTS)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedListType

        if (interestsId != other.interestsId) return false
        if (searchType != other.searchType) return false
        if (searchPeriod != other.searchPeriod) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Uses a 31-multiplier hash with nulls counted as 0, so equal field sets always give equal
     * keys, while unequal sets may still share a key.
     */
    override fun hashCode(): Int {
        var result = interestsId ?: 0
        result = 31 * result + searchType.hashCode()
        result = 31 * result + (searchPeriod?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }
}

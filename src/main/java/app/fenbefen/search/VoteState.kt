/*
 * Models vote states: empty, loading, done with cached users and a queue of ids, a failure with
 * its error, and two fixed error cases.
 */
package app.fenbefen.search

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

sealed class VoteState {
    data object Empty : VoteState()
    data object Loading : VoteState()
    data class Done(
        val cachedData: List<SympathyVoteUser>,
        val queue: List<Long>,
        val currentProfile: Long?,
        val nextProfile: Long?,
    ) : VoteState() {
        /**
         * Matches by id, so this returns null when currentProfile is null or no cached user has
         * that id.
         */
        fun findCurrentProfileUser(): SympathyVoteUser? {
            return cachedData.find { it.id == currentProfile }
        }

        fun findNextProfileUser(): SympathyVoteUser? {
            return cachedData.find { it.id == nextProfile }
        }
    }
    data class Error(val error: TaborError) : VoteState()
    data object ErrorLimit : VoteState()
    data object ErrorNoAvatar : VoteState()

    /**
     * Because cachedData cannot be null, this is true exactly when the state is Done, even if the
     * list is empty.
     */
    val hasCachedData: Boolean
        get() = asDone()?.cachedData != null

}

/*
 * Pairs a user with a flag telling whether the vote was a like.
 */
package app.fenbefen.search

import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

internal data class VoteData(
    val user: SympathyVoteUser,
    val isLike: Boolean,
)

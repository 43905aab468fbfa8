/*
 * Holds whether the like and wow options are available, together with one Boolean-taking callback
 * for each.
 */
package app.compose.callbacks

class ReactionButtonsState(
    val likeAvailable: Boolean,
    val wowAvailable: Boolean,
    val setLikePlaying: (Boolean) -> Unit,
    val setWowPlaying: (Boolean) -> Unit,
)

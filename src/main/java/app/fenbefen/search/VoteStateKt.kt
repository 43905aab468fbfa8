/*
 * Helpers that read a state as Done, update a state flow atomically, and move the profile queue
 * forward.
 */
package app.fenbefen.search

import kotlinx.coroutines.flow.MutableStateFlow

fun VoteState.asDone() = this as? VoteState.Done

fun MutableStateFlow<VoteState>.updateState(
    transform: (VoteState.Done) -> VoteState.Done
): VoteState {
    var newState: VoteState
    // Retries until compareAndSet succeeds, so transform may run more than once; states that are
    // not Done are written back unchanged.
    do {
        val oldState = value
        newState = if (oldState is VoteState.Done) {
            transform(oldState)
        } else {
            oldState
        }
    } while (!compareAndSet(oldState, newState))
    return newState
}

/**
 * For example, queue [3, 4], current 1 and next 2 become queue [4], current 2 and next 3; an empty
 * queue makes next null.
 */
fun VoteState.Done.advance(): VoteState.Done {
    val newNextProfile = queue.firstOrNull()
    return copy(
        queue = queue.drop(1),
        currentProfile = nextProfile,
        nextProfile = newNextProfile,
    )
}

package chat.ui

import app.ui.compose2.n0_2

/**
 * Must be called from a coroutine, since run suspends.
 */
class ListNavigationFabSuspend(
    val listState: n0_2
){

    // Brings the list back to its first item
    suspend fun run() {
        listState.k(0)
    }
}

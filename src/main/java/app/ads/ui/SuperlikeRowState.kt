/*
 * Immutable row state whose defaults are Send, not collapsed, not hidden, sendRequest 0, not
 * purchasing, and active.
 */
package app.ads.ui

import ru.dalmenix.search2.data.fenbefen.SuperlikeAction

internal data class SuperlikeRowState(
    val action: SuperlikeAction = SuperlikeAction.Send,
    val collapsed: Boolean = false,
    val hidden: Boolean = false,
    val sendRequest: Int = 0,
    val purchasing: Boolean = false,
    val active: Boolean = true,
) {
    /**
     * Returns a copy with only active changed.
     */
    fun withActive(active: Boolean): SuperlikeRowState = copy(active = active)
}

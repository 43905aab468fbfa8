/*
 * Navigation commands the view model emits for LikesFragment to carry out.
 */
package app.likes.ui

sealed interface LikesNavEvent {
    data object GoBack : LikesNavEvent
    data class NavigateToProfile(val profileId: Long) : LikesNavEvent
}

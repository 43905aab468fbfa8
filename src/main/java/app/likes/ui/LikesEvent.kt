/*
 * User actions raised by the likes screen and handled by LikesEventAdapter.
 */
package app.likes.ui

sealed interface LikesEvent {
    data object GoBack : LikesEvent
    data class OnProfileClick(val profileId: Long) : LikesEvent
}

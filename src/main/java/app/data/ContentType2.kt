/*
 * Enumerates six content kinds; ordinals follow the declaration order shown.
 */
package app.data

enum class ContentType2 {
    User,
    Message,
    Photo,
    AlbumPhoto,
    FeedPostsAll,
    StatusUser
}

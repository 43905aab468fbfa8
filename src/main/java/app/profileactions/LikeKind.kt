package app.profileactions

/**
 * Lists the two like kinds, YouLiked and YouLike, with no data.
 */
enum class LikeKind {
    YouLiked,
    YouLike
}

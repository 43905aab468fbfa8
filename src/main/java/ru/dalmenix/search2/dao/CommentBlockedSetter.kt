/*
 * Callable that sets a photo info's commentBlocked flag to the value fixed at construction.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData

class CommentBlockedSetter(private val commentBlocked: Boolean) :
    (PhotoData.PhotoInfo) -> Unit {
    override fun invoke(legacy: PhotoData.PhotoInfo) {
        legacy.commentBlocked = commentBlocked
    }
}

/*
 * Routes a single invoke call by kind. Kind 0 wraps the argument in a MenuItemClick event for
 * target, and kind 1 calls target without arguments and returns its result. Any other kind treats
 * target as a CommentsController and refreshes its repository.
 */
package app.gallery

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import photoviewer.NewPhotoViewerEvent
import ru.dalmenix.search2.repositories.StatusCommentsRepository
import app.comments.screen.CommentsController

/** Shared body of several one-argument lambdas, selected by [kind]. */
class DispatchingFunction1(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val b = target as Function1<NewPhotoViewerEvent.MenuItemClick, Any?>
                // p1 must be a ButtonRenderer or the cast throws ClassCastException; target's
                // result is dropped and Unit returned.
                b(NewPhotoViewerEvent.MenuItemClick(p1 as ButtonRenderer))
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val b = target as Function0<Any?>
                return b()
            }
            else -> {
                val c = target as CommentsController
                val g = c.repository()
                // Passes the controller's statusId with the fixed values 0 and 12.
                StatusCommentsRepository.refresh(g, 0, c.statusId, 12)
                return Unit
            }
        }
    }
}

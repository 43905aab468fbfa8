/*
 * Returns a closure chosen by kind, casting owner and callback to the types that branch needs; a
 * wrong type fails only when the closure runs.
 */
package chat.ui

import app.feature.events.EventsFragment
import events.EventUiModel
import html.GestureHandler

fun ActionCallback(kind: Int, owner: Any, callback: Any): () -> Unit = when (kind) {
    // Kind 0 sends a long press to the handler before running the callback; any other kind opens
    // the photos popup for the event.
    0 -> {
        {
            (owner as GestureHandler).handle(GestureHandler.GestureEvent.LongPress)
            (callback as () -> Unit)()
        }
    }
    else -> {
        {
            (owner as EventsFragment).transitionManager.openPhotosAddPopup(
                owner.requireActivity(),
                (callback as EventUiModel).eventId
            )
        }
    }
}

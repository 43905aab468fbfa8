/*
 * Returns a callback that sends a StringEvent with the given text to the controller's events.
 */
package app.comments.screen

internal fun StringEventReference(receiver: CommentsController): (String) -> Unit = { text ->
    receiver.events.send(CommentsEvent.StringEvent(text))
}

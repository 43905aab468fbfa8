/*
 * Returns a callback that sends a LongEvent with the given id to the controller's events.
 */
package app.comments.screen

internal fun LongEventReference(receiver: CommentsController): (Long) -> Unit = { id ->
    receiver.events.send(CommentsEvent.LongEvent(id))
}

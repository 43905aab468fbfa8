/*
 * Sink for finished payloads; Event.send uses the instance held in EventGlobals.
 */
package bridarel

internal interface EventReporter {
	fun report(payload: EventPayload)
}
